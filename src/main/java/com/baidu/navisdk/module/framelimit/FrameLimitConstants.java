/*
 * Holds only constants for the frame-limit package: state codes, timing values and modes,
 * defaults, a per-state flag array and two groups of level thresholds.
 */
package com.baidu.navisdk.module.framelimit;

public class FrameLimitConstants {

    /**
     * States and Timing are package-private interfaces, so their implicitly static final fields
     * are visible only inside this package.
     */
    interface States {
        int STATE_IDLE = 0;
        int STATE_STARTING = 1;
        int STATE_RUNNING = 2;
        int STATE_PAUSED = 3;
        int STATE_STOPPING = 4;
        int STATE_ERROR = 5;
        int STATE_DONE = 6;
    }

    interface Timing {
        /**
         * These evaluate to 10,000, 60,000 and 600,000, and RETRY_DELAY equals TIMEOUT_SHORT.
         */
        int TIMEOUT_SHORT = 10 * 1000;
        int TIMEOUT_MEDIUM = 60 * 1000;
        int TIMEOUT_LONG = 10 * 60 * 1000;
        int RETRY_DELAY = 10 * 1000;

        int MODE_OFF = 0;
        int MODE_ON = 1;
        int MODE_AUTO = 2;
    }

    /**
     * Same value as Timing.MODE_AUTO.
     */
    public static final int DEFAULT_MODE = 2;
    /**
     * Same value as Timing.TIMEOUT_LONG, which is 600,000.
     */
    public static final int DEFAULT_INTERVAL = 10 * 60 * 1000;

    /**
     * Seven entries, one per States code from 0 to 6.
     */
    public static boolean[] ENABLED_FLAGS = {true, true, true, true, true, true, true};

    public static class Levels {
        public static final int NONE = -1;
        public static class LowLevels {
            static int LOW_MIN;
            static int LOW_MID;
            static int LOW_MAX;

            static {
                // Assigned in the static block when LowLevels is first initialized, not at
                // declaration.
                LOW_MIN = 25;
                LOW_MID = 38;
                LOW_MAX = 51;
            }
        }

        public static class HighLevels {
            static int HIGH_MIN;
            static int HIGH_MID;
            static int HIGH_MAX;

            static {
                HIGH_MIN = 76;
                HIGH_MID = 102;
                HIGH_MAX = 127;
            }
        }
    }


}

/*
 * Records when the route result page was last filled, as a wall-clock timestamp read back from one
 * shared instance.
 */
package com.baidu.baidunavis.control;

/** When the route result page was last filled with a result. */
public class NavResultPageMonitor {
    private static NavResultPageMonitor sInstance;

    /**
     * Milliseconds since the epoch; stays 0 until onPageFilled first runs.
     */
    private long lastFilledTime;

    public static synchronized NavResultPageMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new NavResultPageMonitor();
        }
        return sInstance;
    }

    public synchronized void onPageFilled() {
        lastFilledTime = System.currentTimeMillis();
    }

    public synchronized long getLastFilledTime() {
        return lastFilledTime;
    }
}

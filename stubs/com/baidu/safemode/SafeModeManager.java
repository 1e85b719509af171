/*
 * Stand-in for the safe-mode library (counts crashes so that a launch after repeated crashes can
 * start in a reduced mode). Only an in-memory crash count is kept; the stand-in never switches the
 * app into safe mode.
 */
package com.baidu.safemode;

public class SafeModeManager {

    private static int crashCount = 0;

    public static synchronized void reportCrash() {
        crashCount++;
    }

    public static synchronized int getCrashCount() {
        return crashCount;
    }
}

/*
 * Keeps one process-wide record of the app's lifecycle state and the wall-clock time that state
 * was entered. The four on* methods all go through setState. setState and both readers lock the
 * single instance, so a state and its timestamp always change together, and a reader never sees
 * one without the other.
 */
package com.baidu.platform.comapi.monitor;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Follows the app's state (started, foreground, background, exited) and when it last changed.
 */
public class StatusMonitor {

    public static final int STATE_NONE = 0;
    public static final int STATE_STARTUP = 1;
    public static final int STATE_FOREGROUND = 2;
    public static final int STATE_BACKGROUND = 3;
    public static final int STATE_EXIT = 4;

    private static final String TAG = "StatusMonitor";
    private static final StatusMonitor INSTANCE = new StatusMonitor();

    private int state = STATE_NONE;
    /**
     * Stays 0 until the first setState. getTimeInState reads 0 as "never set" and returns -1.
     */
    private long stateTime;

    public static StatusMonitor getInstance() {
        return INSTANCE;
    }

    public void onStartup() {
        setState(STATE_STARTUP);
    }

    public void onForeground() {
        setState(STATE_FOREGROUND);
    }

    public void onBackground() {
        setState(STATE_BACKGROUND);
    }

    public void onExit() {
        setState(STATE_EXIT);
    }

    private synchronized void setState(int newState) {
        state = newState;
        stateTime = System.currentTimeMillis();
        LogUtil2.log(TAG, "state " + newState);
    }

    public synchronized int getState() {
        return state;
    }

    /** Milliseconds since the last change, or -1 before the first. */
    public synchronized long getTimeInState() {
        // For example, a state set at 1000 ms and read at 1250 ms gives 250.
        return stateTime == 0 ? -1 : System.currentTimeMillis() - stateTime;
    }
}

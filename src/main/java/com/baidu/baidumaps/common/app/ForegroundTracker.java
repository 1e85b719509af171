/*
 * Counts started activities minus stopped ones. A drop to zero calls onBackground, and the next
 * rise to one calls onForeground. The very first start sends no onForeground, because
 * pendingForeground begins false.
 */
package com.baidu.baidumaps.common.app;

public class ForegroundTracker {

    private int count = 0;
    private boolean pendingForeground = false;
    com.baidu.mapframework.app.ForegroundCallbacks callbacks;

    public ForegroundTracker(com.baidu.mapframework.app.ForegroundCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void activityStarted() {
        count++;
        if (count == 1 && pendingForeground) {
            callbacks.onForeground();
            pendingForeground = false;
        }
    }

    public void activityStopped() {
        count--;
        if (count == 0) {
            callbacks.onBackground();
            pendingForeground = true;
        }
    }

}

package com.baidu.baidunavis.control;

/** The state of the route recorded while it is recalculated; reset once the new route shows. */
public enum NavRouteStateRecorder {
    INSTANCE;

    private int recordedFocus = -1;

    public synchronized void record(int focus) {
        recordedFocus = focus;
    }

    public synchronized int getRecordedFocus() {
        return recordedFocus;
    }

    public synchronized void reset() {
        recordedFocus = -1;
    }
}

package com.baidu.baidunavis.control;

/** The route result page came back to the front. */
public enum RouteResultControl {
    INSTANCE;

    private long lastResumeTime;

    public synchronized void onResume() {
        lastResumeTime = System.currentTimeMillis();
    }

    public synchronized long getLastResumeTime() {
        return lastResumeTime;
    }
}

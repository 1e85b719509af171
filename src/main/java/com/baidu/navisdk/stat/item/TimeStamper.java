package com.baidu.navisdk.stat.item;

public class TimeStamper {
    public String clickCount;

    public Object isStartNavi;

    public Object pageStartTime;

    public String routeClickCount;

    public String routeCount;

    public int routeIndex;

    public Object routePlanned;

    public String routeSwitchCount;

    public Object startRealtime;

    public Object startTime;

    public String tabSwitchCount;

    public void commit() {
    }

    public static TimeStamper create() {
        return null;
    }

    private static TimeStamper sInstance;

    public static synchronized TimeStamper getInstance() {
        if (sInstance == null) {
            sInstance = new TimeStamper();
        }
        return sInstance;
    }

    public boolean isDone() {
        return false;
    }

    public boolean isRecorded() {
        return false;
    }

    public void markDone() {
    }

    public void record(Long arg0) {
    }

    public void setRouteInfo(int arg0, int arg1) {
    }

    public void setStartTime(long arg0) {
    }

    public void setTimestamp(long arg0) {
    }
}

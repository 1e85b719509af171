package com.baidu.baidunavis.control;

/** Counts the car route searches and when the last one started. */
public enum RouteSearchTracker {
    INSTANCE;

    private int count;
    private long lastSearchTime;

    public synchronized void onSearch() {
        count++;
        lastSearchTime = System.currentTimeMillis();
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized long getLastSearchTime() {
        return lastSearchTime;
    }
}

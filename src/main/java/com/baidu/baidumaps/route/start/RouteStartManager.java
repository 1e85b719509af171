package com.baidu.baidumaps.route.start;

import android.content.Context;

import com.baidu.baidumaps.route.search.RouteSearchManager;

/** Starts and stops the recommended route of a kind (1 along the major cities) over the result. */
public class RouteStartManager {
    private static RouteStartManager sInstance;

    private int runningType;

    public static synchronized RouteStartManager getInstance() {
        if (sInstance == null) {
            sInstance = new RouteStartManager();
        }
        return sInstance;
    }

    public void startRoute(int type, Context context) {
        synchronized (this) {
            runningType = type;
        }
        RouteSearchManager.getInstance().startSearch(type, context);
    }

    public synchronized void stopRoute() {
        runningType = 0;
    }

    public synchronized int getRunningType() {
        return runningType;
    }
}

package com.baidu.baidumaps.route.util;

import com.baidu.mapframework.statistics.ControlLogStatistics;

/** Counts the car route results shown. */
public class RouteResultTracker {
    private static RouteResultTracker sInstance;

    private int shownCount;

    public static synchronized RouteResultTracker getInstance() {
        if (sInstance == null) {
            sInstance = new RouteResultTracker();
        }
        return sInstance;
    }

    public void onResultShown() {
        synchronized (this) {
            shownCount++;
        }
        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.resultShow");
    }

    public synchronized int getShownCount() {
        return shownCount;
    }
}

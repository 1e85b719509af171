package com.baidu.baidumaps.route.helper;

/** Whether the result page is in report mode (reporting a road event on the route). */
public class RouteStateHelper {
    private static RouteStateHelper sInstance;

    private boolean reportMode;

    public static synchronized RouteStateHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RouteStateHelper();
        }
        return sInstance;
    }

    public synchronized void setReportMode(boolean on) {
        reportMode = on;
    }

    public synchronized boolean isReportMode() {
        return reportMode;
    }
}

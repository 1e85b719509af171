/*
 * Lazily created singleton. markNotNavigated and setRouteInfo both have empty bodies, so the pass
 * time and distance given are not kept.
 */
package com.baidu.navisdk.util.statistics;

public class RouteStatistics {
    private static RouteStatistics sInstance;

    public static synchronized RouteStatistics getInstance() {
        if (sInstance == null) {
            sInstance = new RouteStatistics();
        }
        return sInstance;
    }

    public void markNotNavigated() {
    }

    public void setRouteInfo(int passTime, int distance) {
    }
}

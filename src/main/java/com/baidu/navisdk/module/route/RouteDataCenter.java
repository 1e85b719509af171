package com.baidu.navisdk.module.route;

/**
 * Data of the route being shown; currentRouteInfo stays null until a route with tip data is set.
 */
public class RouteDataCenter {
    private static final RouteDataCenter INSTANCE = new RouteDataCenter();

    /** The current route's tip data: tipPrefix goes before the text of its route tips (type 7). */
    public static class RouteInfo {
        public String tipPrefix;
    }

    public RouteInfo currentRouteInfo;

    public static RouteDataCenter getInstance() {
        return INSTANCE;
    }
}

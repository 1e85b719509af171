/*
 * Declares static route-plan entry points for preload, route-data reload and message sending, each
 * taking an object and an int.
 */
package com.baidu.navisdk.comapi.routeplan;

public interface RoutePlanApi {
    public static void preload(Object arg0, int arg1) {
    }

    public static void reloadRouteData(Object arg0, int arg1) {
    }

    public static void sendMessage(Object arg0, int arg1) {
    }
}

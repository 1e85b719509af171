/*
 * Contract for the local route history store: add, delete and look up routes by key, list all
 * routes or a single page of them, and clear.
 */
package com.baidu.baidumaps.history.impl.route;

import com.baidu.platform.comapi.favorite.RouteHistoryInfo;

import java.util.List;

/**
 * 路线历史Store
 */
public interface RouteHistoryStore {
    boolean addRoute(RouteHistoryInfo route);

    boolean deleteRoute(RouteHistoryInfo route);

    boolean clearRoutes();

    RouteHistoryInfo getRouteByKey(String routeKey);

    List<RouteHistoryInfo> getRoutePage(int pageNumber, int pageRecNumber);

    List<RouteHistoryInfo> getAllRoutes();
}

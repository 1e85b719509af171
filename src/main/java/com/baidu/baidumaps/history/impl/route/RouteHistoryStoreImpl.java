/*
 * Implements the route history contract by forwarding to the RouteSearchHistory from
 * FavoriteHistory's search-history instance, cached in a static field that all instances share.
 * Add and delete both key a route by route.generateKey().
 */
package com.baidu.baidumaps.history.impl.route;

import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.favorite.RouteHistoryInfo;
import com.baidu.platform.comapi.favorite.RouteSearchHistory;

import java.util.ArrayList;
import java.util.List;

public class RouteHistoryStoreImpl implements RouteHistoryStore {

    /**
     * Filled by the first constructor call; later instances reuse the same object.
     */
    private static RouteSearchHistory routeSearchHistory = null;

    public RouteHistoryStoreImpl() {
        if (routeSearchHistory == null) {
            routeSearchHistory = FavoriteHistory.getSearchHistoryInstance()
                    .getRouteHistory();
        }
    }

    @Override
    public boolean addRoute(RouteHistoryInfo route) {
        return routeSearchHistory.addHistoryInfo(route.generateKey(), route);
    }

    @Override
    public boolean deleteRoute(RouteHistoryInfo route) {
        return routeSearchHistory.deleteHistoryInfo(route.generateKey());
    }

    @Override
    public RouteHistoryInfo getRouteByKey(String routeKey) {
        return routeSearchHistory.getHistoryInfo(routeKey);
    }

    @Override
    public List<RouteHistoryInfo> getAllRoutes() {
        return routeSearchHistory.getHistoryInfos("", Integer.MAX_VALUE);
    }

    @Override
    public List<RouteHistoryInfo> getRoutePage(int pageNumber, int pageRecNumber) {
        final List<RouteHistoryInfo> infosResult = new ArrayList<>(pageRecNumber);
        // Uses the same paging as the POI store with an empty query. It fetches up to (pageNumber
        // + 1) * pageRecNumber routes and returns the slice starting at pageNumber *
        // pageRecNumber. For example, page 0 of size 5 returns indexes 0 to 4.
        List<RouteHistoryInfo> infos = routeSearchHistory.getHistoryInfos("", (pageNumber + 1) * pageRecNumber);
        if (infos != null && !infos.isEmpty() && infos.size() > pageNumber * pageRecNumber) {
            infosResult.addAll(infos.subList(pageNumber * pageRecNumber, infos.size()));
        }
        return infosResult;
    }

    @Override
    public boolean clearRoutes() {
        return routeSearchHistory.clear();
    }
}

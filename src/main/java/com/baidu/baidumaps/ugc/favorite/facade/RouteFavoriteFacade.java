/*
 * Static entry point for route favorites, passing each call to one shared FavRouteGateway. Routes
 * are addressed in two ways. addRoute and hasRoute take search parameters: JSON key, route type,
 * index, search param and bus type. Delete, rename and isRouteStored take a FavSyncRoute object.
 * deleteRouteItem and removeRoute both end in the gateway's deleteRoute.
 */
package com.baidu.baidumaps.ugc.favorite.facade;

import com.baidu.baidumaps.ugc.favorite.callback.FavoriteCallback;
import com.baidu.baidumaps.ugc.favorite.gateway.FavRouteGateway;
import com.baidu.baidumaps.ugc.favorite.gateway.FavRouteGatewayImpl;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.platform.comapi.favorite.FavSyncRoute;

public class RouteFavoriteFacade {

    /**
     * Holder class: the gateway is built on the first facade call and shared afterwards.
     */
    private static class RouteHolder {
        private static final FavRouteGateway facade = new FavRouteGatewayImpl();
    }

    public static void addRoute(String jsonKey, int routeType, int routeIndex, CommonSearchParam routeSearchParam,
                                int busType, FavoriteCallback callback) {
        RouteHolder.facade.addRouteByParams(jsonKey, routeType, routeIndex, routeSearchParam, busType, callback);
    }

    public static void deleteRouteItem(FavSyncRoute route, FavoriteCallback callback) {
        RouteHolder.facade.deleteRoute(route, callback);
    }

    /**
     * Takes a RouteSearchParam and an index instead of the FavSyncRoute that removeRoute takes.
     */
    public static void removeRouteByIndex(String jsonKey, int index, RouteSearchParam routeSearchParam, FavoriteCallback callback) {
        RouteHolder.facade.removeRouteByKey(jsonKey, index, routeSearchParam, callback);
    }

    public static void removeRoute(FavSyncRoute syncRoute, FavoriteCallback callback) {
        RouteHolder.facade.deleteRoute(syncRoute, callback);
    }

    public static void renameRoute(FavSyncRoute item, String newName, FavoriteCallback callback) {
        RouteHolder.facade.renameRoute(item, newName, callback);

    }

    /**
     * Takes the same arguments as addRoute except the callback, and returns the gateway's answer
     * directly instead of through a callback.
     */
    public static boolean hasRoute(String jsonKey, int routeType, int routeIndex,
                                   CommonSearchParam routeSearchParam, int busType) {
        return RouteHolder.facade.hasRouteByParams(jsonKey, routeType, routeIndex, routeSearchParam, busType);
    }

    /**
     * Checks by route object rather than by search parameters.
     */
    public static boolean isRouteStored(FavSyncRoute route) {
        return RouteHolder.facade.hasRoute(route);
    }

    public static boolean isRouteSyncing() {
        return RouteHolder.facade.isRouteSynced();
    }

}

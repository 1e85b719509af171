/*
 * Declares route favorite operations in two forms: by a saved FavSyncRoute, or by the raw search
 * data (JSON key, route type, index, search params and bus type) from which a route is built or
 * its key derived. Mutations report through FavoriteCallback, while checks and lookups return
 * directly.
 */
package com.baidu.baidumaps.ugc.favorite.gateway;

import com.baidu.baidumaps.ugc.favorite.callback.FavoriteCallback;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.platform.comapi.favorite.FavSyncRoute;

public interface FavRouteGateway {

    void addRouteByParams(String jsonKey, int routeType, int routeIndex, CommonSearchParam routeSearchParam, int busType, FavoriteCallback callback);

    void removeRouteByKey(String jsonKey, int index, RouteSearchParam routeSearchParam, FavoriteCallback callback);

    void deleteRoute(FavSyncRoute item, FavoriteCallback callback);

    /**
     * Takes the same key, index and params as removeRouteByKey.
     */
    FavSyncRoute getRouteByKey(String jsonStr, int index, RouteSearchParam routeSearchParam);

    /**
     * In FavRouteGatewayImpl this builds a FavSyncRoute from the arguments rather than reading
     * stored favorites.
     */
    FavSyncRoute getRoute(String jsonKey, int routeType, int routeIndex, CommonSearchParam routeSearchParam, int busType);

    void addRoute(FavSyncRoute item, FavoriteCallback callback);

    boolean hasRouteByParams(String jsonKey, int routeType, int routeIndex, CommonSearchParam routeSearchParam, int busType);

    boolean hasRoute(FavSyncRoute item);

    boolean isRouteSynced();

    void renameRoute(FavSyncRoute item, String newName, FavoriteCallback callback);
}

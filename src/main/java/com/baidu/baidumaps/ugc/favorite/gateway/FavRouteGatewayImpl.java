/*
 * Carries out route favorite operations against the FavoriteRouteCache singleton, held in a static
 * field that the first instance fills. Routes given as search parameters are turned into a
 * FavSyncRoute or a stored key through FavoriteUtil, while routes given as objects are matched to
 * their stored key with findDuplicateKey. An int result of 1 becomes onSuccess and other codes go
 * to onError; removals return only a boolean, so their failures are reported as code 0.
 */
package com.baidu.baidumaps.ugc.favorite.gateway;

import android.text.TextUtils;

import com.baidu.baidumaps.ugc.favorite.callback.FavoriteCallback;
import com.baidu.baidumaps.ugc.favorite.sync.FavoriteRouteCache;
import com.baidu.baidumaps.ugc.favorite.util.FavoriteUtil;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.platform.comapi.favorite.FavSyncRoute;

public class FavRouteGatewayImpl implements FavRouteGateway {

    private static FavoriteRouteCache routeDataManager;

    public FavRouteGatewayImpl() {
        if (routeDataManager == null) {
            routeDataManager = FavoriteRouteCache.getInstance();
        }
    }

    @Override
    public void addRouteByParams(String jsonKey, int routeType, int routeIndex, CommonSearchParam routeSearchParam, int busType, FavoriteCallback callback) {
        // Saving by parameters goes through FavoriteUtil, not routeDataManager, and only its int
        // code is used here.
        int ret = FavoriteUtil.addRouteFavorite(jsonKey, routeType, routeIndex, routeSearchParam, busType);
        if (ret == 1) {
            callback.onSuccess();
        } else {
            callback.onError(ret);
        }
    }

    @Override
    public void removeRouteByKey(String jsonKey, int index, RouteSearchParam routeSearchParam, FavoriteCallback callback) {
        // Derives the key the same way getRouteByKey does, so for the same arguments the two reach
        // the same entry.
        String existRouteKey = FavoriteUtil.findExistingRouteKey(jsonKey, index, routeSearchParam);
        boolean retFlag = routeDataManager.removeRoute(existRouteKey);
        if (retFlag) {
            callback.onSuccess();
        } else {
            callback.onError(0);
        }
    }

    @Override
    public void deleteRoute(FavSyncRoute item, FavoriteCallback callback) {
        // Removal works on the key; the route object serves only to find it.
        String keyStr = routeDataManager.findDuplicateKey(item);
        boolean flag = routeDataManager.removeRoute(keyStr);
        if (flag) {
            callback.onSuccess();
        } else {
            callback.onError(0);
        }
    }

    @Override
    public FavSyncRoute getRoute(String jsonKey, int routeType, int routeIndex, CommonSearchParam routeSearchParam, int busType) {
        return FavoriteUtil.createSyncRoute(jsonKey, routeType, routeIndex, routeSearchParam, busType);
    }

    @Override
    public void addRoute(FavSyncRoute item, FavoriteCallback callback) {
        // Stores under pathName, unlike the lookups, which go through findDuplicateKey.
        int ret = routeDataManager.addRoute(item.pathName, item);
        if (ret == 1) {
            callback.onSuccess();
        } else {
            callback.onError(ret);
        }
    }

    @Override
    public boolean hasRouteByParams(String jsonKey, int routeType, int routeIndex, CommonSearchParam routeSearchParam, int busType) {
        // Builds a route from the parameters and checks whether the cache already holds a matching
        // entry; a non-empty duplicate key means true.
        FavSyncRoute syncRoute = getRoute(jsonKey, routeType, routeIndex, routeSearchParam, busType);
        String oldKey = routeDataManager.findDuplicateKey(syncRoute);
        if (!TextUtils.isEmpty(oldKey)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasRoute(FavSyncRoute item) {
        String oldKey = routeDataManager.findDuplicateKey(item);
        if (!TextUtils.isEmpty(oldKey)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isRouteSynced() {
        return routeDataManager.clearRoutes();
    }

    @Override
    public void renameRoute(FavSyncRoute item, String newName, FavoriteCallback callback) {
        // Resolves the stored key before renaming, because renameRoute works on keys rather than
        // on route objects.
        String oldKey = routeDataManager.findDuplicateKey(item);
        int ret = routeDataManager.renameRoute(oldKey, newName);
        if (ret == 1) {
            callback.onSuccess();
        } else {
            callback.onError(ret);
        }
    }

    @Override
    public FavSyncRoute getRouteByKey(String jsonStr, int index, RouteSearchParam routeSearchParam) {
        return routeDataManager.getRoute(FavoriteUtil.findExistingRouteKey(jsonStr, index, routeSearchParam));
    }
}

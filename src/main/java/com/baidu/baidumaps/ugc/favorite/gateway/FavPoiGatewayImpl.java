/*
 * Carries out POI favorite operations on the shared FavoriteManager singleton. Each operation on
 * an existing entry first resolves the FavSyncPoi to its stored key with findExistingKey and then
 * acts on that key, whereas adding stores under the POI's own poiName. An int result of 1 becomes
 * onSuccess and any other code is passed to onError as it is.
 */
package com.baidu.baidumaps.ugc.favorite.gateway;

import android.text.TextUtils;

import com.baidu.baidumaps.ugc.favorite.callback.FavoriteCallback;
import com.baidu.baidumaps.ugc.favorite.sync.FavoriteManager;
import com.baidu.platform.comapi.favorite.FavSyncPoi;

public class FavPoiGatewayImpl implements FavPoiGateway {

    private static FavoriteManager dataManager;

    public FavPoiGatewayImpl() {
        if (dataManager == null) {
            dataManager = FavoriteManager.getInstance();
        }
    }

    @Override
    public void addPoi(FavSyncPoi item, FavoriteCallback callback) {
        // Uses poiName as the key, unlike the other methods here, which look the key up with
        // findExistingKey.
        int ret = dataManager.savePoi(item.poiName, item);
        if (ret == 1) {
            callback.onSuccess();
        } else {
            callback.onError(ret);
        }
    }

    @Override
    public boolean isPoiSynced() {
        return dataManager.resetFavorites();
    }

    @Override
    public boolean hasPoi(FavSyncPoi poi) {
        // Any non-empty key counts as present; a null or empty key gives false.
        String name = dataManager.findExistingKey(poi);
        if (!TextUtils.isEmpty(name)) {
            return true;
        }
        return false;
    }

    @Override
    public void deletePoi(FavSyncPoi item, FavoriteCallback callback) {
        // deletePoi only returns a boolean, so every failure is reported as code 0.
        String name = dataManager.findExistingKey(item);
        boolean retFlag = dataManager.deletePoi(name);
        if (retFlag) {
            callback.onSuccess();
        } else {
            callback.onError(0);
        }
    }

    @Override
    public void renamePoi(FavSyncPoi item, String newName, FavoriteCallback callback) {
        // Resolves the current key first, because renamePoi works on keys rather than on POI
        // objects.
        String oldKey = dataManager.findExistingKey(item);
        int ret = dataManager.renamePoi(oldKey, newName);
        if (ret == 1) {
            callback.onSuccess();
        } else {
            callback.onError(ret);
        }
    }

    @Override
    public FavSyncPoi getPoi(FavSyncPoi item) {
        String key = dataManager.findExistingKey(item);
        return dataManager.getPoi(key);
    }
}

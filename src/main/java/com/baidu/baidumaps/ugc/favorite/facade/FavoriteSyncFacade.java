/*
 * Static entry point for single-POI favorites: each method unwraps a PoiInfoWrapper or
 * PoiInfoBuilder to its FavSyncPoi, or takes a FavSyncPoi directly, and hands it to one shared
 * FavPoiGateway. Only addPoi takes the wrapper, whose name fills poiName; the lookups and
 * deletePoi take the builder.
 */
package com.baidu.baidumaps.ugc.favorite.facade;

import com.baidu.baidumaps.ugc.favorite.callback.FavoriteCallback;
import com.baidu.baidumaps.ugc.favorite.gateway.FavPoiGateway;
import com.baidu.baidumaps.ugc.favorite.gateway.FavPoiGatewayImpl;
import com.baidu.baidumaps.ugc.favorite.model.PoiInfoBuilder;
import com.baidu.baidumaps.ugc.favorite.model.PoiInfoWrapper;
import com.baidu.platform.comapi.favorite.FavSyncPoi;

public class FavoriteSyncFacade {

    /**
     * Holder class: the gateway is created on the first facade call and reused by all later ones.
     */
    private static class SyncHolder {
        private static final FavPoiGateway facade = new FavPoiGatewayImpl();
    }

    public static void addPoi(PoiInfoWrapper addItem, FavoriteCallback callback) {
        SyncHolder.facade.addPoi(addItem.getPoiInfo(), callback);
    }

    public static boolean hasPoi(PoiInfoBuilder item) {
        return SyncHolder.facade.hasPoi(item.getPoiInfo());
    }

    public static FavSyncPoi getPoi(PoiInfoBuilder item) {
        return SyncHolder.facade.getPoi(item.getPoiInfo());
    }

    public static void deletePoi(PoiInfoBuilder item, FavoriteCallback callback) {
        SyncHolder.facade.deletePoi(item.getPoiInfo(), callback);
    }

    public static void renamePoi(FavSyncPoi item, String newName, FavoriteCallback callback) {
        SyncHolder.facade.renamePoi(item, newName, callback);
    }

    public static boolean isPoiSyncing() {
        return SyncHolder.facade.isPoiSynced();
    }

}

/*
 * Declares POI favorite operations: adding, deleting and renaming report through a
 * FavoriteCallback, while existence checks and lookups return directly, each taking a FavSyncPoi
 * that identifies the favorite.
 */
package com.baidu.baidumaps.ugc.favorite.gateway;

import com.baidu.baidumaps.ugc.favorite.callback.FavoriteCallback;
import com.baidu.platform.comapi.favorite.FavSyncPoi;

public interface FavPoiGateway {

    void addPoi(FavSyncPoi poiInfo, FavoriteCallback callback);

    boolean isPoiSynced();

    boolean hasPoi(FavSyncPoi poi);

    void deletePoi(FavSyncPoi favSyncPoi, FavoriteCallback callback);

    /**
     * 修改POI信息
     *
     * @param favSyncPoi
     * @param newName
     */
    void renamePoi(FavSyncPoi favSyncPoi, String newName, FavoriteCallback callback);

    FavSyncPoi getPoi(FavSyncPoi poi);
}

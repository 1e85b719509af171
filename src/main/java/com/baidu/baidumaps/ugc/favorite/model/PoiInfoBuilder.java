/*
 * Each constructor makes a new FavSyncPoi and sets only the fields it is given. These are a uid
 * alone (poiId), or a name in extName with a point and optionally an address and uid.
 * FavoriteSyncFacade passes the result to hasPoi, getPoi and deletePoi. getPoiInfo returns the
 * same held object every time, so changes to it reach later calls.
 */
package com.baidu.baidumaps.ugc.favorite.model;

import android.support.annotation.NonNull;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;

public class PoiInfoBuilder {
    private FavSyncPoi poiInfo;

    public PoiInfoBuilder(@NonNull String uid) {
        poiInfo = new FavSyncPoi();
        poiInfo.poiId = uid;
    }

    public PoiInfoBuilder(@NonNull String name, @NonNull Point point, @NonNull String addr) {
        poiInfo = new FavSyncPoi();
        poiInfo.extName = name;
        poiInfo.pt = point;
        poiInfo.mAddr = addr;
    }

    public PoiInfoBuilder(@NonNull String uid, @NonNull String name, @NonNull Point point, @NonNull String addr) {
        poiInfo = new FavSyncPoi();
        poiInfo.poiId = uid;
        poiInfo.extName = name;
        poiInfo.pt = point;
        poiInfo.mAddr = addr;
    }

    public PoiInfoBuilder(@NonNull String name, @NonNull Point point) {
        poiInfo = new FavSyncPoi();
        poiInfo.extName = name;
        poiInfo.pt = point;
    }

    public FavSyncPoi getPoiInfo() {
        return poiInfo;
    }
}

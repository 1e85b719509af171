/*
 * Builds a FavSyncPoi for adding a favorite. The name goes to poiName and the address to both
 * mAddr and poiDesc; uid, unlike the other arguments, is not marked @NonNull.
 */
package com.baidu.baidumaps.ugc.favorite.model;

import android.support.annotation.NonNull;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;

public class PoiInfoWrapper {
    private FavSyncPoi poiInfo;

    public PoiInfoWrapper(String uid, @NonNull String name, @NonNull Point point, @NonNull String addr) {
        poiInfo = new FavSyncPoi();
        poiInfo.poiName = name;
        poiInfo.pt = point;
        poiInfo.poiId = uid;
        poiInfo.mAddr = addr;
        poiInfo.poiDesc = addr;
    }

    public FavSyncPoi getPoiInfo() {
        return poiInfo;
    }
}

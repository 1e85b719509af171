package com.baidu.baidumaps.common.mapview;

import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Map click listener of the POI pages: a long press on the map reports the pressed point to
 * onGeoPointClick; other clicks do nothing unless the page overrides them.
 */
public class DefaultMapViewListener extends BaseMapViewListener {

    @Override
    public void onMapLongPress(GeoPoint pt) {
        if (pt != null) {
            onGeoPointClick(pt);
        }
    }

    protected void onGeoPointClick(GeoPoint pt) {
    }
}

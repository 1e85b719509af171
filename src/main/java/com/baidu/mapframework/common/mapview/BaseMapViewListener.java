package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapObj;

import java.util.List;

/**
 * Receives the clicks on the base map that the map controller reports. Every handler does nothing
 * by default; a page overrides the ones it answers. A clicked POI object is handed on by its type
 * to the compass, location point, favourite or POI marker handler.
 */
public abstract class BaseMapViewListener implements Stateful {

    /** Types of the objects the map controller reports in onClickedPoiObj. */
    public static final int TYPE_POI_MARKER = 0;
    public static final int TYPE_COMPASS = 1;
    public static final int TYPE_LOCATION_POINT = 2;
    public static final int TYPE_FAVOURITE_POI = 4;

    @Override
    public void onStateCreate() {
    }

    @Override
    public void onStateDestroy() {
    }

    public void onClickedBackground(int x, int y) {
    }

    public void onClickedItem(int index, GeoPoint pt, int type) {
    }

    public void onMapLongPress(GeoPoint pt) {
    }

    public void onClickedPoiObj(List<MapObj> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        MapObj obj = items.get(0);
        if (obj == null) {
            return;
        }
        switch (obj.nType) {
            case TYPE_COMPASS:
                onCompassClick(obj);
                break;
            case TYPE_LOCATION_POINT:
                onLocationPointClick(obj);
                break;
            case TYPE_FAVOURITE_POI:
                onFavouritePoiClick(obj);
                break;
            default:
                onPoiMarkerClick(obj);
                break;
        }
    }

    public void onClickedRouteObj(List<MapObj> items) {
    }

    public void onClickedRouteLabelObj(List<MapObj> items) {
    }

    public void onClickedOPPoiEventMapObj(MapObj obj) {
    }

    public void onClickedTrafficUgcEventMapObj(MapObj obj, boolean isSelect) {
    }

    protected void onCompassClick(MapObj mapObj) {
    }

    protected void onLocationPointClick(MapObj mapObj) {
    }

    protected void onFavouritePoiClick(MapObj mapObj) {
    }

    protected void onPoiMarkerClick(MapObj mapObj) {
    }
}

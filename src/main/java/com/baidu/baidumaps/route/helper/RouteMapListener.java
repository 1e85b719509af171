package com.baidu.baidumaps.route.helper;

import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapObj;

/** Map listener of the route POI list: a tapped POI marker is handed on with its uid, name, point. */
public class RouteMapListener extends BaseMapViewListener {
    /** Told of a tapped POI. */
    public interface OnPoiClickListener {
        void onPoiClick(String uid, String name, Point point);
    }

    private final OnPoiClickListener listener;

    public RouteMapListener(OnPoiClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPoiMarkerClick(MapObj mapObj) {
        if (listener != null && mapObj != null) {
            listener.onPoiClick(mapObj.strUid, mapObj.strText, mapObj.geoPt);
        }
    }
}

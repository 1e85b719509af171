package com.baidu.baidunavis.map;

import com.baidu.nplatform.comapi.basestruct.MapPoint;

/** Told of a POI of the base map tapped on the route result's map. */
public interface SearchDomainController {
    void onMapClickedPoiObj(int styleId, int sourcePage, int serialNo, String uid, String name, MapPoint point);
}

/*
 * Holds map search context: location, center, bounds, zoom and city id. The center city is not
 * stored but read live from the map on each call.
 */
package com.baidu.baidumaps.poi.newpoi.home.search;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

public class MapSearchState {

    public Point locationPt;
    public Point centerPt;
    public MapBound mapBound;
    public int zoomLevel;
    public int cityId;

    public int getCenterCity() {
        return MapInfoProvider.getMapInfo().getMapCenterCity();
    }

}

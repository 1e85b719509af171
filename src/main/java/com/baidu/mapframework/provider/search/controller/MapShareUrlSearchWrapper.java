/*
 * Keeps a center point and a map level. The one-argument constructor takes the level from
 * MapInfoProvider's current map info at construction time, narrowed to int. executeSearch always
 * throws a RuntimeException.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.Point;

public class MapShareUrlSearchWrapper extends SearchWrapper {

    private Point centerPoint;
    private int mapLevel;

    public MapShareUrlSearchWrapper(Point centerPoint){
        this(centerPoint, (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public MapShareUrlSearchWrapper(Point centerPoint, int mapLevel) {
        this.centerPoint = centerPoint;
        this.mapLevel = mapLevel;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}

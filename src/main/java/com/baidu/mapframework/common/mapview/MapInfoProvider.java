package com.baidu.mapframework.common.mapview;

/**
 * Hands out the MapInfo of the shared base map view.
 */
public class MapInfoProvider {

    private static final MapInfo MAP_INFO = new MapInfo();

    private MapInfoProvider() {
    }

    public static MapInfo getMapInfo() {
        return MAP_INFO;
    }
}

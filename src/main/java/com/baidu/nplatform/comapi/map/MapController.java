package com.baidu.nplatform.comapi.map;

/**
 * The navigation map controller as the cruise screen names it; its animation types are those of
 * MapAnimation.
 */
public class MapController extends MapAnimation {
    public MapController() {
    }

    public MapController(MapView mapView) {
        super(mapView);
    }
}

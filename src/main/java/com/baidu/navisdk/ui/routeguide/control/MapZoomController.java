/*
 * Steps the zoom of the map view held by MapViewFactory by one level, within MIN_LEVEL and
 * MAX_LEVEL. zoomIn and zoomOut read the current level, rounded to an int, and pass it plus or
 * minus one to setLevel. setLevel refuses the change and returns false when there is no map view
 * or the new level leaves the range.
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * Zooms the navigation map one level at a time, between level 3 and 21.
 */
public class MapZoomController {
    public static final int MIN_LEVEL = 3;
    public static final int MAX_LEVEL = 21;

    private static final MapZoomController INSTANCE = new MapZoomController();

    public static MapZoomController getInstance() {
        return INSTANCE;
    }

    private MapZoomController() {
    }

    public int getZoomLevel() {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        return mapView != null ? Math.round(mapView.getZoomLevel()) : MIN_LEVEL;
    }

    public boolean zoomIn() {
        return setLevel(getZoomLevel() + 1);
    }

    public boolean zoomOut() {
        return setLevel(getZoomLevel() - 1);
    }

    private boolean setLevel(int level) {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // E.g. a view at 20.6 rounds to 21, so zoomIn asks for 22 and gets false without touching
        // the map; with no view the level reads as 3, so zoomOut asks for 2 and fails.
        if (mapView == null || level < MIN_LEVEL || level > MAX_LEVEL) {
            return false;
        }
        mapView.setZoomLevel(level);
        return true;
    }
}

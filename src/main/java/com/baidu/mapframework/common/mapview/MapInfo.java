package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;

/**
 * What the shared base map view shows now: its status, level, centre, visible bound and city.
 * Coordinates are map (Mercator) units.
 */
public class MapInfo {

    /** Highest and lowest zoom levels the map takes. */
    private static final float MAX_LEVEL = 21f;
    private static final float MIN_LEVEL = 3f;
    /** At this level one screen pixel is one map unit; each level down doubles the units. */
    private static final float UNIT_LEVEL = 18f;

    MapInfo() {
    }

    private MapGLSurfaceView mapView() {
        return MapViewFactory.getInstance().getMapView();
    }

    public MapStatus getMapStatus() {
        MapGLSurfaceView mapView = mapView();
        return mapView == null ? null : mapView.getMapStatus();
    }

    public float getMapLevel() {
        MapStatus status = getMapStatus();
        return status == null ? UNIT_LEVEL : status.level;
    }

    /** Centre of the map as a GeoPoint in map units (latitude is y, longitude is x). */
    public GeoPoint getMapCenter() {
        MapStatus status = getMapStatus();
        if (status == null) {
            return null;
        }
        return new GeoPoint(status.centerPtY, status.centerPtX);
    }

    /** The visible area, from the status' geographic round. */
    public MapBound getMapBound() {
        MapStatus status = getMapStatus();
        MapBound bound = new MapBound();
        if (status != null && status.geoRound != null) {
            bound.setPtLB(new Point(status.geoRound.left, status.geoRound.bottom));
            bound.setPtRT(new Point(status.geoRound.right, status.geoRound.top));
        }
        return bound;
    }

    /**
     * City id of the map centre. The render engine stand-in has no city data, so this is the city
     * the map roams in, which is the city of the last location.
     */
    public int getMapCenterCity() {
        return GlobalConfig.getInstance().getRoamCityId();
    }

    /**
     * The level at which the bound fits a view of width x height pixels.
     */
    public float getZoomToBound(MapBound bound, int width, int height) {
        if (bound == null || bound.leftBottomPt == null || bound.rightTopPt == null
                || width <= 0 || height <= 0) {
            return getMapLevel();
        }
        double dx = Math.abs(bound.rightTopPt.getDoubleX() - bound.leftBottomPt.getDoubleX());
        double dy = Math.abs(bound.rightTopPt.getDoubleY() - bound.leftBottomPt.getDoubleY());
        double unitsPerPixel = Math.max(dx / width, dy / height);
        if (unitsPerPixel <= 0) {
            return MAX_LEVEL;
        }
        float level = (float) (UNIT_LEVEL - Math.log(unitsPerPixel) / Math.log(2));
        return Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
    }
}

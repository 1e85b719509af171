/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

import android.os.Bundle;

import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

/**
 * Drives one map view: its status, the engine's base map, the theme, and the listener that hears
 * about clicks on the map.
 */
public class MapController {

    /** Heat map layers of the base map. */
    public enum HeatMapType {
        CITY(0), SCENERY(1), CEMETERY(2);

        private final int id;

        HeatMapType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /** Counts the gestures made between start and stop, for the map view logs. */
    public static class GestureMonitor {

        private final StringBuilder actions = new StringBuilder();
        private boolean running;
        private float startLevel;

        public synchronized void start(float level) {
            actions.setLength(0);
            startLevel = level;
            running = true;
        }

        /** Records one gesture (e.g. "move", "zoomin") while started. */
        public synchronized void record(String action) {
            if (running) {
                if (actions.length() > 0) {
                    actions.append(',');
                }
                actions.append(action);
            }
        }

        /** Stops; gives the gestures made when valid, else an empty string. */
        public synchronized String stop(boolean valid) {
            running = false;
            String result = valid ? actions.toString() : "";
            actions.setLength(0);
            return result;
        }

        public float getStartLevel() {
            return startLevel;
        }
    }

    private final MapGLSurfaceView mapView;
    private final AppBaseMap baseMap = new AppBaseMap();
    private final GestureMonitor gestureMonitor = new GestureMonitor();
    private BaseMapViewListener mapViewListener;
    private int mapTheme;
    private Bundle mapThemeStyle;
    private boolean movedMap;

    MapController(MapGLSurfaceView mapView) {
        this.mapView = mapView;
    }

    public MapGLSurfaceView getMapView() {
        return mapView;
    }

    public AppBaseMap getBaseMap() {
        return baseMap;
    }

    public MapStatus getMapStatus() {
        return mapView.getMapStatus();
    }

    public void setMapStatus(MapStatus status) {
        mapView.setMapStatus(status);
    }

    /** Sets the status at once: this engine has no animation to run. */
    public void setMapStatusWithAnimation(MapStatus status, int durationMs) {
        mapView.animateTo(status, durationMs);
    }

    public float getZoomLevel() {
        return mapView.getZoomLevel();
    }

    public boolean isMapAnimationRunning() {
        return false;
    }

    /** True once the user moved the map by hand. */
    public boolean isMovedMap() {
        return movedMap;
    }

    void setMovedMap(boolean moved) {
        movedMap = moved;
    }

    public GestureMonitor getGestureMonitor() {
        return gestureMonitor;
    }

    public void setMapViewListener(BaseMapViewListener listener) {
        mapViewListener = listener;
    }

    public BaseMapViewListener getMapViewListener() {
        return mapViewListener;
    }

    public void setMapTheme(int theme, Bundle style) {
        mapTheme = theme;
        mapThemeStyle = style;
        mapView.invalidate();
    }

    public int getMapTheme() {
        return mapTheme;
    }

    /** City info JSON ("name", ...) of the engine's city data; this engine has none. */
    public String getCityInfoByID(int cityId) {
        return null;
    }

    /** The indoor map in focus; no indoor maps are drawn here, so none. */
    public IndoorMapInfo getFocusedBaseIndoorMapInfo() {
        return null;
    }

    public boolean isInFocusBarBorder(GeoPoint point, int border) {
        return false;
    }

    /** Whether the indoor/area bar has data to show. */
    public boolean getMapBarShowData() {
        return baseMap.getMapBarData(new Bundle());
    }
}

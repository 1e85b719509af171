package com.baidu.baidunavis.map;

import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.nplatform.comapi.basestruct.MapStatus2;
import com.baidu.nplatform.comapi.map.MapAnimation;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigation map manager as the route result's map bridge sees it: its listeners of the map
 * view, and the state of the map on screen (scale, rotation, level, day or night).
 */
public class NavMapManager extends com.baidu.navisdk.comapi.mapcontrol.NavMapManager {
    private static NavMapManager sInstance;

    private final CopyOnWriteArrayList<MapViewEventListener> listeners = new CopyOnWriteArrayList<MapViewEventListener>();
    private int overlayCount;

    public static synchronized NavMapManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavMapManager();
        }
        return sInstance;
    }

    public void addMapViewEventListener(MapViewEventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    /** Takes the listeners of the map view off. */
    public void removeMapViewEventListener() {
        listeners.clear();
    }

    private static MapStatus2 status() {
        MapAnimation m = MapAnimation.getCurrent();
        return m == null ? null : m.getMapStatus();
    }

    /** Map units per pixel at the current level (2^(18 - level)). */
    public float getMapScale() {
        MapStatus2 s = status();
        return s == null ? 1f : (float) Math.pow(2, 18 - s.level);
    }

    public double getMapRotation() {
        MapStatus2 s = status();
        return s == null ? 0 : s.rotation;
    }

    /** How many levels the zoom asked for is from the current one. */
    public int getLevelOffset(int zoom) {
        MapStatus2 s = status();
        return s == null ? 0 : zoom - Math.round(s.level);
    }

    public synchronized int getMapOverlayCount() {
        return overlayCount;
    }

    public synchronized void setMapOverlayCount(int count) {
        overlayCount = count;
    }

    public boolean isNightMode() {
        return !DrawableUtils.isDayStyle();
    }
}

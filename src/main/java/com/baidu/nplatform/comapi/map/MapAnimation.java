package com.baidu.nplatform.comapi.map;

import android.view.MotionEvent;

import com.baidu.nplatform.comapi.basestruct.MapStatus2;

/**
 * Moves the navigation map: holds its status (centre, level, rotation, overlooking), applies new
 * statuses with the animation asked for, and tells its map view to draw again.
 */
public class MapAnimation {
    /** How a status change is animated. */
    public enum AnimationType {
        eAnimationNone,
        eAnimationAll,
        eAnimationArc,
        eAnimationViewall,
        eAnimationLevel,
        eAnimationRotate,
        eAnimationOverlook
    }

    public static final AnimationType eAnimationArc = AnimationType.eAnimationArc;
    public static final AnimationType eAnimationNone = AnimationType.eAnimationNone;
    public static final AnimationType eAnimationAll = AnimationType.eAnimationAll;

    public static final float MIN_LEVEL = 3f;
    public static final float MAX_LEVEL = 21f;

    /** Meters shown by the scale bar at levels 3..21. */
    private static final int[] SCALE_DISTANCE = {
            2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000,
            5000, 2000, 1000, 500, 200, 100, 50, 20, 10, 5};

    private static volatile MapAnimation sCurrent;

    private MapStatus2 status = new MapStatus2();
    private MapView mapView;
    private AnimationType lastAnimation = AnimationType.eAnimationNone;
    private boolean touching;

    public MapAnimation() {
    }

    public MapAnimation(MapView mapView) {
        this.mapView = mapView;
        sCurrent = this;
    }

    /** The controller of the map view created last (the one on screen). */
    public static MapAnimation getCurrent() {
        return sCurrent;
    }

    /** Meters of the scale bar at the zoom level (clamped to 3..21). */
    public static int getScaleDistance(int level) {
        int i = Math.max((int) MIN_LEVEL, Math.min((int) MAX_LEVEL, level)) - (int) MIN_LEVEL;
        return SCALE_DISTANCE[i];
    }

    public MapView getMapView() {
        return mapView;
    }

    public void setMapView(MapView view) {
        mapView = view;
    }

    public synchronized MapStatus2 getMapStatus() {
        return status.copy();
    }

    public MapStatus2 getMapStatus(boolean fromEngine) {
        return getMapStatus();
    }

    /** Applies the status; a negative level keeps the current one. */
    public void setMapStatus(MapStatus2 newStatus, AnimationType animation) {
        if (newStatus == null) {
            return;
        }
        synchronized (this) {
            MapStatus2 s = newStatus.copy();
            if (s.level < 0) {
                s.level = status.level;
            } else {
                s.level = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, s.level));
            }
            status = s;
            lastAnimation = animation == null ? AnimationType.eAnimationNone : animation;
        }
        if (mapView != null) {
            mapView.postInvalidate();
        }
    }

    public AnimationType getLastAnimation() {
        return lastAnimation;
    }

    public synchronized float getZoomLevel() {
        return status.level;
    }

    public void onTouchDown() {
        touching = true;
    }

    public void onTouchUp(MotionEvent event) {
        touching = false;
    }

    public void onTouchEnd() {
        touching = false;
    }

    public boolean isTouching() {
        return touching;
    }
}

package com.baidu.mapframework.common.mapview;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContext;

/**
 * Settings of the shared base map view: traffic layer, map mode, the position (location button)
 * status, predicted traffic and the map gesture log window. Traffic, mode and the gesture window
 * are kept in SharedPreferences; the position status and predict type live for the process.
 */
public class MapViewConfig {

    private static final String PREFS_NAME = "mapview_config";
    private static final String KEY_TRAFFIC = "traffic";
    private static final String KEY_TRAFFIC_FOREGROUND = "traffic_open_when_foreground";
    private static final String KEY_MAP_MODE = "map_mode";
    private static final String KEY_PREDICT_USER_OPEN = "predict_traffic_user_open";
    private static final String KEY_GESTURE_START = "gesture_start_time";
    private static final String KEY_GESTURE_INTERVAL = "gesture_interval_time";

    public enum MapMode {
        _2D, _3D, SATELLITE
    }

    public enum PositionStatus {
        NORMAL, LOCATING, FOLLOWING, COMPASS, TRACKING
    }

    private static final MapViewConfig INSTANCE = new MapViewConfig();

    private PositionStatus positionStatus = PositionStatus.NORMAL;
    private int predictType = 0;
    private SharedPreferences preferences;

    private MapViewConfig() {
    }

    public static MapViewConfig getInstance() {
        return INSTANCE;
    }

    private synchronized SharedPreferences prefs() {
        if (preferences == null) {
            preferences = AppContext.getCachedContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public boolean isTraffic() {
        return prefs().getBoolean(KEY_TRAFFIC, false);
    }

    public void setTraffic(boolean traffic) {
        prefs().edit().putBoolean(KEY_TRAFFIC, traffic).apply();
    }

    /**
     * Asked for once the terms are agreed on a first start: the traffic layer starts switched on.
     */
    public void setShouldTurnOnTraffic(boolean shouldTurnOn) {
        if (shouldTurnOn) {
            setTraffic(true);
        }
    }

    public boolean getTrafficOpenWhenForeground() {
        return prefs().getBoolean(KEY_TRAFFIC_FOREGROUND, false);
    }

    public void setTrafficOpenWhenForeground(boolean open) {
        prefs().edit().putBoolean(KEY_TRAFFIC_FOREGROUND, open).apply();
    }

    public MapMode getMapMode() {
        try {
            return MapMode.valueOf(prefs().getString(KEY_MAP_MODE, MapMode._2D.name()));
        } catch (IllegalArgumentException e) {
            return MapMode._2D;
        }
    }

    public void setMapMode(MapMode mode) {
        prefs().edit().putString(KEY_MAP_MODE, (mode == null ? MapMode._2D : mode).name()).apply();
    }

    public PositionStatus getPositionStatus() {
        return positionStatus;
    }

    public void setPositionStatus(PositionStatus status) {
        positionStatus = status == null ? PositionStatus.NORMAL : status;
    }

    /** 0 is live traffic; a value above 0 is the active prediction. */
    public int getPredictType() {
        return predictType;
    }

    public void setPredictType(int type) {
        predictType = type;
    }

    /**
     * Predicted traffic comes with the render engine's city data, which the engine stand-in does
     * not have, so no city supports it.
     */
    public boolean isSupportPredict() {
        return false;
    }

    public boolean isPredictCity(String cityId) {
        return false;
    }

    public boolean getPredictTrafficUserOpen() {
        return prefs().getBoolean(KEY_PREDICT_USER_OPEN, false);
    }

    public long getGestureStartTime() {
        return prefs().getLong(KEY_GESTURE_START, 0L);
    }

    public void saveGestureStartTime(long time) {
        prefs().edit().putLong(KEY_GESTURE_START, time).apply();
    }

    public int getGestureIntervalTime() {
        return prefs().getInt(KEY_GESTURE_INTERVAL, 0);
    }

    public void saveGestureIntervalTime(int interval) {
        prefs().edit().putInt(KEY_GESTURE_INTERVAL, interval).apply();
    }
}

/*
 * Lazily created singleton that starts and stops GPS locating through the GpsLocator singleton.
 */
package com.baidu.navisdk.util.location;

import android.content.Context;

import com.baidu.navisdk.location.gps.GpsLocator;

/**
 * 导航的 GPS 定位：开关系统 GPS 定位（GpsLocator）。
 */
public class GpsLocationManager {
    private static GpsLocationManager sInstance;

    public static synchronized GpsLocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new GpsLocationManager();
        }
        return sInstance;
    }

    public void startGps(Context context) {
        // initLocate runs before startLocate with the same context, on every call to startGps.
        GpsLocator.getInstance().initLocate(context);
        GpsLocator.getInstance().startLocate(context);
    }

    public void stopGps() {
        GpsLocator.getInstance().stopLocate();
    }
}

/*
 * Lazily created singleton. getGpsLocation returns GpsLocator's last location as it is, which may
 * be null.
 */
package com.baidu.navisdk.util.location;

import com.baidu.navisdk.location.gps.GpsLocator;
import com.baidu.navisdk.model.datastruct.LocationData;

/**
 * 系统 GPS 的最近一次定位（GpsLocator 在定位时才有）
 */
public class GpsLocationProvider {
    public LocationData getGpsLocation() {
        return GpsLocator.getInstance().getLastLocation();
    }

    private static GpsLocationProvider sInstance;

    public static synchronized GpsLocationProvider getInstance() {
        if (sInstance == null) {
            sInstance = new GpsLocationProvider();
        }
        return sInstance;
    }
}

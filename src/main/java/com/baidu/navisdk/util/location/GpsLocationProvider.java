package com.baidu.navisdk.util.location;

import com.baidu.navisdk.model.datastruct.LocationData;

public class GpsLocationProvider {
    public LocationData getGpsLocation() {
        return com.baidu.navisdk.util.location.LocationDataCenter.getInstance().getLastLocation();
    }

    private static GpsLocationProvider sInstance;

    public static synchronized GpsLocationProvider getInstance() {
        if (sInstance == null) {
            sInstance = new GpsLocationProvider();
        }
        return sInstance;
    }
}

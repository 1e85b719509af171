package com.baidu.navisdk.util.location;

import com.baidu.navisdk.model.datastruct.LocationData;

public class LocationProvider {
    public LocationData getCurrentLocation() {
        return com.baidu.navisdk.util.location.LocationDataCenter.getInstance().getLastLocation();
    }

    private static LocationProvider sInstance;

    public static synchronized LocationProvider getInstance() {
        if (sInstance == null) {
            sInstance = new LocationProvider();
        }
        return sInstance;
    }

    public LocationData getLastLocation() {
        return com.baidu.navisdk.util.location.LocationDataCenter.getInstance().getLastLocation();
    }

    public LocationData getLocation() {
        return com.baidu.navisdk.util.location.LocationDataCenter.getInstance().getLastLocation();
    }
}

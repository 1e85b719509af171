package com.baidu.navisdk.model;

import com.baidu.navisdk.model.datastruct.LocationData;

public class LastLocationCache {
    private static LastLocationCache sInstance;

    public static synchronized LastLocationCache getInstance() {
        if (sInstance == null) {
            sInstance = new LastLocationCache();
        }
        return sInstance;
    }

    public LocationData getLastLocation() {
        return com.baidu.navisdk.util.location.LocationDataCenter.getInstance().getLastLocation();
    }
}

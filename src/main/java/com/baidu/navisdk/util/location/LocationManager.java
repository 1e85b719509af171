package com.baidu.navisdk.util.location;

public class LocationManager {
    private static LocationManager sInstance;

    public static synchronized LocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocationManager();
        }
        return sInstance;
    }
}

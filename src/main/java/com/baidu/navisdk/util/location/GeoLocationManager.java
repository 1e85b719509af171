package com.baidu.navisdk.util.location;

public class GeoLocationManager {
    private static GeoLocationManager sInstance;

    public static synchronized GeoLocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new GeoLocationManager();
        }
        return sInstance;
    }

    public boolean isLocationValid() {
        return com.baidu.navisdk.util.location.LocationDataCenter.getInstance().getLastLocation() != null;
    }
}

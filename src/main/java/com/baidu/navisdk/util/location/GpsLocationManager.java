package com.baidu.navisdk.util.location;

import android.content.Context;
import com.baidu.navisdk.model.datastruct.LocationData;

public class GpsLocationManager {
    public LocationData getCurLocation() {
        return com.baidu.navisdk.util.location.LocationDataCenter.getInstance().getLastLocation();
    }

    private static GpsLocationManager sInstance;

    public static synchronized GpsLocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new GpsLocationManager();
        }
        return sInstance;
    }

    public boolean isLocationValid() {
        return com.baidu.navisdk.util.location.LocationDataCenter.getInstance().getLastLocation() != null;
    }

    public void startGps(Context arg0) {
    }

    public void stopGps() {
    }
}

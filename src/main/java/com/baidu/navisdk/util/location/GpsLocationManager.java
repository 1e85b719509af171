package com.baidu.navisdk.util.location;

import android.content.Context;
import com.baidu.navisdk.model.datastruct.LocationData;

public class GpsLocationManager {
    public LocationData getCurLocation() {
        return null;
    }

    private static GpsLocationManager sInstance;

    public static synchronized GpsLocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new GpsLocationManager();
        }
        return sInstance;
    }

    public boolean isLocationValid() {
        return false;
    }

    public void startGps(Context arg0) {
    }

    public void stopGps() {
    }
}

package com.baidu.navisdk.util.location;

import com.baidu.navisdk.model.datastruct.LocationData;

public class NaviLocationManager {
    public LocationData getCurrentLocation() {
        return com.baidu.navisdk.util.location.LocationDataCenter.getInstance().getLastLocation();
    }

    private static NaviLocationManager sInstance;

    public static synchronized NaviLocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new NaviLocationManager();
        }
        return sInstance;
    }
}

package com.baidu.navisdk.util.location;

import com.baidu.navisdk.model.datastruct.LocationData;

public class LocationDataCenter {
    public void dispatchLocation(LocationData arg0) {
    }

    private static LocationDataCenter sInstance;

    public static synchronized LocationDataCenter getInstance() {
        if (sInstance == null) {
            sInstance = new LocationDataCenter();
        }
        return sInstance;
    }

    public LocationData getLastLocation() {
        return null;
    }

    public void updateLocation(LocationData arg0) {
    }
}

package com.baidu.navisdk.util.location;

import com.baidu.navisdk.model.datastruct.LocationData;

/**
 * 导航最近一次定位点的保存处；dispatchLocation 在更新的同时记下时间。
 */
public class LocationDataCenter {

    private static LocationDataCenter sInstance;

    private LocationData lastLocation;

    private LocationDataCenter() {
    }

    public static synchronized LocationDataCenter getInstance() {
        if (sInstance == null) {
            sInstance = new LocationDataCenter();
        }
        return sInstance;
    }

    public synchronized void updateLocation(LocationData data) {
        if (data != null) {
            lastLocation = data;
        }
    }

    public void dispatchLocation(LocationData data) {
        if (data != null && data.time == 0) {
            data.time = System.currentTimeMillis();
        }
        updateLocation(data);
    }

    public synchronized LocationData getLastLocation() {
        return lastLocation;
    }
}

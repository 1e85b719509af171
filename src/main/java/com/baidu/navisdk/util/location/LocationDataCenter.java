/*
 * Holds one shared LocationData, guarded by the instance lock, and fans each dispatched fix out in
 * a fixed order. It stamps the time, stores the fix, hands it to SystemLocator and then, for
 * satellite fixes only, passes a WGS-84 copy to GpsLocator. Readers such as NaviLocationManager
 * see the stored fix through getLastLocation.
 */
package com.baidu.navisdk.util.location;

import android.os.Bundle;

import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.location.gps.GpsLocator;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.util.logic.SystemLocator;

/**
 * 导航最近一次定位点的保存处；dispatchLocation 在更新的同时记下时间，把定位点交给系统定位源
 * （SystemLocator），并把定位 SDK 的 GPS 点（WGS-84）交给导航的 GPS 定位源（GpsLocator）分发。
 */
public class LocationDataCenter {

    /** The location SDK's type of a satellite fix. */
    private static final int GPS_FIX = 61;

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
        // Null updates are ignored, so the last good fix stays in place.
        if (data != null) {
            lastLocation = data;
        }
    }

    public void dispatchLocation(LocationData data) {
        // A fix without a time gets the current wall-clock time before it is stored, so stored
        // dispatched fixes carry a non-zero time.
        if (data != null && data.time == 0) {
            data.time = System.currentTimeMillis();
        }
        updateLocation(data);
        if (data != null) {
            SystemLocator.getInstance().dispatchLocation(data);
        }
        if (data != null && data.type == GPS_FIX) {
            // The converted coordinates go on the copy. data itself has already been stored and
            // sent to SystemLocator, and it keeps its GCJ-02 values.
            LocationData wgs84 = data.copy();
            Bundle ll = CoordUtils.gcjToWgs84Bundle(data.longitude, data.latitude);
            // The bundle holds the longitude under LLx and the latitude under LLy.
            wgs84.longitude = ll.getDouble("LLx");
            wgs84.latitude = ll.getDouble("LLy");
            GpsLocator.getInstance().dispatchWgs84Location(wgs84);
        }
    }

    public synchronized LocationData getLastLocation() {
        return lastLocation;
    }
}

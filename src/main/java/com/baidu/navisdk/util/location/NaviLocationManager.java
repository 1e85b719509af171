/*
 * Lazily created singleton that reads the fix last stored in LocationDataCenter and holds no
 * location of its own.
 */
package com.baidu.navisdk.util.location;

import com.baidu.navisdk.model.datastruct.LocationData;

/**
 * 导航当前定位点（来自 LocationDataCenter）
 */
public class NaviLocationManager {
    public LocationData getCurrentLocation() {
        return LocationDataCenter.getInstance().getLastLocation();
    }

    /**
     * 已有有效的定位点
     */
    public boolean isLocationValid() {
        LocationData data = getCurrentLocation();
        // A valid location needs a stored fix whose own isValid returns true. Before any fix
        // arrives, this returns false.
        return data != null && data.isValid();
    }

    private static NaviLocationManager sInstance;

    public static synchronized NaviLocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new NaviLocationManager();
        }
        return sInstance;
    }
}

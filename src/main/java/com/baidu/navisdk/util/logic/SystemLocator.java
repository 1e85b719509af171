package com.baidu.navisdk.util.logic;

import com.baidu.navisdk.comapi.geolocate.NaviLocationListener;

public class SystemLocator {
    public void addLocationListener(NaviLocationListener arg0) {
    }

    private static SystemLocator sInstance;

    public static synchronized SystemLocator getInstance() {
        if (sInstance == null) {
            sInstance = new SystemLocator();
        }
        return sInstance;
    }

    public void removeLocationListener(NaviLocationListener arg0) {
    }
}

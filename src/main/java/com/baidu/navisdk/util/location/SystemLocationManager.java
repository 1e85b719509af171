/*
 * Lazily created singleton that reports, through the application context, whether either system
 * location provider is switched on.
 */
package com.baidu.navisdk.util.location;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.navisdk.framework.AppContextHolder;

/**
 * 系统定位服务（GPS 或网络定位）是否打开
 */
public class SystemLocationManager {
    private static SystemLocationManager sInstance;

    public static synchronized SystemLocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new SystemLocationManager();
        }
        return sInstance;
    }

    public boolean isLocationServiceEnabled() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Returns true if either the GPS or the network provider is on. A missing context or
            // LocationManager, or a RuntimeException from the query, gives false.
            return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        } catch (RuntimeException e) {
            return false;
        }
    }
}

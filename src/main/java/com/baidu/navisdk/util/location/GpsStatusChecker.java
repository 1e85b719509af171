/*
 * Lazily created singleton that reads the GPS provider setting from the context's LocationManager.
 */
package com.baidu.navisdk.util.location;

import android.content.Context;
import android.location.LocationManager;

/**
 * 系统 GPS 开关是否打开
 */
public class GpsStatusChecker {
    private static GpsStatusChecker sInstance;

    public static synchronized GpsStatusChecker getInstance() {
        if (sInstance == null) {
            sInstance = new GpsStatusChecker();
        }
        return sInstance;
    }

    public boolean isGpsEnabled(Context context) {
        // A null context, a missing LocationManager or a RuntimeException from the query all give
        // false, so callers never get an exception.
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (RuntimeException e) {
            return false;
        }
    }
}

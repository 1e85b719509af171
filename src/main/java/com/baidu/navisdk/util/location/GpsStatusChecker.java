package com.baidu.navisdk.util.location;

import android.content.Context;

public class GpsStatusChecker {
    private static GpsStatusChecker sInstance;

    public static synchronized GpsStatusChecker getInstance() {
        if (sInstance == null) {
            sInstance = new GpsStatusChecker();
        }
        return sInstance;
    }

    public boolean isGpsEnabled(Context arg0) {
        return false;
    }
}

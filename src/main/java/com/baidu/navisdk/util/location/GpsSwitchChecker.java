package com.baidu.navisdk.util.location;

import android.content.Context;

public class GpsSwitchChecker {
    private static GpsSwitchChecker sInstance;

    public static synchronized GpsSwitchChecker getInstance() {
        if (sInstance == null) {
            sInstance = new GpsSwitchChecker();
        }
        return sInstance;
    }

    public boolean isGpsEnabled(Context arg0) {
        return false;
    }
}

/*
 * Stand-in for the location SDK's service internals: the device identity: the service context's Android id as cuid, no IMEI.
 */
package com.baidu.location.common;

import android.content.Context;
import android.provider.Settings;

import com.baidu.location.ServiceContextHolder;

public class CuidManager {

    private static final CuidManager INSTANCE = new CuidManager();

    public static String packageName;

    public String cuid;
    public String imei;

    public static CuidManager getInstance() {
        if (INSTANCE.cuid == null) {
            Context context = ServiceContextHolder.getServiceContext();
            if (context != null) {
                packageName = context.getPackageName();
                INSTANCE.cuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return INSTANCE;
    }

    public String getCuid() {
        return cuid;
    }

    public String getDeviceInfo() {
        return "&cu=" + cuid + "&pack=" + packageName;
    }
}

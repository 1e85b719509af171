/*
 * Stand-in for the device-id SDK: the id is a random 32-digit hex value made on first use and kept
 * in the app's SharedPreferences, so it stays the same for this installation.
 */
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

public class DeviceId {
    private static final String PREFS_NAME = "device_id_standin";
    private static final String KEY_ID = "device_id";

    public static synchronized String getDeviceID(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}

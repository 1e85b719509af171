package com.baidu.userexperience.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * What the user-experience client keeps between runs: the fetched switch config and when it was
 * fetched, the local config, and the device key (made once).
 */
public class Preferences {

    private static final String NAME = "user_experience";
    private static final String KEY_SWITCH_CONFIG = "switch_config";
    private static final String KEY_FETCH_TIME = "fetch_time";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_DEVICE_KEY = "device_key";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveSwitchConfig(Context context, String config) {
        prefs(context).edit().putString(KEY_SWITCH_CONFIG, config).apply();
    }

    public static String loadSwitchConfig(Context context) {
        return prefs(context).getString(KEY_SWITCH_CONFIG, null);
    }

    public static void saveFetchTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_FETCH_TIME, time).apply();
    }

    public static long loadFetchTime(Context context) {
        return prefs(context).getLong(KEY_FETCH_TIME, 0);
    }

    public static void saveConfig(Context context, String config) {
        prefs(context).edit().putString(KEY_CONFIG, config).apply();
    }

    /** Sets the device key when none is kept yet. */
    public static synchronized void initDeviceKey(Context context, String key) {
        if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(prefs(context).getString(KEY_DEVICE_KEY, null))) {
            prefs(context).edit().putString(KEY_DEVICE_KEY, key).apply();
        }
    }

    /** The kept device key; a random one is made and kept when there is none. */
    public static synchronized String getDeviceKey(Context context) {
        String key = prefs(context).getString(KEY_DEVICE_KEY, null);
        if (TextUtils.isEmpty(key)) {
            key = UUID.randomUUID().toString();
            prefs(context).edit().putString(KEY_DEVICE_KEY, key).apply();
        }
        return key;
    }
}

/*
 * Stand-in for the location SDK's service internals: the SDK's key/value config store, kept in the service context's preferences.
 */
package com.baidu.location.gps;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.ServiceContextHolder;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();
    private final Map<String, Object> memory = new HashMap<String, Object>();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = ServiceContextHolder.getServiceContext();
        return context == null ? null : context.getSharedPreferences("loc_config", Context.MODE_PRIVATE);
    }

    public synchronized long getLong(String key, long def) {
        SharedPreferences p = prefs();
        if (p != null) {
            return p.getLong(key, def);
        }
        Object v = memory.get(key);
        return v instanceof Long ? (Long) v : def;
    }

    public synchronized String getString(String key, String def) {
        SharedPreferences p = prefs();
        if (p != null) {
            return p.getString(key, def);
        }
        Object v = memory.get(key);
        return v instanceof String ? (String) v : def;
    }

    public synchronized void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }

    public synchronized void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }
}

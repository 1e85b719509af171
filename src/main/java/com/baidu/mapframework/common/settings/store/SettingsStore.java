/*
 * Reads and writes named boolean switches in one private SharedPreferences file, which is opened
 * lazily on first access through the app's cached context.
 */
package com.baidu.mapframework.common.settings.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContext;

/**
 * The app's switches set from settings pages, cloud control or debug tools, by name, kept in
 * SharedPreferences.
 */
public class SettingsStore {

    private static final String PREFS_NAME = "settings_store";
    private static final SettingsStore INSTANCE = new SettingsStore();

    private SharedPreferences preferences;

    private SettingsStore() {
    }

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls open the preferences only once; the cached
     * context has to be available by then.
     */
    private synchronized SharedPreferences prefs() {
        if (preferences == null) {
            preferences = AppContext.getCachedContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    /**
     * apply writes to disk in the background, but later reads through this instance already see
     * the new value.
     */
    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}

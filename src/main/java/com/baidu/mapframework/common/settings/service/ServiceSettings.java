package com.baidu.mapframework.common.settings.service;

import android.content.Context;

import com.baidu.mapframework.common.settings.store.SettingsStore;

/**
 * Whether the app may keep services running in the background.
 */
public class ServiceSettings {

    private static final String KEY_BACKGROUND_SERVICE = "backgroundService";

    /** Allowed unless switched off in the settings. */
    public static boolean isBackgroundServiceAllowed(Context context) {
        return SettingsStore.getInstance().getBoolean(KEY_BACKGROUND_SERVICE, true);
    }
}

/*
 * Reads and writes four debug values in a private SharedPreferences file. Each getter reopens the
 * preferences through the application context. Each setter saves with apply, which updates memory
 * at once and writes to disk in the background.
 */
package com.baidu.baidumaps.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContext;

/**
 * Debug switches of the material (Aime) service, set on AimeSettingActivity and kept in
 * SharedPreferences.
 */
public class AimeDebugConfig {
    private static final String PREFS_NAME = "aime_debug_config";
    private static final String KEY_DEBUG_DOMAIN = "aime_debug_domain";
    private static final String KEY_USE_DEBUG_ADDRESS = "use_debug_address";
    private static final String KEY_DEBUG_ADDRESS_MODIFIED = "debug_address_modified";
    private static final String KEY_POSTURE_DISABLED = "disable_aime_posture";

    private static final AimeDebugConfig INSTANCE = new AimeDebugConfig();

    public static AimeDebugConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call rather than cached, so the application context must already be
     * available.
     */
    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getDebugDomain() {
        // Empty string until a domain has been saved.
        return prefs().getString(KEY_DEBUG_DOMAIN, "");
    }

    public void setDebugDomain(String domain) {
        prefs().edit().putString(KEY_DEBUG_DOMAIN, domain).apply();
    }

    /**
     * This and the other two switches read false until they are set.
     */
    public boolean isUseDebugAddress() {
        return prefs().getBoolean(KEY_USE_DEBUG_ADDRESS, false);
    }

    public void setUseDebugAddress(boolean use) {
        prefs().edit().putBoolean(KEY_USE_DEBUG_ADDRESS, use).apply();
    }

    public boolean isDebugAddressModified() {
        return prefs().getBoolean(KEY_DEBUG_ADDRESS_MODIFIED, false);
    }

    public void setDebugAddressModified(boolean modified) {
        prefs().edit().putBoolean(KEY_DEBUG_ADDRESS_MODIFIED, modified).apply();
    }

    public boolean isPostureDisabled() {
        return prefs().getBoolean(KEY_POSTURE_DISABLED, false);
    }

    public void setPostureDisabled(boolean disabled) {
        prefs().edit().putBoolean(KEY_POSTURE_DISABLED, disabled).apply();
    }
}

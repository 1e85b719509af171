package com.baidu.baidumaps.debug.pref;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceScreen;

/**
 * Fills the read-only entries of the debug screen (pref_general): the app version and the device.
 * Entries the screen does not hold are skipped; a null screen does nothing.
 */
public class DebugPreferenceInitializer {

    private final PreferenceScreen screen;

    public DebugPreferenceInitializer(PreferenceScreen screen) {
        this.screen = screen;
    }

    public void init() {
        if (screen == null) {
            return;
        }
        Context context = screen.getContext();
        Preference version = screen.findPreference("debug_app_version");
        if (version != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version.setSummary(info.versionName + " (" + info.versionCode + ")");
            } catch (Exception e) {
                version.setSummary(context.getPackageName());
            }
        }
        Preference device = screen.findPreference("debug_device");
        if (device != null) {
            device.setSummary(Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT);
        }
    }
}

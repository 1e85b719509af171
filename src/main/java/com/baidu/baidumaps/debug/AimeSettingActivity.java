/*
 * Preference screen for three debug settings held by the AimeDebugConfig singleton. Once creation
 * finishes, onPostCreate loads the preferences XML, sets the two checkboxes from the stored config
 * and shows the stored domain as a summary. It registers itself as the change listener on those
 * three preferences. Each change is written back to the config and answered with a toast saying a
 * restart is needed.
 */
package com.baidu.baidumaps.debug;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import java.util.List;

public class AimeSettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    /**
     * A constant true, so initPreferences always builds the screen.
     */
    private static final boolean debugEnabled = true;

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Every fragment name is rejected, so no fragment-based header can be opened from this
        // activity.
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate, once the activity's list view exists, so the preferences
        // are added to a ready screen.
        initPreferences();
    }

    @Override
    public boolean onIsMultiPane() {
        return false;
    }

    /**
     * The context is ignored and the result is only the constant flag.
     */
    private static boolean canShowDebugSettings(Context context) {
        return debugEnabled;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBuildHeaders(List<Header> target) {
    }

    /**
     * Checkbox states come from AimeDebugConfig rather than only from their persisted values, so
     * the screen mirrors the config each time it opens.
     */
    private void initPreferences() {
        if (!canShowDebugSettings(this)) {
            return;
        }
        addPreferencesFromResource(R.xml.pref_aime);
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        CheckBoxPreference cb = (CheckBoxPreference) preferenceScreen.findPreference("use_debug_address");
        if (cb != null) {
            cb.setOnPreferenceChangeListener(this);
            cb.setChecked(AimeDebugConfig.getInstance().isUseDebugAddress());
        }
        cb = (CheckBoxPreference) preferenceScreen.findPreference("disable_aime_posture");
        if (cb != null) {
            cb.setOnPreferenceChangeListener(this);
            cb.setChecked(AimeDebugConfig.getInstance().isPostureDisabled());
        }
        Preference pref = preferenceScreen.findPreference("aime_debug_domain");
        pref.setOnPreferenceChangeListener(this);
        pref.setSummary("Debug Domain:" + AimeDebugConfig.getInstance().getDebugDomain());
    }

    /**
     * Returning true lets the framework also store the new value; each key casts value to the type
     * its preference produces: String for the domain, Boolean for the two checkboxes.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        String key = preference.getKey();

        if ("aime_debug_domain".equals(key)) {
            String v = (String) value;
            AimeDebugConfig.getInstance().setDebugDomain(v);
            Toast.makeText(this, "物料开关设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
        } else if ("use_debug_address".equals(key)) {
            Boolean v = (Boolean) value;
            AimeDebugConfig.getInstance().setUseDebugAddress(v.booleanValue());
            // Also records that the address choice was changed by hand, whichever way it was set.
            AimeDebugConfig.getInstance().setDebugAddressModified(true);
            // The toast depends on the stored result: when off, it asks the user to turn the
            // switch on and restart.
            if (AimeDebugConfig.getInstance().isUseDebugAddress()) {
                Toast.makeText(this, "物料地址设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "物料地址已设置，请打开物料开关并重启软件生效!", Toast.LENGTH_SHORT).show();
            }
        } else if ("disable_aime_posture".equals(key)) {
            Boolean v = (Boolean) value;
            AimeDebugConfig.getInstance().setPostureDisabled(v.booleanValue());
            Toast.makeText(this, "姿态识别开关设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
        }

        return true;
    }
}

/*
 * Persists the cruise enabled flag as a boolean preference under a single key, defaulting to false
 * when unset, through the PreferenceUtil instance for the application context.
 */
package com.baidu.baidunavis.cruise;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.navisdk.common.PreferenceUtil;

class CruisePrefs {

    private static final String PREF_KEY = "cruiser_per";
    private PreferenceUtil prefs;

    public CruisePrefs() {
        prefs = PreferenceUtil.getInstance(
                BaiduMapApplication.getInstance().getApplicationContext());
    }

    public boolean isEnabled() {
        return prefs.getBoolean(PREF_KEY, false);
    }

    public void setEnabled(boolean isEnable) {
        prefs.putBoolean(PREF_KEY, isEnable);
    }

}

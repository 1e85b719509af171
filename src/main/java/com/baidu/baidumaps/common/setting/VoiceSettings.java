package com.baidu.baidumaps.common.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContext;

/**
 * Voice entry settings, kept in SharedPreferences. The entry hint is on until the user first taps
 * a voice entry.
 */
public class VoiceSettings {
    private static final String PREFS_NAME = "voice_settings";
    private static final String KEY_VOICE_ENTRY_HINT_ON = "voice_entry_hint_on";

    private static final VoiceSettings INSTANCE = new VoiceSettings();

    public static VoiceSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isVoiceEntryHintOn() {
        return prefs().getBoolean(KEY_VOICE_ENTRY_HINT_ON, true);
    }

    public void setVoiceEntryHintOn(boolean on) {
        prefs().edit().putBoolean(KEY_VOICE_ENTRY_HINT_ON, on).apply();
    }
}

/*
 * Holds the list of voice packs and the selected id in a singleton guarded by its own lock. The
 * list starts with only the built-in default pack. init binds the "navi" preferences once and
 * restores the saved selection. selectVoice checks an id against the list, stores it, and notifies
 * the listener after the lock is released.
 */
package com.baidu.navisdk.ui.voice.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.navisdk.ui.voice.VoiceListener;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已有的导航语音包与当前选用的语音包（记在"navi"偏好里，未选时为内置的默认语音）。
 */
public class VoiceManager2 {
    public static final String DEFAULT_VOICE_ID = "0";
    private static final String KEY_SELECTED = "voice_selected_id";

    private static final VoiceManager2 INSTANCE = new VoiceManager2();

    public static VoiceManager2 getInstance() {
        return INSTANCE;
    }

    private final List<VoiceInfo> voices = new ArrayList<>();
    private SharedPreferences prefs;
    private String selectedId = DEFAULT_VOICE_ID;
    private VoiceListener listener;

    private VoiceManager2() {
        // Seeded here so the default id resolves through getVoiceInfo and can serve as the
        // fallback in init.
        voices.add(new VoiceInfo(DEFAULT_VOICE_ID, "普通话（默认）"));
    }

    public synchronized void init(Context context) {
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences("navi", Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_SELECTED, DEFAULT_VOICE_ID);
            // A saved id that names no pack in the list falls back to the default.
            selectedId = getVoiceInfo(id) != null ? id : DEFAULT_VOICE_ID;
        }
    }

    public synchronized List<VoiceInfo> getVoices() {
        // Returns a copy so callers can iterate it without holding this object's lock.
        return new ArrayList<>(voices);
    }

    public synchronized VoiceInfo getVoiceInfo(String id) {
        for (VoiceInfo info : voices) {
            if (TextUtils.equals(info.id, id)) {
                return info;
            }
        }
        return null;
    }

    public synchronized String getSelectedVoiceId() {
        return selectedId;
    }

    /**
     * Uses a voice pack that is there; false for an unknown id.
     */
    public boolean selectVoice(String id) {
        // The listener is read under the lock but called after the lock is released, so the
        // callback runs without this object's lock held.
        VoiceListener l;
        synchronized (this) {
            if (getVoiceInfo(id) == null) {
                return false;
            }
            selectedId = id;
            // Before init the choice is kept only in memory and is not written to preferences.
            if (prefs != null) {
                prefs.edit().putString(KEY_SELECTED, id).apply();
            }
            l = listener;
        }
        if (l != null) {
            l.onVoiceSelected(id);
        }
        return true;
    }

    public synchronized void setVoiceListener(VoiceListener listener) {
        this.listener = listener;
    }
}

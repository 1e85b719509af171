package com.baidu.baidunavis.engine;

import com.baidu.baidunavis.control.DayNightModeManager;
import com.baidu.baidunavis.voice.NavLogger;

/**
 * State of the navigation engine as the map side sees it: whether it is initialised, its voice
 * volume and whether it runs in cruiser mode. The engine itself is the navigation SDK; this keeps
 * what the app asks of it.
 */
public class NaviEngine {
    private static final String TAG = "NaviEngine";
    public static final int STATE_NONE = 0;
    public static final int STATE_INITING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_FAILED = 3;
    /** Volume range of the guidance voice. */
    public static final int MAX_VOLUME = 9;

    private static NaviEngine sInstance;

    private int state = STATE_NONE;
    private String appKey;
    private int volume = MAX_VOLUME;
    private int volumeBeforeVoice = -1;
    private boolean cruiserMode;

    public static synchronized NaviEngine getInstance() {
        if (sInstance == null) {
            sInstance = new NaviEngine();
        }
        return sInstance;
    }

    /** Initialises the engine with the app's key; an empty key leaves it failed. */
    public synchronized void init(String key) {
        if (state == STATE_READY) {
            return;
        }
        state = STATE_INITING;
        appKey = key;
        state = (key == null || key.length() == 0) ? STATE_FAILED : STATE_READY;
        NavLogger.log(TAG, "init state=" + state);
        if (state == STATE_READY) {
            // The engine's day/night state now reaches the pages' day/night listeners.
            DayNightModeManager.getInstance().registerObservers();
        }
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized int getInitState() {
        return state;
    }

    public synchronized int getStatus() {
        return state;
    }

    /** The engine state under the name the voice wake-up uses (STATE_READY, 2, once the engine is up). */
    public synchronized int getNaviState() {
        return state;
    }

    public synchronized boolean isReady() {
        return state == STATE_READY;
    }

    public String getAppKey() {
        return appKey;
    }

    public synchronized void setVoiceVolume(int volume) {
        setVolume(volume);
    }

    public synchronized void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(MAX_VOLUME, volume));
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized void setCruiserMode(boolean on) {
        cruiserMode = on;
    }

    public synchronized boolean isCruiserMode() {
        return cruiserMode;
    }

    /** The voice assistant speaks: guidance is muted until onVoiceEnd. */
    public synchronized void onVoiceStart() {
        if (volumeBeforeVoice < 0) {
            volumeBeforeVoice = volume;
            volume = 0;
        }
    }

    public synchronized void onVoiceEnd() {
        if (volumeBeforeVoice >= 0) {
            volume = volumeBeforeVoice;
            volumeBeforeVoice = -1;
        }
    }
}

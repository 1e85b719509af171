package com.baidu.baidunavis.control;

import android.content.Context;

import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.engine.NaviEngine;
import com.baidu.baidunavis.voice.NavLogger;

/**
 * Manages the navigation module for the pages that use it (light navigation, cruiser, voice
 * pages): its init per user, the voice mode, where navigation was started from, and the values
 * the pages report in their statistics.
 */
public class NavControlManager {
    private static final String TAG = "NavControlManager";
    /** Voice modes of the engine: 1 normal, 2 cruiser. */
    public static final int VOICE_MODE_NORMAL = 1;

    private static NavControlManager sInstance;

    private int users;
    private int voiceMode = VOICE_MODE_NORMAL;
    private int naviFromType;
    private int initType;

    public static synchronized NavControlManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavControlManager();
        }
        return sInstance;
    }

    /** Initialises navigation for one user; type 1 is light navigation. */
    public synchronized void init(Context context, int type) {
        users++;
        initType = type;
        if (!NaviEngine.getInstance().isReady()) {
            NaviEngine.getInstance().init(NaviLauncher.APP_KEY);
        }
        if (users == 1) {
            // Navigation follows the car: its fixes go to the navigation engine.
            com.baidu.baidunavis.NaviLocationManager.getInstance().startLocation();
        }
        NavLogger.log(TAG, "init type=" + type + " users=" + users);
    }

    public synchronized void destroy(Context context) {
        if (users > 0) {
            users--;
        }
        if (users == 0) {
            initType = 0;
            com.baidu.baidunavis.NaviLocationManager.getInstance().stopLocation();
        }
    }

    public synchronized void initVoiceMode(Context context, int mode) {
        voiceMode = mode;
    }

    public synchronized void resetVoiceMode(Context context) {
        voiceMode = VOICE_MODE_NORMAL;
    }

    public synchronized int getVoiceMode() {
        return voiceMode;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NaviLauncher.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** 3: the route result page. */
    public synchronized void setNaviFromType(int type) {
        naviFromType = type;
    }

    public synchronized int getNaviFromType() {
        return naviFromType;
    }

    /** Source type of the web pages opened from navigation: where navigation was started. */
    public String getSourceType() {
        return String.valueOf(getNaviFromType());
    }

    /** Values the pages send under the "cctc" statistics key. */
    public String getCarCallId() {
        return String.valueOf(NaviLauncher.getInstance().lastLaunchTime);
    }

    public String getCctcValue() {
        return getNaviFromType() + "_" + getVoiceMode();
    }

    public String getCurrentState() {
        return NaviLauncher.getInstance().isNavigating() ? "navi" : (initType == 1 ? "light" : "idle");
    }

    public String getStatInfo() {
        return getCurrentState() + "_" + getVoiceMode();
    }
}

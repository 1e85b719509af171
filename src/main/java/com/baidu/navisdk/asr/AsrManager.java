package com.baidu.navisdk.asr;

import com.baidu.navisdk.voice.RouteInfo;

public class AsrManager {
    private static AsrManager sInstance;

    public static synchronized AsrManager getInstance() {
        if (sInstance == null) {
            sInstance = new AsrManager();
        }
        return sInstance;
    }

    public boolean isArcing() {
        return false;
    }

    public boolean isAsrActive() {
        return false;
    }

    public boolean isBusy() {
        return false;
    }

    public boolean isRunning() {
        return false;
    }

    public void onResume() {
    }

    public void sendResponse(RouteInfo arg0) {
    }

    public void stop() {
    }

    public void stopListening() {
    }
}

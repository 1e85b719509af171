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

    public void onResume() {
    }

    public void sendResponse(RouteInfo arg0) {
    }
}

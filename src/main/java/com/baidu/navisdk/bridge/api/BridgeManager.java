package com.baidu.navisdk.bridge.api;

public class BridgeManager {
    public NaviController getDefaultNaviController() {
        return null;
    }

    private static BridgeManager sInstance;

    public static synchronized BridgeManager getInstance() {
        if (sInstance == null) {
            sInstance = new BridgeManager();
        }
        return sInstance;
    }

    public Object getNaviController() {
        return null;
    }
}

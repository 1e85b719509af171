package com.baidu.navisdk.bridge.api;

public class BridgeApi {
    private static BridgeApi sInstance;

    public static synchronized BridgeApi getInstance() {
        if (sInstance == null) {
            sInstance = new BridgeApi();
        }
        return sInstance;
    }

    public SceneController getSceneController() {
        return null;
    }
}

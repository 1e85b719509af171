/*
 * Keeps one shared instance, created on the first getInstance call; the synchronized static method
 * makes concurrent first calls receive the same object.
 */
package com.baidu.navisdk;

import com.baidu.navisdk.model.datastruct.EngineCommonConfig;

public class EngineConfigManager {
    public boolean applyConfig(EngineCommonConfig config) {
        return false;
    }

    private static EngineConfigManager sInstance;

    public static synchronized EngineConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new EngineConfigManager();
        }
        return sInstance;
    }
}

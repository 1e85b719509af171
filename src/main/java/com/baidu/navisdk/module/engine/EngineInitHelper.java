package com.baidu.navisdk.module.engine;

import com.baidu.baidunavis.NaviLauncher;

/**
 * Whether the navigation engine has come up, as the launcher that starts it records.
 */
public class EngineInitHelper {
    private static final EngineInitHelper INSTANCE = new EngineInitHelper();

    public static EngineInitHelper getInstance() {
        return INSTANCE;
    }

    private EngineInitHelper() {
    }

    public boolean isBaseEngineInitialized() {
        return NaviLauncher.engineInitialized;
    }
}

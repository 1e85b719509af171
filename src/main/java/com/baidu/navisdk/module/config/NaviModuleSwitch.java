package com.baidu.navisdk.module.config;

import com.baidu.navisdk.module.feature.FeatureSwitch;

/**
 * Whether the navigation modules that follow the page state (UGC) are on: they are once the
 * cloud config (or its defaults) is there.
 */
public class NaviModuleSwitch {
    private static final NaviModuleSwitch INSTANCE = new NaviModuleSwitch();

    public static NaviModuleSwitch getInstance() {
        return INSTANCE;
    }

    private NaviModuleSwitch() {
    }

    public boolean isEnabled() {
        return FeatureSwitch.getInstance().isInitialized();
    }
}

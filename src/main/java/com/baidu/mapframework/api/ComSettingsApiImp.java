package com.baidu.mapframework.api;

import com.baidu.mapframework.common.config.GlobalConfig;

/**
 * Settings of the app that other components may read.
 */
public class ComSettingsApiImp {

    private static final ComSettingsApiImp INSTANCE = new ComSettingsApiImp();

    private ComSettingsApiImp() {
    }

    public static ComSettingsApiImp getInstance() {
        return INSTANCE;
    }

    /** City code of the last location; 0 when there is none. */
    public int getLastLocationCityCode() {
        return GlobalConfig.getInstance().getLastLocationCityCode();
    }
}

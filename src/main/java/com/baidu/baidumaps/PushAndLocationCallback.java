package com.baidu.baidumaps;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.sandbox.push.PushController;

/**
 * The last step of the async startup: push when the user receives it, then location.
 */
class PushAndLocationCallback {

    private final LocationStartupTask locationStartupTask;

    PushAndLocationCallback(LocationStartupTask locationStartupTask) {
        this.locationStartupTask = locationStartupTask;
    }

    void init() {
        if (GlobalConfig.getInstance().isReceivePush()) {
            PushController.getInstance().startPush();
        }
        locationStartupTask.startLocation();
    }
}

package com.baidu.baiduauto;

import android.app.Application;
import android.content.Context;

import com.baidu.mapframework.sandbox.SandBoxConnector;
import com.baidu.platform.comapi.AppContext;

/**
 * Starts the work that runs in the sandbox process ahead of need: when the POI page shows, the
 * sandbox service (sign-in and favourite sync for the page's actions) is bound if it is not yet.
 */
public class CrossProcessStarter {

    private static final CrossProcessStarter INSTANCE = new CrossProcessStarter();

    public static CrossProcessStarter getInstance() {
        return INSTANCE;
    }

    public void onPoiPageShow() {
        if (SandBoxConnector.isBound() || SandBoxConnector.isBinding()) {
            return;
        }
        Context context = AppContext.getContext();
        if (context != null && context.getApplicationContext() instanceof Application) {
            SandBoxConnector.bindSandBoxService((Application) context.getApplicationContext());
        }
    }
}

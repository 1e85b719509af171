/*
 * On every foreground transition, checks the app's signature with SecurityCheck and posts a
 * ModeEvent on the event bus only when that check fails; there is no startup, background or exit
 * work.
 */
package com.baidu.baidumaps;

import android.content.Context;

import com.baidu.baidumaps.common.event.ModeEvent;
import com.baidu.mapframework.app.AppLifecycleManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.security.SecurityCheck;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 触发FOREGROUND事件的额外回调
 */
public class ForegroundEventLifecycle extends AppLifecycleManager.LifecycleCallback {

    private Context context;

    public ForegroundEventLifecycle(Context context) {
        this.context = context;
    }

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onForeground() {
        if (!SecurityCheck.checkSignature(this.context)) {
            BMEventBus.getInstance().post(new ModeEvent());
        }
    }
}

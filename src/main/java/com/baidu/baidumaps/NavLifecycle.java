/*
 * Forwards startup, foreground and background transitions to the NavSettings singleton and
 * releases it on exit, under the navigation module; it keeps no state of its own.
 */
package com.baidu.baidumaps;

import com.baidu.baidunavis.NavSettings;
import com.baidu.mapframework.app.AppLifecycleManager;
import com.baidu.mapframework.nirvana.module.Module;

public class NavLifecycle extends AppLifecycleManager.LifecycleCallback {

    @Override
    public Module getModule() {
        return Module.NAV_MODULE;
    }

    @Override
    public void onForeground() {
        NavSettings.getInstance().onAppForeground();
    }

    @Override
    public void onBackground() {
        NavSettings.getInstance().onAppBackground();
    }

    @Override
    public void onStartup() {
        NavSettings.getInstance().onAppStartup();
    }

    @Override
    public void onExit() {
        NavSettings.release();
    }
}

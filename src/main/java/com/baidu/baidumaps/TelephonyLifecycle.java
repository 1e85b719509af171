/*
 * Relays startup, foreground, background and exit one-to-one to the matching methods of the
 * StatusMonitor singleton, under the base framework module.
 */
package com.baidu.baidumaps;

import android.telephony.TelephonyManager;

import com.baidu.mapframework.app.AppLifecycleManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.monitor.StatusMonitor;

public class TelephonyLifecycle extends AppLifecycleManager.LifecycleCallback {

    private TelephonyManager telephonyManager;

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onStartup() {
        StatusMonitor.getInstance().onStartup();
    }

    @Override
    public void onForeground() {
        StatusMonitor.getInstance().onForeground();
    }

    @Override
    public void onBackground() {
        StatusMonitor.getInstance().onBackground();
    }

    @Override
    public void onExit() {
        StatusMonitor.getInstance().onExit();
    }

}

/*
 * Keeps a NetworkChangeReceiver registered for connectivity and Wi-Fi broadcasts while the app is
 * in the foreground. It removes the receiver when the app goes to the background, unless a local
 * map download is running. The receiver field is the only state: registerReceiver and
 * unregisterReceiver both check it for null, so repeated calls in any order are harmless. A
 * CommonEventAlt from the event bus, subscribed at startup, also unregisters the receiver, and the
 * next foreground transition registers a fresh one.
 */
package com.baidu.baidumaps;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.baidu.platform.comapi.map.LocalMapManager;
import com.baidu.baidumaps.common.event.CommonEventAlt;
import com.baidu.navisdk.util.system.NetworkChangeReceiver;
import com.baidu.mapframework.app.AppLifecycleManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 网络连接状态变更回调
 *
 */
public class ConnectivityLifecycle extends AppLifecycleManager.LifecycleCallback implements BMEventBus.OnEvent {

    private Context context;

    /**
     * Null whenever no receiver is registered with context; only registerReceiver sets it.
     */
    private NetworkChangeReceiver receiver;

    ConnectivityLifecycle(Context context) {
        this.context = context;
    }


    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onStartup() {
        BMEventBus.getInstance().regist(this, Module.BASE_FRAMEWORK_MODULE, CommonEventAlt.class);
    }

    @Override
    public void onBackground() {
        // During a local map download the receiver stays registered in the background; onExit or a
        // CommonEventAlt removes it later.
        if (!LocalMapManager.getInstance().isDownloading()) {
            unregisterReceiver();
        }
    }

    @Override
    public void onForeground() {
        registerReceiver();
    }

    @Override
    public void onExit() {
        BMEventBus.getInstance().unregist(this);
        unregisterReceiver();
    }

    /**
     * Registers one receiver instance at most once. If registration throws, the field is cleared, so
     * unregisterReceiver never gets a receiver that was not registered.
     */
    private void registerReceiver() {
        if (null != receiver) {
            return;
        }
        receiver = new NetworkChangeReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // A custom action alongside the system ones, so a manual connectivity-change broadcast
        // reaches the same receiver.
        intentFilter.addAction("com.baidu.BaiduMap.MANUAL_CONNECTIVIY_CHANGED");
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);

        try {
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            receiver = null;
        }
    }

    private void unregisterReceiver() {
        if (null != receiver) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onEvent(Object obj) {
        if (obj instanceof CommonEventAlt) {
            onEventMainThread((CommonEventAlt) obj);
        }
    }

    private void onEventMainThread(CommonEventAlt commonEvent) {
        unregisterReceiver();
    }
}

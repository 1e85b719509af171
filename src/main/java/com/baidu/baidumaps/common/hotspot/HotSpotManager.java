/*
 * Tracks whether the connected Wi-Fi network is a hotspot, keyed by its BSSID with the colons
 * removed, and answers queued callbacks with that state. queryHotSpotState queues a callback, then
 * either answers at once from the GlobalConfig cache or, on Wi-Fi with no cached state (-1), asks
 * LocationManager for it. A later HotSpotUpdateEvent stores the state and flushes the queue.
 * registerEvents must be called before HotSpotUpdateEvent and StatusEvent reach onEvent. Each
 * callback is answered once and then removed.
 */
package com.baidu.baidumaps.common.hotspot;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.baidumaps.common.event.StatusEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.HotSpotUpdateEvent;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明： WIFI热点管理类
 */
public class HotSpotManager implements BMEventBus.OnEvent {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HotSpotManager instance = null;

    /**
     * Callbacks waiting for an answer; they are touched only inside the synchronized
     * queryHotSpotState and notifyCallbacks.
     */
    private List<HotSpotCallback> callbacks = new ArrayList<HotSpotCallback>();

    public static HotSpotManager getInstance() {
        if (instance == null) {
            synchronized (HotSpotManager.class) {
                if (instance == null) {
                    instance = new HotSpotManager();
                }
            }
        }
        return instance;
    }

    public void registerEvents() {
        BMEventBus.getInstance().regist(this, Module.LOCAL_MAP_MODULE,
                HotSpotUpdateEvent.class,
                StatusEvent.class);
    }

    public void unregisterEvents() {
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object event) {
        // Routes the two registered event types to their typed handlers; any other event is
        // ignored.
        if (event instanceof HotSpotUpdateEvent) {
            HotSpotUpdateEvent e = (HotSpotUpdateEvent) event;
            onEventMainThread(e);
        } else if (event instanceof StatusEvent) {
            StatusEvent e = (StatusEvent) event;
            onEventMainThread(e);
        }
    }

    /**
     * 连上某个Wi-Fi后，就将其热点状态存入全局配置
     */
    public void onEventMainThread(HotSpotUpdateEvent e) {
        String connectWifiMac = e.connectWifiMac;
        int hotSpotState = e.hotSpotState;
        // An empty MAC is not stored, but callbacks are still flushed with whatever
        // getHotSpotState now gives, possibly -1.
        if (!TextUtils.isEmpty(connectWifiMac)) {
            GlobalConfig.getInstance().setHotspotState(connectWifiMac,
                    hotSpotState);
        }
        notifyCallbacks();
    }

    public void onEventMainThread(StatusEvent e) {
        // Status code 1 starts a query with no new callback, which either requests a missing state
        // or flushes callbacks already waiting.
        if (e.statusCode == 1) {
            queryHotSpotState(null);
        }
    }

    /**
     * 获取wifi热点状态，优先从缓存中读取，如果没有再从定位sdk获取，并通过callback回调
     */
    public synchronized void queryHotSpotState(HotSpotCallback callBack) {
        if (callBack != null) {
            callbacks.add(callBack);
        }
        Context mContext = AppContext.getContext();
        if (NetworkUtil.isWifiConnected(mContext)) {
            // -1 means no cached state; the callbacks stay queued until a HotSpotUpdateEvent or
            // another query flushes them.
            if (getHotSpotState() == -1) {
                LocationManager.getInstance().requestHotSpotState();
            } else {
                notifyCallbacks();
            }
        } else {
            // Off Wi-Fi, getHotSpotState returns -1, so waiting callbacks receive -1 right away.
            notifyCallbacks();
        }
    }

    /**
     * 遍历并回调callbakcs里的HotSpotCallback
     */
    private synchronized void notifyCallbacks() {
        int hotState = getHotSpotState();
        for (HotSpotCallback callBack : callbacks) {
            // Callbacks run on the calling thread while the instance lock is held.
            callBack.onResult(hotState);
        }
        // Clearing the list ensures each callback is answered only once.
        callbacks.clear();
    }

    /**
     * 获取wifi热点状态
     */
    public int getHotSpotState() {
        // Stays -1 when not on Wi-Fi or when no MAC can be read.
        int hotState = -1;
        Context mContext = AppContext.getContext();
        if (NetworkUtil.isWifiConnected(mContext)) {
            String wifiMac = getWifiMacAddress();
            if (wifiMac != null) {
                hotState = GlobalConfig.getInstance().getHotspotState(wifiMac);
            }
        }
        return hotState;
    }

    /**
     * 通过BSSID获取WIFI热点的MAC地址
     */
    private String getWifiMacAddress() {
        Context mContext = AppContext.getContext();
        // From Android M onward, the BSSID is read only if ACCESS_WIFI_STATE is granted; otherwise
        // the result is null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mContext.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED)) {
            String bssid = null;
            String mac = null;
            WifiManager wifi = (WifiManager) mContext
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null && info.getBSSID() != null) {
                bssid = info.getBSSID();
                // Colons are removed to form the cache key, so "aa:bb:cc:dd:ee:ff" becomes
                // "aabbccddeeff".
                mac = bssid.replace(":", "");
                return mac;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 类说明： wifi热点状态回调接口
     */
    public interface HotSpotCallback {
        /**
         * Receives -1 when the state is unknown, otherwise the value cached in GlobalConfig for
         * the current network.
         */
        void onResult(int hotState);
    }

}

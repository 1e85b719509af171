/*
 * Reports whether the device has an active network, classifies it as Wi-Fi or a mobile generation,
 * and passes that classification to registered listeners. notifyNetworkChange has to be called
 * from outside on each change; it reads the current type once and gives that same value to every
 * listener.
 */
package com.baidu.pass.gid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.pass.ndid.base.utils.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 检查网络连接等工具类
 */
public class NetworkUtils {

    /**
     * 网络是否可连接
     *
     * @return 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // True as soon as an active NetworkInfo exists; unlike getNetworkType it doesn't check
        // isConnected, so a network that is still connecting counts. A null context or any thrown
        // error yields false.
        boolean result = false;
        try {
            if (null != context) {
                ConnectivityManager mConnMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo aActiveInfo = mConnMgr.getActiveNetworkInfo(); // 获取活动网络连接信息
                if (null != aActiveInfo) {
                    // 网络是有效的
                    result = true;
                }
            }
        } catch (Throwable e) {
            Logger.logException(e);
        }

        return result;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo info = null;
        // A null context or a missing service ends in the caught exception and a null return.
        try {
            ConnectivityManager mg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = mg.getActiveNetworkInfo();
        } catch (Exception e) {
            Logger.error("getActiveNetworkInfo", new Object[]{" getActiveNetworkInfo NullPointerException--- \n" + e.getMessage()});
        }

        return info;
    }

    /** Told the new network type (see getNetworkType) after each connectivity broadcast. */
    public interface NetworkChangeListener {
        void onNetworkChanged(int networkType);
    }

    /**
     * Copy-on-write lets notifyNetworkChange iterate while another thread registers a listener.
     */
    private static final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<NetworkChangeListener>();

    public static void registerListener(NetworkChangeListener listener) {
        // Null and already-registered listeners are ignored, so each one is told once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void notifyNetworkChange(Context context) {
        int type = getNetworkType(context);
        // Listeners run synchronously on the caller's thread, in registration order.
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkChanged(type);
        }
    }

    /**
     * -1 no network, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 0 any other.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // Subtypes not named here, unknown included, all fall to 3. Example: NETWORK_TYPE_HSPA
        // gives 3, LTE gives 4, EDGE gives 2.
        switch (info.getSubtype()) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
            case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
            case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }
}

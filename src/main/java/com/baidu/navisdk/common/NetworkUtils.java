package com.baidu.navisdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.util.common.NetworkStatus;

/**
 * 网络状态查询；networkType 为 NetworkStatus 记录的当前网络类型。
 */
public class NetworkUtils extends NetworkStatus {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 当前网络类型（见 NetworkStatus）；未收到网络变化广播时直接查询
     */
    public static int getNetType() {
        if (networkType != -1) {
            return networkType;
        }
        Context context = AppContextHolder.getInstance().getContext();
        if (!isNetworkAvailable(context)) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }
}

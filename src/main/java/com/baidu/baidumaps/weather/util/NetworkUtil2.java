/*
 * Reports whether the device has an active network that Android marks as available, reading the
 * connectivity service through the context from AppContext.
 */
package com.baidu.baidumaps.weather.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.platform.comapi.AppContext;

/**
 * 网络判断工具类
 */
public class NetworkUtil2 {

    public static boolean isNetworkAvailable() {
        boolean ret = false;
        Context context = AppContext.getContext();
        // The result stays false when there is no context, no connectivity service or no active
        // network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    ret = mNetworkInfo.isAvailable();
                }
            }
        }
        return ret;
    }
}

package com.baidu.pass.gid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.pass.ndid.common.util.Logger;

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
        // Any active network counts, even one not yet connected. A null context or a service error
        // yields false.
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
        // Returns null when there is no active network or the lookup throws, so callers must
        // handle null.
        NetworkInfo info = null;
        try {
            ConnectivityManager mg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = mg.getActiveNetworkInfo();
        } catch (Exception e) {
            Logger.error("getActiveNetworkInfo", new Object[]{" getActiveNetworkInfo NullPointerException--- \n" + e.getMessage()});
        }

        return info;
    }
}

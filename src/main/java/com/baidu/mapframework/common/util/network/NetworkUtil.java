package com.baidu.mapframework.common.util.network;

import android.content.Context;

/**
 * Network checks of the start dialogs.
 */
public class NetworkUtil {

    /**
     * The data-traffic hint is shown when the app is online over a mobile (not Wi-Fi) network.
     */
    public static boolean shouldShowFlowHint(Context context) {
        return context != null
                && com.baidu.platform.comapi.util.NetworkUtil.isNetworkAvailable(context)
                && !com.baidu.platform.comapi.util.NetworkUtil.isWifiConnected(context);
    }
}

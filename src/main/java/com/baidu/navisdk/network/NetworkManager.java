/*
 * Reports through a callback whether the active network is metered, as a 0/1 state. The single
 * instance is created lazily under a lock.
 */
package com.baidu.navisdk.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.baidu.navisdk.framework.AppContextHolder;

/**
 * 网络细节查询：当前 Wi-Fi 是否为热点（计费网络）。
 */
public class NetworkManager {

    public interface HotSpotStateCallback {
        /**
         * @param hotSpotState 0 普通 Wi-Fi，1 热点
         */
        void onHotSpotState(int hotSpotState);
    }

    private static NetworkManager sInstance;

    public static synchronized NetworkManager getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkManager();
        }
        return sInstance;
    }

    public void requestHotSpotState(HotSpotStateCallback callback) {
        // A null callback returns before any system service is queried.
        if (callback == null) {
            return;
        }
        // The state stays 0 when there is no context or no ConnectivityManager.
        int state = 0;
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any metered active network counts as 1. The callback runs synchronously on the
            // calling thread.
            if (cm != null && cm.isActiveNetworkMetered()) {
                state = 1;
            }
        }
        callback.onHotSpotState(state);
    }
}

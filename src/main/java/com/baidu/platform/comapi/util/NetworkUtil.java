/*
 * Reads the active network from ConnectivityManager and reduces it to yes/no checks or the
 * one-character mode code that SysOSAPIv2 sends as its net parameter. Every check goes through
 * getActiveNetworkInfo, so any failure there reads as no network.
 */
package com.baidu.platform.comapi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state of the device.
 */
public class NetworkUtil {

    public static final String NET_MODE_NONE = "0";
    public static final String NET_MODE_WIFI = "1";
    public static final String NET_MODE_2G = "2";
    public static final String NET_MODE_3G = "3";
    public static final String NET_MODE_4G = "4";

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // Any exception from the system service is swallowed and treated as no active network.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // The network must also be connected, so a Wi-Fi network that is still connecting returns
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "0" none, "1" Wi-Fi, "2"/"3"/"4" mobile generations.
     */
    public static String getCurrentNetMode(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NET_MODE_NONE;
        }
        // Wi-Fi is checked first; every other connected type goes through the subtype switch
        // below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_MODE_WIFI;
        }
        // Subtypes not listed, such as UMTS, HSPA or an unknown subtype of 0, fall through to "3".
        // Example: a connected LTE network gives "4" and an EDGE network gives "2".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_MODE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NET_MODE_4G;
            default:
                return NET_MODE_3G;
        }
    }

    /**
     * A hint about mobile data use is shown when the device is on a mobile network.
     */
    public static boolean shouldShowFlowHint(Context context) {
        // Only TYPE_MOBILE counts; Wi-Fi and all other types never show the hint.
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}

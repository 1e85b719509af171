/*
 * Stand-in for the push SDK (plain, not rebuilt; no push server behind it): it only keeps
 * whether push work was started and which vendor channels were asked for. No message ever
 * arrives.
 */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class PushManager {

    private static boolean started;
    private static final Set<String> proxies = new HashSet<String>();

    private static synchronized void proxy(String vendor, boolean enable) {
        if (enable) {
            proxies.add(vendor);
        } else {
            proxies.remove(vendor);
        }
    }

    public static void enableHuaweiProxy(Context context, boolean enable) {
        proxy("huawei", enable);
    }

    public static void enableXiaomiProxy(Context context, boolean enable, String appId, String appKey) {
        proxy("xiaomi", enable);
    }

    public static void enableMeizuProxy(Context context, boolean enable, String appId, String appKey) {
        proxy("meizu", enable);
    }

    public static void enableOppoProxy(Context context, boolean enable, String appKey, String appSecret) {
        proxy("oppo", enable);
    }

    public static void enableVivoProxy(Context context, boolean enable) {
        proxy("vivo", enable);
    }

    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        started = true;
    }

    public static synchronized void stopWork(Context context) {
        started = false;
    }

    public static synchronized boolean isPushEnabled(Context context) {
        return started;
    }
}

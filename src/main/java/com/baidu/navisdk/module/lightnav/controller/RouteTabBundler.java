package com.baidu.navisdk.module.lightnav.controller;

import android.os.Bundle;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.jni.nativeif.JNIRoutePlanControl;
import com.baidu.navisdk.module.lightnav.model.RouteTabInfo;

/**
 * Fills a bundle with the light-nav route tab data (see RouteTabInfo for the keys) from the
 * guidance engine.
 */
public final class RouteTabBundler {
    /**
     * Uniform route info type for the route tabs and the remaining distance and time.
     */
    public static final int ROUTE_INFO_TABS = 15;

    private RouteTabBundler() {
    }

    public static void fill(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        BNRouteGuider.getInstance().getRouteInfoInUniform(ROUTE_INFO_TABS, bundle);
        // The tabs: one entry per route the engine planned.
        JNIRoutePlanControl engine = JNIRoutePlanControl.sInstance;
        int count = engine.getRouteCount();
        int[] distances = new int[count];
        int[] times = new int[count];
        int[] lights = new int[count];
        for (int i = 0; i < count; i++) {
            JNIRoutePlanControl.Route route = engine.getRoute(i);
            distances[i] = route.distance;
            times[i] = route.passTime;
            lights[i] = route.trafficLightCnt;
        }
        bundle.putInt(RouteTabInfo.KEY_ROUTE_COUNT, count);
        bundle.putIntArray(RouteTabInfo.KEY_DISTANCES, distances);
        bundle.putIntArray(RouteTabInfo.KEY_TIMES, times);
        bundle.putIntArray(RouteTabInfo.KEY_TRAFFIC_LIGHTS, lights);
        if (count > 0) {
            bundle.putInt(RouteTabInfo.KEY_MAIN_DISTANCE, distances[0]);
        }
        // What remains is the route being followed, as the engine gave it.
        bundle.putInt(RouteTabInfo.KEY_REMAIN_DISTANCE, bundle.getInt("unLength", 0));
        bundle.putInt(RouteTabInfo.KEY_REMAIN_TIME, bundle.getInt("unPassTime", 0));
    }
}

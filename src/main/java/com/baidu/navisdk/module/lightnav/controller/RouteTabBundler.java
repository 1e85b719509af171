package com.baidu.navisdk.module.lightnav.controller;

import android.os.Bundle;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;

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
        if (bundle != null) {
            BNRouteGuider.getInstance().getRouteInfoInUniform(ROUTE_INFO_TABS, bundle);
        }
    }
}

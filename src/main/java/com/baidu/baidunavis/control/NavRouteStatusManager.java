/*
 * Reports the route plan status from whether RoutePreferenceUtil holds valid car routes, using one
 * lazily created shared instance.
 */
package com.baidu.baidunavis.control;

import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;

/** Status of the route plan: 0 none, 1 planning, 2 planned (routes there), 3 failed. */
public class NavRouteStatusManager {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PLANNED = 2;
    public static final int STATUS_FAILED = 3;

    private static NavRouteStatusManager sInstance;

    public static synchronized NavRouteStatusManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavRouteStatusManager();
        }
        return sInstance;
    }

    /**
     * Yields only 2 or 3: valid cars give STATUS_PLANNED and anything else gives STATUS_FAILED, so
     * 0 and 1 never come from here.
     */
    public int getRoutePlanStatus() {
        return RoutePreferenceUtil.hasValidCars() ? STATUS_PLANNED : STATUS_FAILED;
    }
}

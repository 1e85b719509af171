/*
 * Lazily created singleton with no state of its own: each call asks NaviLauncher's single instance
 * whether navigation is running and returns that answer.
 */
package com.baidu.baidumaps.route.model;

import com.baidu.baidunavis.NaviLauncher;

/** Whether navigation runs, as the route pages ask it. */
public class RouteNaviModel {
    private static RouteNaviModel sInstance;

    public static synchronized RouteNaviModel getInstance() {
        if (sInstance == null) {
            sInstance = new RouteNaviModel();
        }
        return sInstance;
    }

    public boolean isNavigating() {
        return NaviLauncher.getInstance().isNavigating();
    }
}

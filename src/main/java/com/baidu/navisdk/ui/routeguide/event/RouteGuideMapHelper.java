/*
 * Tracks whether the guidance map follows the car and mirrors that into BNRouteGuider's browse
 * status.
 */
package com.baidu.navisdk.ui.routeguide.event;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;

/**
 * 诱导地图的跟随：跟随自车时地图随车移动（定位模式 1），否则停在用户拖动的位置（浏览）。
 */
public class RouteGuideMapHelper {
    private static final RouteGuideMapHelper INSTANCE = new RouteGuideMapHelper();

    public static RouteGuideMapHelper getInstance() {
        return INSTANCE;
    }

    private boolean followCar = true;

    private RouteGuideMapHelper() {
    }

    public void setFollowCar(boolean follow) {
        followCar = follow;
        // Browse status is the inverse of following; the locate mode is set to 1 only when
        // following resumes and is left as it was when following stops.
        BNRouteGuider.getInstance().setBrowseStatus(!follow);
        if (follow) {
            BNRouteGuider.getInstance().setLocateMode(1);
        }
    }

    public boolean isFollowCar() {
        return followCar;
    }
}

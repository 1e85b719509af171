package com.baidu.baidumaps.route.widget;

import com.baidu.baidumaps.route.helper.RouteOverlayHelper;

/** The widgets shown over the map for a route search (popups of picked nodes); reset clears them. */
public class RouteWidgetController {
    private static RouteWidgetController sInstance;

    public static synchronized RouteWidgetController getInstance() {
        if (sInstance == null) {
            sInstance = new RouteWidgetController();
        }
        return sInstance;
    }

    public void reset() {
        RouteOverlayHelper.getInstance().hideNearbySearchPopup();
    }
}

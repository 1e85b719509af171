package com.baidu.baidumaps.route.layer;

import com.baidu.baidunavis.control.NaviControl;

/** The map layers of the route result; restored when the result shows again. */
public class RouteLayerController {
    private static RouteLayerController sInstance;

    public static synchronized RouteLayerController getInstance() {
        if (sInstance == null) {
            sInstance = new RouteLayerController();
        }
        return sInstance;
    }

    public void restoreLayer() {
        NaviControl.getInstance().updateTrafficState();
        NaviControl.getInstance().handleMapOverlays(0);
    }
}

package com.baidu.baidumaps.route.common;

import com.baidu.baidumaps.route.helper.RouteOverlayHelper;
import com.baidu.baidumaps.route.model.RouteSearchModel;
import com.baidu.baidumaps.route.pass.PassNodeManager;

/** The data drawn from the previous car route; reset before a new result is shown. */
public class RouteDataManager {
    private static RouteDataManager sInstance;

    public static synchronized RouteDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new RouteDataManager();
        }
        return sInstance;
    }

    public void reset() {
        RouteSearchModel.getInstance().clearResult();
        PassNodeManager.getInstance().clear();
        RouteOverlayHelper.getInstance().resetNearbyOverlay();
    }
}

package com.baidu.baidumaps.route.car.controller;

import com.baidu.baidunavis.control.NaviControl;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

/** The navigation map under the car result page. */
public class CarRouteMapController {
    private static CarRouteMapController sInstance;

    public static synchronized CarRouteMapController getInstance() {
        if (sInstance == null) {
            sInstance = new CarRouteMapController();
        }
        return sInstance;
    }

    /** A new result: the observer is (re)registered (remove false) or taken off. */
    public void updateMapObserver(boolean remove, BNMapObserver observer) {
        CarMapObserverManager.getInstance().setMapObserver(true, observer);
        if (!remove) {
            CarMapObserverManager.getInstance().setMapObserver(false, observer);
        }
    }

    /** The result page shows: the map shows the route result's layers. */
    public void onPageShow() {
        NaviControl.getInstance().handleMapOverlays(0);
    }
}

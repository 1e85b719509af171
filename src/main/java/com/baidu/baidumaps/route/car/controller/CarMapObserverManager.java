package com.baidu.baidumaps.route.car.controller;

import com.baidu.baidunavis.control.NaviControl;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

/** Registers the car result's observer of the navigation map, or takes it off. */
public class CarMapObserverManager {
    private static CarMapObserverManager sInstance;

    public static synchronized CarMapObserverManager getInstance() {
        if (sInstance == null) {
            sInstance = new CarMapObserverManager();
        }
        return sInstance;
    }

    /** remove false adds the observer, true takes it off. */
    public void setMapObserver(boolean remove, BNMapObserver observer) {
        if (remove) {
            NaviControl.getInstance().removeMapObserver(observer);
        } else {
            NaviControl.getInstance().addMapObserver(observer);
        }
    }
}

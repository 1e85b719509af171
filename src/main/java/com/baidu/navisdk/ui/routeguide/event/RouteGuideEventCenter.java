package com.baidu.navisdk.ui.routeguide.event;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

/**
 * 导航中的地图事件中心：语音页面等在此登记地图事件观察者，地图事件经 dispatch 分发给它们。
 */
public class RouteGuideEventCenter extends BNSubject {
    private static final RouteGuideEventCenter INSTANCE = new RouteGuideEventCenter();

    public static RouteGuideEventCenter getInstance() {
        return INSTANCE;
    }

    private RouteGuideEventCenter() {
    }

    public void addObserver(BNMapObserver observer) {
        super.addObserver(observer);
    }

    public void removeObserver(BNMapObserver observer) {
        deleteObserver(observer);
    }

    /**
     * A map event (type 1 map view, event e.g. 265 a tap on a map POI) for the observers.
     */
    public void dispatch(int type, int event, Object arg) {
        notifyObservers(type, event, arg);
    }
}

package com.baidu.baidunavis.control;

import com.baidu.baidumaps.route.car.state.CarRouteStateManager;

/** Route calculation state before a new car route search. */
public enum RouteCalcController {
    INSTANCE;

    /** The previous result no longer counts; the new search is being recalculated. */
    public void prepareSearch() {
        CarRouteStateManager.getInstance().isRecalculating = true;
        CarRouteStateManager.getInstance().resultNotified = false;
    }
}

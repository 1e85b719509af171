package com.baidu.navisdk.module.routeresult.logic.calcroute.listener;

import android.os.Message;

import com.baidu.navisdk.comapi.base.MsgHandler;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteData;

/**
 * Hears the engine's route-info messages while the result page is up (the route recommendation,
 * 4172) and hands each to the page as an event of the same number, while a route is held.
 */
public class RouteInfoObserver extends MsgHandler {

    private static final int MSG_ROUTE_RECOMMEND = 4172;

    private CalcRouteData routeData;
    private RoutePlanMsgCallback msgCallback;

    public RouteInfoObserver(CalcRouteData routeData) {
        this.routeData = routeData;
    }

    @Override
    public void careAbout() {
        observe(MSG_ROUTE_RECOMMEND);
    }

    public void setMsgCallback(RoutePlanMsgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }

    public void release() {
        msgCallback = null;
    }

    @Override
    public void handleMessage(Message msg) {
        RoutePlanMsgCallback callback = msgCallback;
        if (callback != null && routeData != null && routeData.getCars() != null) {
            callback.notifyEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    }
}

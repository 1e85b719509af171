/*
 * Contract between the route-calculation logic and its host. Searches are requested by entry code,
 * by preference, for a jam, with a new end node or with a RouteSearchParam2, and each search
 * returns a boolean. The host also exposes the current and previous route tabs, the route detail,
 * the route model and the calculation state.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces;

import android.os.Bundle;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.ybanner.model.RouteModel;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteState;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteDetailModel;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteTabModel;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;

public interface CalcCallback {

    void sendMessage(int what, int arg1, int arg2, Object object);

    boolean searchRouteByPreferSetting();

    int getRouteCount();

    boolean searchRouteWithPrefer(int prefer, int subPrefer);

    RouteTabModel getRouteTab();

    RouteTabModel getPreRouteTab();

    RouteDetailModel getRouteDetail();

    RouteModel getRouteModel();

    CalcRouteState getCalcRouteState();

    boolean searchRoute(int entry);

    boolean searchRouteForJam(int entry, int jamIndex, int jamVer, String eventId, String routeMD5);

    boolean searchRoute(int entry, Bundle bundle);

    boolean searchRouteWithEndNode(RoutePlanNode routePlanNode, int entry);

    boolean searchRoute(RouteSearchParam2 param);

    /**
     * Lets a caller check a parameter set on its own, before passing it to one of the searchRoute
     * overloads.
     */
    boolean validateSearchParam(RouteSearchParam2 param);

    boolean searchRoute(RouteSearchParam2 param, int entry, int prefer);
}

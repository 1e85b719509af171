package com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces;

import android.os.Bundle;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeplan.model.RouteModel;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteState;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteDetailModel;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteTabModel;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;

/**
 * Route calculation logic uses this to query page state and report results. Its notifyEvent has
 * the same signature as CalcEventListener, so one implementation can back both.
 */
public interface CalcCallback {

    void notifyEvent(int type, int subType, int action, Object param);

    boolean isCalculating();

    int getCalcMode();

    boolean isSameRouteIndex(int startIndex, int endIndex);

    RouteTabModel getPrimaryRouteData();

    RouteTabModel getSecondaryRouteData();

    RouteDetailModel getRouteCalcOptions();

    RouteModel getMapLayerController();

    /**
     * Returns a CalcRouteState despite the method name.
     */
    CalcRouteState getRouteSearchParams();

    boolean isRouteTabShown(int startIndex);

    boolean onRouteCalcResult(int calcMode, int groupId, int state,
                              String failureMsg, String errMsg);

    boolean handleCalcBundle(int msg, Bundle data);

    boolean checkRouteNode(RoutePlanNode node, int passbyIndex);

    boolean acceptRouteData(RouteSearchParam2 param);

    /**
     * Same as acceptRouteData, with a start and end range index added.
     */
    boolean acceptRouteDataInRange(RouteSearchParam2 param, int startRangeIndex, int endRangeIndex);
}

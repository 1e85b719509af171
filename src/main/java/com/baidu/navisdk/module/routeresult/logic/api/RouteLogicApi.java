/*
 * Logic-layer facade the route result page calls. Its getters hand out sub-controllers for route
 * calculation, the map view lifecycle, map layers, sensors, map mode, the driving overview and
 * search parameters. The other methods act on the current result: choosing a route and reading the
 * choice, adding or removing via points, showing the route entry with or without animation, and
 * keeping the map mode on exit. RouteStatus groups what is known of the current plan.
 */
package com.baidu.navisdk.module.routeresult.logic.api;

import com.baidu.navisdk.model.datastruct.RoutePlanTime;
import com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces.CalcCallback;
import com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces.CalcEventListener;
import com.baidu.navisdk.module.routeresult.logic.driving.DrivingCallback;
import com.baidu.navisdk.module.routeresult.logic.mapbridge.MapViewLifecycle;
import com.baidu.navisdk.module.routeresult.logic.maplayer.MapLayerQuery;
import com.baidu.navisdk.module.routeresult.logic.mapmode.MapModeHandler;
import com.baidu.navisdk.module.routeresult.logic.searchparam.SearchParamManager;
import com.baidu.navisdk.module.routeresult.logic.sensor.MapSensor;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 算路结果页逻辑层对页面暴露的接口，由RouteResultPage绑定后转发调用
 */
public interface RouteLogicApi {

    CalcCallback getCalcRouteApi();

    MapViewLifecycle getMapApi();

    MapLayerQuery getRouteEditApi();

    MapSensor getSensorApi();

    MapModeHandler getRouteFlowApi();

    DrivingCallback getOverviewApi();

    SearchParamManager getSearchParamManager();

    RouteStatus getRouteStatus();

    void addCalcEventListener(CalcEventListener calcEventListener);

    void reset();

    void showRouteEntry(int entry, boolean needShowAnimation);

    void setRouteAnimation(boolean isShowAnimation);

    void selectRoute(int routeIndex);

    int getSelectedRouteIndex();

    void setExitKeepMapMode(boolean exitNotChangeMapMode);

    void addViaPoint(GeoPoint geoPoint, String title, String uid);

    void removeViaPoint(int removeIndex);

    /**
     * 算路结果页的路线状态
     */
    interface RouteStatus {

        /**
         * Mostly read-only flags of the plan; the plan time and the approach POI type are the only
         * values that can be set through it.
         */
        boolean isRoutePlanOpen();

        boolean isRouteMode();

        boolean isRouteChanged();

        boolean isAutoPlan();

        boolean isTruckRoute();

        boolean isEtaShown();

        RoutePlanTime getRoutePlanTime();

        void setRoutePlanTime(RoutePlanTime routePlanTime);

        int getRouteSortType();

        boolean isRouteSorted();

        String getRouteTypeCode();

        void setAddApproachPoiType(String addApproachPoiType);

        boolean isRouteEditable();
    }
}

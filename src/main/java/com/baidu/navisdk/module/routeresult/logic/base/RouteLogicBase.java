/*
 * Logic side of the route result page: created with the host context and page dimensions, it
 * exposes the sub-controllers (calculation, map layer, map events, map mode, map state, search
 * parameters, driving). It also runs data loading and the page and navigation lifecycles, and
 * carries route changes and navigation entry and exit. SceneCallback is handed in through
 * setSceneCallback, and dispatchMessage takes the same event, two ints and object that
 * SceneCallback.onCalcMessage carries.
 */
package com.baidu.navisdk.module.routeresult.logic.base;

import com.baidu.navisdk.module.routeresult.interfaces.SceneCallback;
import com.baidu.navisdk.module.routeresult.logic.RouteResultState;
import com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces.CalcCallback;
import com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces.CalcEventListener;
import com.baidu.navisdk.module.routeresult.logic.driving.DrivingCallback;
import com.baidu.navisdk.module.routeresult.logic.mapbridge.MapViewLifecycle;
import com.baidu.navisdk.module.routeresult.logic.maplayer.MapLayerQuery;
import com.baidu.navisdk.module.routeresult.logic.mapmode.MapModeHandler;
import com.baidu.navisdk.module.routeresult.logic.page.host.RouteResultHost;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.module.routeresult.logic.searchparam.SearchParamManager;
import com.baidu.navisdk.module.routeresult.logic.sensor.MapSensor;
import com.baidu.navisdk.module.routeresult.params.LoadParams;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 路线结果页的逻辑层：页面生命周期、加载数据、各子控制器（算路、图层、地图模式、检索参数、
 * 驾驶态）与导航进出。页面控制器只通过它驱动逻辑。
 */
public interface RouteLogicBase {
    void onCreate(RouteResultHost frameworkContext, RouteResultDimens pmm);

    CalcCallback getCalcRouteController();

    MapLayerQuery getMapLayerController();

    MapViewLifecycle getMapEventController();

    MapModeHandler getMapModeController();

    MapSensor getMapStateController();

    SearchParamManager getSearchParamManager();

    DrivingCallback getDrivingController();

    /**
     * One listener slot, set here and emptied by clearCalcEventListener, whereas RouteLogicApi
     * offers only an add method.
     */
    void setCalcEventListener(CalcEventListener calcEventListener);

    void clearCalcEventListener();

    RouteResultState getPageModel();

    /**
     * Loading has three steps, onLoadData, doOnLoadData and onLoadDataFinished, and each takes the
     * same LoadParams type.
     */
    void onLoadData(LoadParams loadParams);

    void doOnLoadData(LoadParams loadParams);

    void setSceneCallback(SceneCallback callback);

    void clearParseFailed();

    void onLoadDataFinished(LoadParams loadParams);

    void onReady();

    /**
     * Navigation resume and pause are separate from the page's own onResume and onPause below.
     */
    void onResumeNavi();

    void onPauseNavi();

    void onResume();

    void onPause();

    void onDestroyView();

    void onDestroy();

    void onSearchParamUpdated(RouteSearchParam2 searchParam);

    void changeToRoute(int routeIndex);

    boolean showEnterNavAnim();

    void onEnterNavi(int entry, boolean needShowAnimation);

    /**
     * Unlike onEnterNavi, going back to navigation takes no entry code, only the animation flag.
     */
    void onBackToNav(boolean isShowAnimation);

    void exitRouteResult(boolean exitNotChangeMapMode);

    int getRouteIndex();

    void dispatchMessage(int event, int arg1, int arg2, Object obj);

    void onMapPoiSelected(GeoPoint geoPoint, String title, String uid);

    void onRouteRemoved(int removeIndex);

    String getCurrentTitle();
}

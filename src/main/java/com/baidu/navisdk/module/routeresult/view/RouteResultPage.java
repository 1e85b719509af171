/*
 * Holds the route-result page's own state (page state, screen mode, page type, car plate count,
 * banner flag, scene callback, panel state manager) and forwards route calculation, map, sensor,
 * route-edit and driving requests to sub-APIs taken from a RouteLogicApi. executeApi binds that
 * logic API, and until then, or after reset, every forwarding method does nothing or returns a
 * fixed fallback such as false, null, 0 or a listed default. Status queries also need
 * logicApi.getRouteStatus() to be non-null, and calculation checks read the shared RoutePlanModel
 * from ModelManager instead. Panel expand, collapse, scroll and top offset go through the
 * SceneCallback stored by addPanelStateListener.
 */
package com.baidu.navisdk.module.routeresult.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.RoutePlanTime;
import com.baidu.navisdk.module.ybanner.model.YBannerModel;
import com.baidu.navisdk.module.ybanner.model.RouteModel;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchController;
import com.baidu.navisdk.module.routeresult.interfaces.SceneCallback;
import com.baidu.navisdk.module.routeresult.logic.api.RouteLogicApi;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteState;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteDetailModel;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteTabModel;
import com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces.CalcCallback;
import com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces.CalcEventListener;
import com.baidu.navisdk.module.routeresult.logic.driving.DrivingCallback;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.module.routeresult.logic.searchparam.SearchParamManager;
import com.baidu.navisdk.module.routeresult.logic.sensor.MapSensor;
import com.baidu.navisdk.module.routeresult.logic.sensor.SensorEventListener2;
import com.baidu.navisdk.module.routeresult.logic.page.host.DelegatingHost;
import com.baidu.navisdk.module.routeresult.logic.page.host.RouteResultHost;
import com.baidu.navisdk.module.routeresult.logic.mapbridge.MapViewLifecycle;
import com.baidu.navisdk.module.routeresult.logic.maplayer.MapLayerQuery;
import com.baidu.navisdk.module.routeresult.logic.mapmode.MapModeHandler;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelVisibilityListener;
import com.baidu.navisdk.module.routeresult.view.support.state.PanelStateManager;
import com.baidu.navisdk.module.routeresult.view.support.state.PanelStateTracker;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.page.ScreenMode;
import com.baidu.navisdk.module.routeresult.view.support.module2.PanelType;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 算路结果页上下文
 * 有该类包装能提供给外部使用的页面数据
 */
public class RouteResultPage extends DelegatingHost {

    /**
     * Starts INVALID and goes back to INVALID on reset; isPageUnavailable treats INVALID and
     * LOADING alike.
     */
    private PageState pageState = PageState.INVALID;
    /**
     * Stored by the setPageType(RouteViewState) overload; the base map mode methods use it and
     * report false when it is null.
     */
    private RouteViewState viewModel;
    /**
     * Source of every sub-API; null before executeApi and after reset, which makes all forwarding
     * methods fall back.
     */
    private RouteLogicApi logicApi;
    /**
     * Null until setScreenState is called; reset sets it to NON_FULL_SCREEN.
     */
    private ScreenMode screenState;
    /**
     * Single scene callback, replaced by each addPanelStateListener call rather than collected.
     */
    private SceneCallback callback;
    /**
     * Stays -1 until setCarPlateCount stores a value; this class only stores and returns it.
     */
    private int carPlateCount = -1;
    // Whether the yellow banner currently shows, as its module last reported.
    private boolean yBannerState;

    private PageType pageType = PageType.NORMAL;

    /**
     * Created with the page so panel trackers and the panel listener work right away; reset sets
     * it to null, so getPanelTracker and setPanelStateListener must not run after reset.
     */
    private PanelStateManager panelHelper = new PanelStateManager();

    public RouteResultPage(RouteResultHost base) {
        super(base);
    }

    /**
     * Overload chosen by parameter type: this one stores the view state, not the page type.
     */
    public void setPageType(RouteViewState viewModel) {
        this.viewModel = viewModel;
    }

    public PageType getPageType() {
        return pageType;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    /**
     * Must be called before any forwarding method has an effect.
     */
    public void executeApi(RouteLogicApi logicApi) {
        this.logicApi = logicApi;
    }

    /**
     * Each private getter returns null when no logic API is bound; callers call them twice, once
     * to check and once to use, re-reading logicApi both times.
     */
    private CalcCallback getCalcRouteApi() {
        return logicApi == null ? null : logicApi.getCalcRouteApi();
    }

    private MapViewLifecycle getMapApi() {
        return logicApi == null ? null : logicApi.getMapApi();
    }

    private MapLayerQuery getRouteEditApi() {
        return logicApi == null ? null : logicApi.getRouteEditApi();
    }

    private MapSensor getSensorApi() {
        return logicApi == null ? null : logicApi.getSensorApi();
    }

    private MapModeHandler getRouteFlowApi() {
        return logicApi == null ? null : logicApi.getRouteFlowApi();
    }

    private DrivingCallback getOverviewApi() {
        return logicApi == null ? null : logicApi.getOverviewApi();
    }

    @Nullable
    private RoutePlanModel getRoutePlanModel() {
        // Looks the model up by key in the ModelManager singleton and casts it; callers treat a
        // null result as no model.
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
        return routePlanModel;
    }

    public ScreenMode getScreenState() {
        return screenState;
    }

    public void setScreenState(ScreenMode screenState) {
        this.screenState = screenState;
    }

    public void addCalcEventListener(CalcEventListener calcEventListener) {
        if (logicApi != null) {
            logicApi.addCalcEventListener(calcEventListener);
        }
    }

    public void resetLogic() {
        if (logicApi != null) logicApi.reset();
    }

    /**
     * ==========================地图相关
     */
    public void addMapObserver(BNMapObserver mapObserver) {
        // The observer is only handed to the map API here; startMapMode is what forwards to
        // addMapObserver.
        if (getMapApi() != null) getMapApi().setMapObserver(mapObserver);
    }

    public void addMapViewListener(com.baidu.baidunavis.map.MapViewEventListener mapViewEventListener) {
        if (getMapApi() != null) getMapApi().setNaviListener(mapViewEventListener);
    }

    /**
     * startMapMode forwards to addMapObserver, stopMapMode to addNaviListener, pauseMapMode to
     * removeMapObserver and releaseMap to removeNaviListener.
     */
    public void startMapMode() {
        if (getMapApi() != null) getMapApi().addMapObserver();
    }

    public void stopMapMode() {
        if (getMapApi() != null) getMapApi().addNaviListener();
    }

    public void pauseMapMode() {
        if (getMapApi() != null) getMapApi().removeMapObserver();
    }

    public void releaseMap() {
        if (getMapApi() != null) getMapApi().removeNaviListener();
    }

    /**
     * ==========================传感器相关
     */
    public void setSensorEventListener(SensorEventListener2 sensorEventListener) {
        if (getSensorApi() != null) getSensorApi().setSensorEventListener(sensorEventListener);
    }

    /**
     * ==========================算路相关
     */
    public boolean calcRoute(int entry, int jamIndex, int jamVer, String eventId,
                             String routeMD5) {
        // False when no calculation API is bound, in which case no search is started.
        return getCalcRouteApi() == null ? false : getCalcRouteApi()
                .searchRouteForJam(entry, jamIndex, jamVer, eventId, routeMD5);
    }

    /**
     * 获取算路状态
     *
     * @return
     */
    public boolean hasRouteResult() {
        // Despite its name, this replans with the saved preference (entry 23). False when unbound.
        return getCalcRouteApi() == null ? false : getCalcRouteApi().searchRouteByPreferSetting();
    }

    /**
     * 是否存在指定entry的算路结果
     *
     * @return
     */
    public boolean requestRouteByEntry(int entry) {
        // Forwards to searchRoute(entry); false when unbound.
        return getCalcRouteApi() == null ? false : getCalcRouteApi().searchRoute(entry);
    }

    /**
     * 是否存在相同算路偏好的路线结果
     *
     * @return
     */
    public boolean requestRouteWithPrefer(int prefer, int subPrefer) {
        // Forwards the preference pair to searchRouteWithPrefer; false when unbound.
        return getCalcRouteApi() == null ? false : getCalcRouteApi().searchRouteWithPrefer(prefer, subPrefer);
    }

    /**
     * 主动请求一条指定算路（包含算路参数）
     *
     * @param bundle
     */
    public boolean requestRouteWithBundle(int entry, Bundle bundle) {
        // Forwards to the searchRoute overload that takes an entry and a Bundle; false when
        // unbound.
        return getCalcRouteApi() == null ? false : getCalcRouteApi().searchRoute(entry, bundle);
    }

    /**
     * 校验算路所需参数节点数据是否已经准备完成
     *
     * @param routePlanNode
     * @param entry
     * @return
     */
    public boolean requestRouteFromNode(RoutePlanNode routePlanNode, int entry) {
        // Forwards to searchRouteWithEndNode with the node and entry; false when unbound.
        return getCalcRouteApi() == null ? false : getCalcRouteApi().searchRouteWithEndNode(routePlanNode, entry);
    }

    /**
     * 接受算路请求的数据内容
     *
     * @param param
     * @return
     */
    public boolean acceptRouteData(RouteSearchParam2 param) {
        // Forwards to the searchRoute overload that takes a search parameter object; false when
        // unbound.
        return getCalcRouteApi() == null ? false : getCalcRouteApi().searchRoute(param);
    }

    /**
     * 获取算路结果
     *
     * @return
     */
    public @Nullable
    RouteTabModel getCalcRouteResult() {
        // Returns the calculation API's getRouteTab, or null when unbound.
        return getCalcRouteApi() == null ? null : getCalcRouteApi().getRouteTab();
    }

    /**
     * 获取算路参数
     *
     * @return
     */
    public @Nullable
    RouteDetailModel getCalcRouteInfo() {
        // Returns getRouteDetail from the calculation API, or null.
        return getCalcRouteApi() == null ? null : getCalcRouteApi().getRouteDetail();
    }

    /**
     * 获取当前算路目标
     *
     * @return
     */
    public RouteTabModel getCurrentRouteResult() {
        // Reads getPreRouteTab, not getRouteTab; null when unbound.
        return getCalcRouteApi() == null ? null : getCalcRouteApi().getPreRouteTab();
    }

    /**
     * 获取路线数据
     *
     * @return
     */
    public RouteModel getRouteDetailModel() {
        return getCalcRouteApi() == null ? null : getCalcRouteApi().getRouteModel();
    }

    /**
     * ===========页面内控制数据===============
     */

    /**
     * 获取面板状态跟踪器
     *
     * @param panel 面板类型
     * @return 状态跟踪器实例
     */
    public PanelStateTracker getPanelTracker(PanelType panel) {
        // Fails if called after reset, because panelHelper is then null.
        return panelHelper.getTracker(panel);
    }

    /**
     * 设置面板可见性监听器
     *
     * @param panelStateChangeListener 面板可见性变化监听器
     */
    public void setPanelStateListener(PanelVisibilityListener panelStateChangeListener) {
        panelHelper.setListener(panelStateChangeListener);
    }

    public PageState getPageState() {
        return pageState;
    }

    /**
     * Any state other than INVALID or LOADING counts as available.
     */
    public boolean isPageUnavailable() {
        return pageState == PageState.INVALID || pageState == PageState.LOADING;
    }

    public void setPageState(PageState pageState) {
        this.pageState = pageState;
    }

    /**
     * 检测当前页是否在规划页面
     *
     * @return
     */
    public boolean isRoutePlanOpen() {
        // Needs both logicApi and its route status; a missing one of them gives false.
        return logicApi == null || logicApi.getRouteStatus() == null ? false : logicApi.getRouteStatus().isRoutePlanOpen();
    }

    /**
     * 设置初次进入算路界面时的展示板型
     *
     * @param entry
     */
    public void showRouteEntry(int entry, boolean needShowAnimation) {
        if (logicApi != null) logicApi.showRouteEntry(entry, needShowAnimation);
    }

    /**
     * 是否需要出入场动画
     *
     * @param isShowAnimation
     */
    public void setRouteAnimation(boolean isShowAnimation) {
        if (logicApi != null) logicApi.setRouteAnimation(isShowAnimation);
    }

    public SearchParamManager getRouteParam() {
        return logicApi == null ? null : logicApi.getSearchParamManager();
    }

    /**
     * 获取起点
     *
     * @return
     */
    public RoutePlanNode getStartNode() {
        // Null when the parameter manager or its current search parameter is missing;
        // getRouteParam is called up to three times.
        return getRouteParam() == null || getRouteParam().getSearchParam() == null ? null
                : getRouteParam().getSearchParam().getStartNode();
    }

    /**
     * 获取终点
     *
     * @return
     */
    public RoutePlanNode getEndNode() {
        return getRouteParam() == null || getRouteParam().getSearchParam() == null ? null
                : getRouteParam().getSearchParam().getEndNode();
    }

    /**
     * 导航相关数据获取
     * ============================================
     */
    public boolean isRouteMode() {
        return logicApi == null || logicApi.getRouteStatus() == null ? false : logicApi.getRouteStatus().isRouteMode();
    }

    public void selectRoute(int routeIndex) {
        if (logicApi != null) logicApi.selectRoute(routeIndex);
    }

    public RouteSearchParam2 getCurrentRouteParam() {
        // Reaches the same search parameter as getStartNode, but reads logicApi directly instead
        // of going through getRouteParam.
        return logicApi == null || logicApi.getSearchParamManager() == null ? null : logicApi.getSearchParamManager().getSearchParam();
    }

    /**
     * 获取当前点选POI详情数据
     *
     * @return
     */
    public NearbySearchController getNearbyPoiModel() {
        // Taken from the route-edit API's nearby item model; null when unbound.
        return getRouteEditApi() == null ? null : getRouteEditApi().getNearbyItemModel();
    }

    /**
     * 重置路线编辑的气泡图层
     */
    public void clearRouteEdit() {
        // Forwards to the route-edit API's updateLayer.
        if (getRouteEditApi() != null) getRouteEditApi().updateLayer();
    }

    /**
     * ==========================卡片联动相关
     */

    public int getCarPlateCount() {
        return carPlateCount;
    }

    public void setCarPlateCount(int carPlateCount) {
        this.carPlateCount = carPlateCount;
    }

    /**
     * 路线计算参数是否发生过调整
     *
     * @return
     */
    public boolean isRouteChanged() {
        // The status queries below all return false when logicApi or its route status is missing.
        return logicApi == null || logicApi.getRouteStatus() == null ? false : logicApi.getRouteStatus().isRouteChanged();
    }

    /**
     * 当前是否是自动选路状态
     *
     * @return
     */
    public boolean isAutoPlan() {
        return logicApi == null || logicApi.getRouteStatus() == null ? false : logicApi.getRouteStatus().isAutoPlan();
    }

    /**
     * 是否是货车路线
     *
     * @return
     */
    public boolean isTruckRoute() {
        return logicApi == null || logicApi.getRouteStatus() == null ? false : logicApi.getRouteStatus().isTruckRoute();
    }

    public boolean isEtaShown() {
        return logicApi == null || logicApi.getRouteStatus() == null ? false : logicApi.getRouteStatus().isEtaShown();
    }

    public int getRouteCount() {
        // Reports 0 routes when no calculation API is bound.
        return getCalcRouteApi() == null ? 0 : getCalcRouteApi().getRouteCount();
    }

    /**
     * 初始赋值地图内状态
     *
     * @param exitNotChangeMapMode
     */
    public void setExitKeepMapMode(boolean exitNotChangeMapMode) {
        if (logicApi != null) logicApi.setExitKeepMapMode(exitNotChangeMapMode);
    }

    /**
     * 获取全路况信息
     */
    public YBannerModel getRouteDetailInfo() {
        // Null when either the calculation API or its route model is missing; otherwise returns
        // the route model's route data.
        if (getCalcRouteApi() == null || getCalcRouteApi().getRouteModel() == null) return null;
        return getCalcRouteApi().getRouteModel().getRouteData();
    }

    public void setRouteDetailType(int type) {
        // Silently ignored when the calculation API or its route model is missing.
        if (getCalcRouteApi() != null && getCalcRouteApi().getRouteModel() != null) {
            getCalcRouteApi().getRouteModel().setDetailType(type);
        }
    }

    public void setYBannerState(boolean state) {
        // Only stored here; the class itself never reads it.
        this.yBannerState = state;
    }

    public SceneCallback getCallback() {
        return callback;
    }

    /** Height in dp that the host scene covers at the top; 0 without a scene callback. */
    public int getTopOffset() {
        return callback == null ? 0 : callback.getTopOffset();
    }

    /**
     * Replaces any earlier callback; passing null makes the panel and offset methods no-ops or
     * fall back to 0.
     */
    public void addPanelStateListener(SceneCallback callback) {
        this.callback = callback;
    }

    public void startOverview() {
        // startOverview forwards to onEnterCompleted, hideOverview to startDrivingMode,
        // resetOverview to exitDrivingMode and refreshOverview to restartScheduling.
        if (getOverviewApi() != null) getOverviewApi().onEnterCompleted();
    }

    public void hideOverview() {
        if (getOverviewApi() != null) getOverviewApi().startDrivingMode();
    }

    public void resetOverview() {
        if (getOverviewApi() != null) getOverviewApi().exitDrivingMode();
    }

    public void refreshOverview() {
        if (getOverviewApi() != null) getOverviewApi().restartScheduling();
    }

    public CalcRouteState getCalcRouteState() {
        // With no calculation API bound this reports CALC_ROUTE_LOADING, so callers see a pending
        // calculation rather than a result.
        return getCalcRouteApi() == null ? CalcRouteState.CALC_ROUTE_LOADING : getCalcRouteApi().getCalcRouteState();
    }

    public int getSelectedRouteIndex() {
        // Falls back to index 0 when unbound.
        return logicApi == null ? 0 : logicApi.getSelectedRouteIndex();
    }

    public void setRouteEditVisible(boolean isShow) {
        if (getRouteEditApi() == null) return;
        getRouteEditApi().setRouteBubbleShow(isShow);
    }

    public void setRouteEditAnimation(boolean isShowAnimation) {
        if (getRouteEditApi() == null) return;
        getRouteEditApi().setRouteDetailAnimated(isShowAnimation);
    }

    public float getMapScale() {
        return getRouteEditApi() == null ? 0f : getRouteEditApi().getMapScale();
    }

    public RoutePlanTime getRoutePlanTime() {
        // Null when logicApi or its route status is missing; the setter below drops the value in
        // the same cases.
        return logicApi == null || logicApi.getRouteStatus() == null ? null : logicApi.getRouteStatus().getRoutePlanTime();
    }

    public void setRoutePlanTime(RoutePlanTime routePlanTime) {
        if (logicApi == null || logicApi.getRouteStatus() == null) return;
        logicApi.getRouteStatus().setRoutePlanTime(routePlanTime);
    }

    public int getRouteSortType() {
        // Falls back to 4 when logicApi or its route status is missing.
        return logicApi == null || logicApi.getRouteStatus() == null ? 4 : logicApi.getRouteStatus().getRouteSortType();
    }

    public boolean isRouteSorted() {
        return logicApi == null || logicApi.getRouteStatus() == null ? false : logicApi.getRouteStatus().isRouteSorted();
    }

    public String getRouteTypeCode() {
        // Falls back to "1" when logicApi or its route status is missing.
        return logicApi == null || logicApi.getRouteStatus() == null ? "1" : logicApi.getRouteStatus()
                .getRouteTypeCode();
    }

    public void setAddApproachPoiType(String addApproachPoiType) {
        if (logicApi == null || logicApi.getRouteStatus() == null) return;
        logicApi.getRouteStatus().setAddApproachPoiType(addApproachPoiType);
    }

    public void addViaPoint(GeoPoint geoPoint, String title, String uid) {
        // Via point changes are ignored when no logic API is bound.
        if (logicApi != null) logicApi.addViaPoint(geoPoint, title, uid);
    }

    public void removeViaPoint(int removeIndex) {
        if (logicApi != null) logicApi.removeViaPoint(removeIndex);
    }

    public void clearOverview() {
        // Forwards to tryEnterDrivingMode on the driving callback.
        if (getOverviewApi() != null) getOverviewApi().tryEnterDrivingMode();
    }

    public boolean isDrivingMode() {
        // isDrivingMode reads isInDrivingMode, isOverviewShown reads canEnterDrivingMode and
        // isOverviewActive reads isCancelEnterLightNav; all are false when unbound.
        return getOverviewApi() != null && getOverviewApi().isInDrivingMode();
    }

    public boolean isOverviewShown() {
        return getOverviewApi() == null ? false : getOverviewApi().canEnterDrivingMode();
    }

    public double getMapZoomLevel() {
        // Returns the route-edit API's getMapRotation, or 0 when unbound.
        return getRouteEditApi() == null ? 0 : getRouteEditApi().getMapRotation();
    }

    public int getZoomLevelForRoute(int level) {
        // Forwards the level to getLevelOffset; 0 when unbound.
        return getRouteEditApi() == null ? 0 : getRouteEditApi().getLevelOffset(level);
    }

    public int getMapLevel() {
        // When unbound, uses the default map level from the ScreenUtils2 singleton; otherwise
        // returns getMapOverlayCount.
        return getRouteEditApi() == null ? ScreenUtils2.getInstance()
                .getDefaultMapLevel() : getRouteEditApi().getMapOverlayCount();
    }

    public int getMapMaxZoom() {
        // Falls back to 21 when unbound; otherwise returns getMapStyle.
        return getRouteEditApi() == null ? 21 : getRouteEditApi().getMapStyle();
    }

    public boolean isRouteEditable() {
        // Unlike the other status queries, this one defaults to true when logicApi or its route
        // status is missing.
        return logicApi == null || logicApi.getRouteStatus() == null ? true : logicApi.getRouteStatus().isRouteEditable();
    }

    public void setPanelScrollStatus(PageScrollStatus status, boolean smooth) {
        // Ignored when no scene callback is set, as are expandPanel and collapsePanel.
        if (callback != null) callback.setPanelScrollStatus(status, smooth);
    }

    public boolean isInBaseMapMode() {
        // False while no view state has been stored; the setter drops the value in that case.
        return viewModel != null && viewModel.isInBaseMapMode();
    }

    public void setBaseMapMode(boolean inBaseMapMode) {
        if (viewModel != null) viewModel.setInBaseMapMode(inBaseMapMode);
    }

    public boolean isOverviewActive() {
        return getOverviewApi() != null && getOverviewApi().isCancelEnterLightNav();
    }

    public void expandPanel() {
        if (getCallback() != null) getCallback().expandPanel();
    }

    public void collapsePanel() {
        if (getCallback() != null) getCallback().collapsePanel();
    }

    public boolean isRouteCalcDone() {
        // False when the shared RoutePlanModel is missing.
        return getRoutePlanModel() == null ? false : getRoutePlanModel().isRouteCalcDone();
    }

    public boolean isNormalRoute() {
        // && binds tighter than ||, so this is true with no model, and otherwise only when
        // calculation is done and the route type is not 2; for example done with type 2 gives
        // false, and not done gives false.
        return getRoutePlanModel() == null || getRoutePlanModel().isRouteCalcDone() && getRoutePlanModel().getRouteType
                () != 2;
    }

    public boolean isSpecialRoute() {
        // Same shape as isNormalRoute but needs type 2, so with no model both methods return true
        // at once.
        return getRoutePlanModel() == null || getRoutePlanModel().isRouteCalcDone() && getRoutePlanModel().getRouteType
                () == 2;
    }

    /**
     * 重置算路结果页引用
     */
    public void reset() {
        // Clears the logic API, so every forwarding method falls back afterwards; callback,
        // viewModel, pageType, carPlateCount and yBannerState keep their values.
        this.pageState = PageState.INVALID;
        this.logicApi = null;
        this.screenState = ScreenMode.NON_FULL_SCREEN;
        this.panelHelper = null;
    }
}

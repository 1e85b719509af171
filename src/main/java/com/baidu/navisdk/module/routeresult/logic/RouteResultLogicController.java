/*
 * Runs the logic side of the route result page. It builds a set of helper controllers around one
 * shared page state object. On load it decides whether to calculate routes, reuse existing route
 * data or only reparse it, and it reacts to route planning messages. onCreate wires the
 * controllers and the message callback. onLoadData then starts the helpers and copies the load
 * flags into the page state, and doOnLoadData picks a search type and calls searchRoute. Planner
 * messages return through calcEventHandler into handleMessage, which updates state, map layers and
 * driving mode. onDestroyView stops the helpers and onDestroy drops every reference, so calls that
 * read the page state belong between onCreate and onDestroy.
 */
package com.baidu.navisdk.module.routeresult.logic;

import com.baidu.navisdk.asr.AsrManager;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baidunavis.util.CoordinateUtil;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.CarPlateHelper;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.NavMapManager;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.RoutePlanApi;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryController;
import com.baidu.navisdk.comapi.trajectory.TrajectoryModel;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.core.eventbus.EventBusImpl;
import com.baidu.navisdk.core.eventbus.events.CalcResultEvent;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.detector.DetectorManager;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiExecutor;
import com.baidu.navisdk.module.routeresult.framework.api.ApiResult;
import com.baidu.navisdk.module.routeresult.framework.helper.ThreadHelper;
import com.baidu.navisdk.module.routeresult.interfaces.SceneCallback;
import com.baidu.navisdk.module.routeresult.logic.base.RouteLogicBase;
import com.baidu.navisdk.module.routeresult.logic.calcroute.CalcRouteManager;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.BuildRouteState;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteData;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CarsResultParser;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteTabModel;
import com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces.CalcCallback;
import com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces.CalcEventListener;
import com.baidu.navisdk.module.routeresult.logic.calcroute.listener.RoutePlanMsgCallback;
import com.baidu.navisdk.module.routeresult.logic.driving.DrivingCallback;
import com.baidu.navisdk.module.routeresult.logic.driving.DrivingController;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceState;
import com.baidu.navisdk.module.routeresult.logic.mapbridge.MapViewHelper;
import com.baidu.navisdk.module.routeresult.logic.mapbridge.MapViewLifecycle;
import com.baidu.navisdk.module.routeresult.logic.maplayer.MapLayerController;
import com.baidu.navisdk.module.routeresult.logic.maplayer.MapLayerQuery;
import com.baidu.navisdk.module.routeresult.logic.maplayer.MapLayerView;
import com.baidu.navisdk.module.routeresult.logic.mapmode.MapModeHandler;
import com.baidu.navisdk.module.routeresult.logic.mapmode.MapModeHandlerImpl;
import com.baidu.navisdk.module.routeresult.logic.request.LimitController;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.module.routeresult.logic.searchparam.SearchParamManager;
import com.baidu.navisdk.module.routeresult.logic.searchparam.SearchParamManagerImpl;
import com.baidu.navisdk.module.routeresult.logic.sensor.MapSensor;
import com.baidu.navisdk.module.routeresult.logic.sensor.MapSensorManager;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.module.routeresult.logic.page.host.RouteResultHost;
import com.baidu.navisdk.module.routeresult.params.LoadParams;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.module.routeresult.params.voice.VoiceEvent;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.routeresult.view.support.module.voice.VoiceModuleImpl;
import com.baidu.navisdk.module.ugc.monitor.UgcMonitor;
import com.baidu.navisdk.module.routecar.YawBannerUtils;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.stat.item.NaviStatItem;
import com.baidu.navisdk.stat.item.PerfSwitch;
import com.baidu.navisdk.stat.item.PerfTrace;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.util.statistics.action.ActionLogger;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.navisdk.voice.RouteInfo;
import com.baidu.navisdk.module.lightnav.voice.VoiceManager2;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus2;
import com.baidu.nplatform.comapi.map.anim.MapAnimation;

import java.util.ArrayList;

/**
 * Plays three roles: it listens on the event bus for voice events, it follows the page logic
 * lifecycle, and it is the api the page's view uses to reach the controllers. The RouteLogicApi
 * methods below mostly delegate to other public methods of this class.
 */
public class RouteResultLogicController implements EventBus2.EventListener2, RouteLogicBase,
        com.baidu.navisdk.module.routeresult.logic.api.RouteLogicApi {
    private static final String TAG = RouteResultLogicController.class.getSimpleName();
    private boolean overlayShowing = false;

    private CalcRouteManager calcRouteController;

    private MapViewHelper mapEventController;

    private MapModeHandlerImpl mapModeController;

    private MapLayerController mapLayerController;

    private MapSensorManager mapStateController;

    private RoutePlanMsgCallback calcEventHandler;

    private DrivingController drivingController;

    /**
     * Shared page state. initControllers hands this same instance to the driving controller, calc
     * route manager, map layer controller and result parser, so a flag set here is seen by all of
     * them. It becomes null in onDestroy.
     */
    private RouteResultState pageModel;

    /**
     * May be null when onCreate got no dimens object, and every use checks for that. It also keeps
     * the exit-without-map-mode-change flag, which onDestroyView reads.
     */
    private RouteResultDimens pageModelManager;

    private Activity activity;

    private SearchParamManagerImpl routeSearchHolder;

    /**
     * Created anew on every initControllers call, unlike the helpers, which are kept if already
     * present. It holds the helper apis, the search param, the plate number and the page start
     * time.
     */
    private RouteResultLogic routeResultFramework;

    private CarsResultParser carsDataResolver;

    /**
     * Params from the latest onLoadData. doOnLoadData reads these stored params rather than its
     * own argument, and it does nothing when they are null.
     */
    private LoadParams loadParams;

    private ApiExecutor routeApiListener;

    /**
     * A single listener slot. Set, add and clear all replace this one reference, so adding a
     * second listener drops the first. handleMessage forwards most planner messages here.
     */
    private CalcEventListener calcEventListener;

    private SceneCallback sceneCallback;

    /**
     * Guards the entry 34 result speech so it plays once per arming. showEnterCarTts clears it;
     * onLoadDataFinished, onSearchParamUpdated with entry 34, and onDestroy set it again.
     */
    private boolean enterCarTtsPending = true;

    public boolean isOverlayShowing() {
        return overlayShowing;
    }

    /**
     * Order matters. The page state must exist before initControllers because the helpers receive
     * that instance. calcEventHandler must exist before the calc route manager is built with it.
     * registerRouteApi needs the framework object that initControllers creates. Statistic event
     * 2.1 is sent only when the statistics manager has not seen it yet.
     */
    @Override
    public void onCreate(RouteResultHost frameworkContext, RouteResultDimens pmm) {
        // The create time is traced only while the perf switch is on.
        if (PerfSwitch.enabled) {
            PerfTrace.begin(6);
            PerfTrace.record(6, "route_result_onCreate", System.currentTimeMillis());
        }

        this.activity = frameworkContext.getActivity();

        this.pageModelManager = pmm;
        // With no dimens object a fresh state is made. Otherwise the state kept by the dimens
        // object is reused, and initPageModel still covers a null return from it.
        if (pmm == null) {
            this.pageModel = new RouteResultState();
        } else {
            this.pageModel = pmm.getRouteResultLogic();
        }
        initPageModel();

        initCalcEventHandler();
        initControllers(frameworkContext);

        registerRouteApi();

        EventBus2.getInstance().register(this, VoiceEvent.class);

        if (!StatisticsManager.getInstance().hasEvent("2.1")) {
            StatisticsManager.getInstance().onEvent("2.1", "", null, null);
        }
    }

    /**
     * Registers one executor under this class's key, creating it only once. Api type 1 starts
     * navigation with entry 16 and no animation, and every other type is ignored.
     * executeWithCallback always returns null, so callers of that path get no result.
     */
    private void registerRouteApi() {
        if (routeApiListener == null) {
            routeApiListener = new ApiExecutor() {
                @Override
                public void execute(Api message) {
                    switch (message.getApiType()) {
                        case 1:
                            RouteResultLogicController.this.onEnterNavi(16, false);
                            break;

                        default:
                            break;
                    }
                }

                @Override
                public ApiResult executeWithCallback(Api message) {
                    return null;
                }
            };
        }

        // Runs on every call, even when the executor already existed, so the fresh framework from
        // initControllers gets it too.
        routeResultFramework.registerApi(RouteResultLogicController.class, routeApiListener);

    }

    /**
     * Every overload funnels into the four-argument form. Missing ints become -1 and a missing
     * object becomes null, so handleMessage always sees one shape. For example, notifyEvent(1002)
     * becomes handleMessage(1002, -1, -1, null).
     */
    private void initCalcEventHandler() {
        if (calcEventHandler == null) {
            calcEventHandler = new RoutePlanMsgCallback() {
                @Override
                public void notifyEvent(int event) {
                    notifyEvent(event, -1, -1, null);
                }

                @Override
                public void notifyEvent(int event, Object obj) {
                    notifyEvent(event, -1, -1, obj);
                }

                @Override
                public void notifyEvent(int event, int arg0, Object obj) {
                    notifyEvent(event, arg0, -1, obj);
                }

                @Override
                public void notifyEvent(int event, int arg0, int arg1, Object obj) {
                    handleMessage(event, arg0, arg1, obj);
                }
            };
        }
    }

    /**
     * Each helper is built only if absent, so a second call keeps the existing ones, but the
     * framework object is always replaced. Helpers that take the framework and page state get the
     * instances made here. The set calls afterwards publish each helper through the framework so
     * other parts can reach it.
     */
    private void initControllers(RouteResultHost frameworkContext) {
        routeResultFramework = new RouteResultLogic(frameworkContext);

        if (routeSearchHolder == null) {
            routeSearchHolder = new SearchParamManagerImpl();
        }

        if (drivingController == null) {
            drivingController = new DrivingController(routeResultFramework, pageModel);
        }

        if (calcRouteController == null) {
            calcRouteController = new CalcRouteManager(routeResultFramework, calcEventHandler, pageModel);
        }

        if (mapEventController == null) {
            mapEventController = new MapViewHelper();
        }

        if (mapLayerController == null) {
            mapLayerController = new MapLayerController(pageModel);
        }

        if (mapStateController == null) {
            mapStateController = new MapSensorManager();
        }

        if (mapModeController == null) {
            mapModeController = new MapModeHandlerImpl();
        }

        if (carsDataResolver == null) {
            carsDataResolver = new CarsResultParser(routeResultFramework, pageModel);
        }

        // 初始化控制器
        routeResultFramework.setCalcRouteApi(calcRouteController);
        routeResultFramework.setMapEventApi(mapEventController);
        routeResultFramework.setMapLayerApi(mapLayerController);
        routeResultFramework.setMapModeApi(mapModeController);
        routeResultFramework.setSearchParamApi(routeSearchHolder);
        routeResultFramework.setSensorApi(mapStateController);
        routeResultFramework.setDrivingApi(drivingController);

        // The framework gets the same page state object the helpers already hold.
        routeResultFramework.setLogicModel(pageModel);
    }

    /**
     * Starts the helpers built in initControllers. It is called from onLoadData, so onCreate must
     * have run first. stopController undoes the listener, map view, layer and sensor steps in the
     * same order.
     */
    private void initController() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "initController --> start initController!!!");
        }
        drivingController.init();

        routeSearchHolder.init();

        calcRouteController.registerListeners();

        mapEventController.prepareMapView();

        mapLayerController.onResume();

        mapStateController.onStart();

        mapModeController.placeholder();

        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "initController --> end initController!!!");
        }
    }

    /**
     * Mirror of initController, called from onDestroyView. The driving, search param and map mode
     * helpers have no matching stop step here.
     */
    private void stopController() {
        calcRouteController.unregisterListeners();
        mapEventController.releaseMapView();
        mapLayerController.onPause();
        mapStateController.onStop();
    }

    /**
     * These getters hand out the helpers through narrower interfaces. They return null after
     * onDestroy clears the fields.
     */
    @Override
    public CalcCallback getCalcRouteController() {
        return calcRouteController;
    }

    @Override
    public MapLayerQuery getMapLayerController() {
        return mapLayerController;
    }

    @Override
    public MapViewLifecycle getMapEventController() {
        return mapEventController;
    }

    @Override
    public MapModeHandler getMapModeController() {
        return mapModeController;
    }

    @Override
    public MapSensor getMapStateController() {
        return mapStateController;
    }

    @Override
    public SearchParamManager getSearchParamManager() {
        return routeSearchHolder;
    }

    @Override
    public DrivingCallback getDrivingController() {
        return drivingController;
    }

    /**
     * Replaces any earlier listener. A null argument turns off forwarding of planner messages.
     */
    @Override
    public void setCalcEventListener(CalcEventListener calcEventListener) {
        this.calcEventListener = calcEventListener;
    }

    // ---- RouteLogicApi: the page's view reaches the logic through these ----

    @Override
    public CalcCallback getCalcRouteApi() {
        // Each view-facing api method returns the same helper as the matching getter above, seen
        // through the interface the view expects.
        return getCalcRouteController();
    }

    @Override
    public MapViewLifecycle getMapApi() {
        return getMapEventController();
    }

    @Override
    public MapLayerQuery getRouteEditApi() {
        return getMapLayerController();
    }

    @Override
    public MapSensor getSensorApi() {
        return getMapStateController();
    }

    @Override
    public MapModeHandler getRouteFlowApi() {
        return getMapModeController();
    }

    @Override
    public DrivingCallback getOverviewApi() {
        return getDrivingController();
    }

    /** No route status is kept apart from the page model; the page uses its defaults. */
    @Override
    public RouteStatus getRouteStatus() {
        return null;
    }

    /**
     * Although named add, it replaces the single listener slot rather than appending.
     */
    @Override
    public void addCalcEventListener(CalcEventListener calcEventListener) {
        setCalcEventListener(calcEventListener);
    }

    /**
     * Only clears the calc event listener; the helpers and the page state stay in place.
     */
    @Override
    public void reset() {
        clearCalcEventListener();
    }

    /**
     * Goes to onEnterNavi, which reports page time, hands the selection to the scene callback and
     * records route statistics.
     */
    @Override
    public void showRouteEntry(int entry, boolean needShowAnimation) {
        onEnterNavi(entry, needShowAnimation);
    }

    /**
     * Goes to onBackToNav, which reports the return to navigation and records route statistics,
     * not only an animation setting.
     */
    @Override
    public void setRouteAnimation(boolean isShowAnimation) {
        onBackToNav(isShowAnimation);
    }

    /**
     * Uses changeToRoute, so the viewed route mask, the map focus and the driving selection change
     * together.
     */
    @Override
    public void selectRoute(int routeIndex) {
        changeToRoute(routeIndex);
    }

    @Override
    public int getSelectedRouteIndex() {
        return getRouteIndex();
    }

    /**
     * Stores the flag in the dimens object, where onDestroyView reads it to decide whether to
     * reset map mode. Nothing happens when no dimens object was given.
     */
    @Override
    public void setExitKeepMapMode(boolean exitNotChangeMapMode) {
        exitRouteResult(exitNotChangeMapMode);
    }

    /**
     * Only forwards the POI to the scene callback; the search param is not changed here.
     */
    @Override
    public void addViaPoint(GeoPoint geoPoint, String title, String uid) {
        onMapPoiSelected(geoPoint, title, uid);
    }

    @Override
    public void removeViaPoint(int removeIndex) {
        onRouteRemoved(removeIndex);
    }

    @Override
    public void clearCalcEventListener() {
        calcEventListener = null;

    }

    //逻辑model 相关操作
    private void initPageModel() {
        if (pageModel == null) {
            pageModel = new RouteResultState();
        }
    }

    @Override
    public RouteResultState getPageModel() {
        return pageModel;
    }


    /**
     * 进行数据加载操作
     *
     * @param loadParams
     */
    @Override
    public void onLoadData(LoadParams loadParams) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onLoadData --> loadParams = " + loadParams);
        }

        initController();

        if (sceneCallback != null) {
            pageModel.setPageState(sceneCallback.getPageState());
            pageModel.setViewedRouteMask(sceneCallback.getViewedRouteMask());
        }

        // 缓存进入前的底图模式
        mapModeController.cacheMode();

        this.loadParams = loadParams;
        if (this.loadParams != null) {
            // For entry 7 with an external source, that source goes to the route planner before
            // any search.
            if (loadParams.entry == 7 &&
                    !TextUtils.isEmpty(loadParams.extSrc)) {
                BNRoutePlaner.getInstance().setExtSrc(loadParams.extSrc);
            }

            pageModel.setHasUpdate(this.loadParams.hasUpdate);

            //语音
            pageModel.setFromVoice(loadParams.fromVoice);

            // A return from any of the three navigation kinds counts as back from nav; for
            // example, backFromLightNav true alone gives true. In that case driving mode is
            // stopped and the long distance flag is cleared.
            boolean isBackFromNav = this.loadParams.backFromProNav || this.loadParams.backFromLightNav
                    || this.loadParams.backFromFakeNav;

            if (isBackFromNav) {
                drivingController.setStopped(true);
            }

            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "onLoadData --> isBackFromNav = " + isBackFromNav);
            }
            if (isBackFromNav) {
                LongDistanceState.getInstance().isLongDistance = false;
            }

            // 从导航页面返回
            pageModel.setBackFromNav(isBackFromNav);

            pageModel.setBackFromLightNav(this.loadParams.backFromLightNav);
            pageModel.setBackFromProNav(this.loadParams.backFromProNav);

            pageModel.setContainsBackFromVoice(this.loadParams.containsBackFromVoice);
        }
    }

    @Override
    public void doOnLoadData(final LoadParams loadParams) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "doOnLoadData --> LoadParams = " + loadParams);
        }
        if (this.loadParams != null) {
            if (this.loadParams.backFromNavResult) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "doOnLoadData --> isBackFromNavResult, 强制不走doOnLoadData流程，"
                            + "避免子线程切换了底图模式");
                }
            } else {
                boolean isBackFromNav = pageModel.isBackFromNav();
                // A search is needed when the params ask for a refresh, the page returns from
                // elsewhere, or the plate based limit changed. isPlatePreferChanged may show a
                // toast and turn the limit on as a side effect.
                boolean needSearch = this.loadParams.needRefresh || this.loadParams.backFromOther
                        || isPlatePreferChanged();
                boolean hasRouteResult = this.loadParams.hasRouteResult;

                // Stored after isPlatePreferChanged has compared against the old value, so the
                // next load compares against the plate seen now.
                routeResultFramework.setCurrentPlateNum(CarPlateHelper.getCarPlate());
                pageModel.setPoiFromBaiduMap(this.loadParams.poiFromBaiduMap);

                // 如果是从添加途径点返回
                if (this.loadParams.containsBackFromSelectPoint) {
                    // A return from the select point page replaces needSearch with
                    // backFromSelectPoint, dropping the refresh and plate checks above.
                    needSearch = this.loadParams.backFromSelectPoint;
                    RouteSearchParam2 searchParam = routeResultFramework.getRouteSearchParam();
                    if (searchParam != null) {
                        // At most three approach nodes are allowed. With three already present
                        // there is no search and a toast is shown. With two, the new node is added
                        // and the count reported, for example 3.
                        if (searchParam.getApproachNodes().size() >= 3) {
                            if (NavLogUtils.debugEnabled) {
                                NavLogUtils.logDebug(TAG,
                                        "doOnLoadData --> approach node count is more than 3!!!");
                            }
                            needSearch = false;
                            ToastUtil.showToastRes(routeResultFramework.getContext(), R.string.nsdk_string_rg_add_via_exceeded);
                        } else {
                            RoutePlanNode approachNode = buildApproachNode(this.loadParams);
                            if (approachNode == null) {
                                if (NavLogUtils.debugEnabled) {
                                    NavLogUtils.logDebug(TAG, "doOnLoadData --> approach node is null!!!");
                                }
                            } else {
                                searchParam.addApproachNode(approachNode);
                                routeResultFramework.setRouteSearchParam(searchParam);

                                int approachCount = searchParam.getApproachNodes().size();
                                sceneCallback.onApproachNodeAdded(approachNode);

                                StatisticsManager.getInstance().onEvent("2.a",
                                        "5",
                                        String.valueOf(approachCount),
                                        null);
                            }
                        }
                    }
                }

                pageModel.setNeedSearch(needSearch);

                routeResultFramework.setCurrentPlateNum(CarPlateHelper.getCarPlate());

                // The preference used for this calculation is saved unless this is a back return,
                // or when both the params and the state report an update.
                if (!pageModel.isBack() || (this.loadParams.hasUpdate && pageModel.isHasUpdate())) {
                    // 记录下本次算路时的偏好值
                    PreferencePrefs.getInstance().setLastPrefer(BNSettingManager.getLastRouteSearchMCarPrefer());
                    NavLogUtils.logDebug("",
                            "routesort onLoadData set prefer " + BNSettingManager.getLastRouteSearchMCarPrefer());
                }

                // 从导航页面返回
                if (isBackFromNav) {
                    // State 2 is set first, but the next condition always holds for a
                    // back-from-nav return. So the state ends as 1 or 0, by hasRouteResult, unless
                    // the pre-calculation below sets 2 again.
                    pageModel.setPageState(2);
                }

                // Page state 1 when route data already exists, 0 when it must be calculated. A
                // back return with nothing changed keeps the state it had.
                if (!pageModel.isBack() || isBackFromNav
                        || (this.loadParams.hasUpdate && pageModel.isHasUpdate()) || needSearch) {
                    pageModel.setPageState(hasRouteResult ? 1 : 0);
                }

                // For entry 6 with pre-calculation requested, a preview runs before the real
                // search. On success the page counts as having a result, in state 2. With the perf
                // switch on, only the map rect and the map controller flag are set; otherwise
                // overlays are cleared and the preview drawn, except on a back return. Map mode
                // changes in every branch.
                if (this.loadParams.entry == 6
                        && pageModel.isTriggerPreCalcRoute()) {
                    boolean tempRet = preCalcRoute();
                    if (tempRet) {
                        hasRouteResult = true;
                        pageModel.setPageState(2);

                        if (PerfSwitch.enabled) {
                            mapLayerController.setMapViewRectBeforeCalcRoute(false);
                            BNMapController.getInstance().setPreRoutePlanStatus(true);
                        } else {
                            mapLayerController.clearOverlays();
                            mapModeController.setPreRoutePlanStatus(true);

                            if (mapLayerController != null
                                    && !pageModel.isBack()) {
                                mapLayerController.drawPreRoute(true);
                            }
                        }
                        mapModeController.changeMode(true, null);
                    } else {
                        // 预算路失败
                        mapModeController.changeMode(true, null);
                    }

                    pageModel.setAlreadyPreCalcRoute(tempRet);
                } else {
                    pageModel.setAlreadyPreCalcRoute(false);
                    mapModeController.changeMode(true, null);
                }

                // For entry 7, the traffic layer follows the map config setting.
                if (this.loadParams.entry == 7) {
                    boolean isOn = NavMapManager.getInstance().isMapConfigTrafficOn();
                    MapViewFactory.getInstance().getMapView().setTraffic(isOn);
                }

                // Only indices 0 to 2 are accepted; anything else, such as -1, keeps the current
                // route index.
                if (this.loadParams.routeIndex >= 0 && this.loadParams.routeIndex <= 2) {
                    pageModel.setCurRouteIndex(this.loadParams.routeIndex);
                }

                // After professional navigation the map view is kept as it was and the default
                // animation is skipped.
                if (this.loadParams.backFromProNav) {
                    pageModel.setKeepMapStatus(true);
                    pageModel.setNeedDefaultAnim(false);
                }

                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "doOnLoadData --> loadParams = " + loadParams
                            + "isBack = " + pageModel.isBack() + ", isBackFromNav = "
                            + isBackFromNav + ", isHasUpdate = " + this.loadParams.hasUpdate +
                            ", needSearch = " + needSearch);
                }

                // A light nav return allows driving mode only when the destination was not
                // reached; other nav returns turn it off.
                if (pageModel.isBackFromLightNav()) {
                    NavLogUtils.logDebug("DrivingCar", "轻导航返回，isArriveDest: " + this.loadParams.arriveDest);
                    drivingController.setDrivingEnabled(!this.loadParams.arriveDest);
                } else if (pageModel.isBackFromNav()) {
                    drivingController.setDrivingEnabled(false);
                }

                // A plain back return with nothing to refresh: no search runs, overlays are
                // cleared, and driving mode is entered when allowed. Long distance routes may then
                // get a simulated build message.
                if (pageModel.isBack() && !isBackFromNav
                        && !this.loadParams.hasUpdate && !needSearch) {
                    mapLayerController.clearOverlays();

                    if (drivingController.canEnterDrivingMode()) {
                        drivingController.tryEnterDrivingMode();
                    }

                    backWithoutCalcAndParsePb();
                } else {
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "doOnLoadData --> loadParams = " + loadParams
                                + "isBack = " + pageModel.isBack() + ", isBackFromNav = "
                                + isBackFromNav + ", isHasUpdate = " + this.loadParams.hasUpdate +
                                ", needSearch = " + needSearch + ", entry = " + this.loadParams.entry
                                + ", prefer = " + this.loadParams.prefer + "hasRouteResult = " +
                                hasRouteResult);
                    }

                    // 1: 算路并解析pb, 2: 不算路不解析pb, 3: 不算路但解析pb
                    int searchType = -1;
                    // Traced examples: back from nav gives 3; a back return with no search and no
                    // update gives 2; a fresh entry with route data gives 2 and without it gives
                    // 1.
                    if (pageModel.isBack()) {
                        if (isBackFromNav) {
                            searchType = 3;
                        } else if (needSearch) {
                            searchType = 1;
                        } else if (this.loadParams.hasUpdate && pageModel.isHasUpdate()) {
                            searchType = 1;
                        } else {
                            searchType = 2;
                        }
                    } else {
                        if (hasRouteResult) {
                            searchType = 2;
                        } else {
                            searchType = 1;
                        }
                    }

                    //记录算路点位
                    TrajectoryModel.getInstance().isRecording = true;

                    // The map rect is set only outside all view mode. The true argument is used
                    // only for a non-nav calculation with the perf switch off.
                    if (!pageModel.isAllViewMode()) {
                        NavLogUtils.logDebug(TAG, "doOnLoadData --> setMapViewRectBeforeCalcRoute enter!!!");
                        if (isBackFromNav) {
                            mapLayerController.setMapViewRectBeforeCalcRoute(false);
                        } else if (PerfSwitch.enabled) {
                            mapLayerController.setMapViewRectBeforeCalcRoute(false);
                        } else {
                            mapLayerController.setMapViewRectBeforeCalcRoute(true);
                        }
                    }

                    // The entry and preference from the params are written into the search param
                    // before searchRoute reads it.
                    RouteSearchParam2 searchParam = getRouteSearchParam();
                    if (searchParam != null) {
                        searchParam.setEntry(loadParams.entry);
                        searchParam.setPrefer(loadParams.prefer);
                        updateRouteSearchParam(searchParam);
                    }

                    //开始算路
                    searchRoute(searchType);

                    // The start time is stamped for non-back loads, and for the listed entries
                    // even on a back return. recordRouteStat later commits it.
                    if (!pageModel.isBack() || this.loadParams.entry == 4
                            || this.loadParams.entry == 6
                            || this.loadParams.entry == 20
                            || this.loadParams.entry == 21
                            || this.loadParams.entry == 33
                            || this.loadParams.entry == 23
                            || this.loadParams.entry == 24
                            || this.loadParams.entry == 25) {
                        TimeStamper.getInstance().setStartTime(System.currentTimeMillis());
                    }

                }
            }
        }
    }

    /**
     * Maps the search type to a manager call. Type 1 searches with the current search param. Type
     * 2 resets the framework's search param and reuses the existing data. Type 3 refreshes after a
     * return. Any other value, including the initial -1, does nothing.
     */
    private void searchRoute(int searchType) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "searchRoute --> routeSearchType = " + searchType);
        }
        switch (searchType) {
            case 1:
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "searchRoute --> RouteSearch：进行算路，解析pb数据，刷新驾车页");
                }
                if (calcRouteController != null && getRouteSearchParam() != null) {
                    calcRouteController.searchRoute(getRouteSearchParam());
                }
                break;
            case 2:
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "searchRoute --> RouteSearchWithData：不进行算路，不解析pb数据，刷新驾车页");
                }
                RouteSearchParam2 searchParam = routeResultFramework.getRouteSearchParam();
                if (searchParam != null) {
                    searchParam.reset();
                    routeResultFramework.setRouteSearchParam(searchParam);
                }
                if (calcRouteController != null) {
                    calcRouteController.searchRouteWithPb();
                }
                break;
            case 3:
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "searchRoute --> RouteSearchRefresh：不进行算路，解析pb数据，刷新驾车页");
                }
                if (calcRouteController != null) {
                    calcRouteController.refreshRouteByBack();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null after onDestroy clears the holder, so callers must check the result.
     */
    private RouteSearchParam2 getRouteSearchParam() {
        return routeSearchHolder == null ? null : routeSearchHolder.getSearchParam();
    }

    /**
     * 构造途径点
     */
    private RoutePlanNode buildApproachNode(LoadParams loadParams) {
        RoutePlanNode approachNode = null;
        if (loadParams != null) {
            approachNode = new RoutePlanNode();
            approachNode.setName(loadParams.name);
            approachNode.setCityName(loadParams.cityName);
            approachNode.setDistrictID(loadParams.cityId);
            approachNode.setFrom(1);
            approachNode.setNodeType(1);
            approachNode.setGeoPoint(CoordinateUtil.toGeoPoint((int) loadParams.pointX, (int) loadParams.pointY));
        }
        return approachNode;
    }

    /**
     * Acts only for long distance routes whose build message had not arrived before the page hid,
     * a flag that onDestroyView sets. If the planner reports the build ready for the saved request
     * id, message 18 is sent through both the planner api and the planner after 500 ms, so
     * listeners act as though the message had come in.
     */
    private void backWithoutCalcAndParsePb() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "backWithoutCalcAndParsePb --> isLongDistance = "
                    + LongDistanceState.getInstance().isLongDistance);
        }

        if (!LongDistanceState.getInstance().isLongDistance || pageModel == null) {
            return;
        }

        CalcRouteData routeResultModel = pageModel.getRouteCalcState();
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "backWithoutCalcAndParsePb --> calcRouteResultModel = "
                    + routeResultModel);
        }
        if (routeResultModel != null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "backWithoutCalcAndParsePb --> isReceiveBuildMsgBeforeHide = "
                        + routeResultModel.isReceiveBuildMsgBeforeHide());
            }

            if (!routeResultModel.isReceiveBuildMsgBeforeHide()) {
                if (BNRoutePlaner.getInstance().checkBuildRouteReady(
                        false, routeResultModel.getCalcRequestId())) {
                    ThreadHelper.postHighPriorityDelayed(TAG, 500L, new Runnable() {
                        @Override
                        public void run() {
                            if (NavLogUtils.debugEnabled) {
                                NavLogUtils.logDebug(TAG, "backWithoutCalcAndParsePb --> " +
                                        "在驾车页隐藏之前没有收到二片消息，模拟发送一个二片成功消息!!!");
                            }

                            RoutePlanApi.sendMessage(null, 18);
                            BNRoutePlaner.getInstance().notifyMessage(null, 18, -1);
                        }
                    });
                } else {
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "backWithoutCalcAndParsePb --> is not build route ready!!!");
                    }
                }
            }
        }
    }

    public void setSearchParam(RouteSearchParam2 searchParam) {
        if (routeSearchHolder != null) {
            routeSearchHolder.setSearchParam(searchParam);
        }
    }

    /**
     * Same effect as setSearchParam; both replace the holder's param and do nothing after
     * onDestroy.
     */
    public void updateRouteSearchParam(RouteSearchParam2 param) {
        if (routeSearchHolder != null) {
            routeSearchHolder.setSearchParam(param);
        }
    }

    /**
     * Also passes the callback to the framework when that exists. A callback set before onCreate
     * is kept here but not given to the framework that initControllers creates later.
     */
    @Override
    public void setSceneCallback(SceneCallback callback) {
        sceneCallback = callback;
        if (routeResultFramework != null) {
            routeResultFramework.setSceneCallback(callback);
        }
    }

    /**
     * 限行偏好变化
     *
     * @return
     */
    private boolean isPlatePreferChanged() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "isPlatePreferChanged --> isGoToCarPlateSettingPage = "
                    + routeResultFramework.isCarPlateRequired());
        }

        if (routeResultFramework.isCarPlateRequired()) {
            routeResultFramework.setGoToCarPlateSettingPage(false);
            // 0x20 为上次算路偏好中的限行位
            boolean lastCalcPrefer = (BNRoutePlaner.getInstance().getCalcPreference()
                    & 0x20) != 0;

            String curProvinceNum = CarPlateHelper.getCarPlate();
            String lastProvinceNum = routeResultFramework.getCurrentPlateNum();
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "isPlatePreferChanged --> isLastOpen = "
                        + lastCalcPrefer + ", curPlateNum = " + curProvinceNum
                        + ", lastPlateNum = " + lastProvinceNum);
            }
            if (lastCalcPrefer) {
                if (!TextUtils.equals(curProvinceNum, lastProvinceNum)) {
                    StatisticsManager.getInstance().onEvent("2.n.4");
                    if (!TextUtils.isEmpty(curProvinceNum)) {
                        // 如果车牌为空，则不弹toast
                        ToastUtil.showToast(routeResultFramework.getContext(), ViewInflater.getResources().getString(R.string.nsdk_route_result_limit_cal, getPlateTail(curProvinceNum)));
                    }
                    return true;
                }
            } else {
                // Examples: old plate set and new one different gives a switch. Old empty and new
                // set gives an add. Both empty gives neither, so only the limit controller can
                // force true.
                boolean isSwitchCar = !TextUtils.isEmpty(lastProvinceNum) && !TextUtils.equals(curProvinceNum, lastProvinceNum);
                boolean isAddCar = (lastProvinceNum == null || lastProvinceNum.length() <= 0)
                        && (curProvinceNum != null && curProvinceNum.length() > 0);
                if (isSwitchCar || isAddCar || LimitController.isLimitEnabled()) {
                    LimitController.setLimitEnabled(true);

                    // 32 is 0x20, the same limit bit tested above.
                    YawBannerUtils.updatePreferValue(32, true);

                    StatisticsManager.getInstance().onEvent("2.n.4");

                    ToastUtil.showToast(routeResultFramework.getContext(), ViewInflater.getResources()
                            .getString(R.string.nsdk_route_result_limit_cal,
                                    getPlateTail(curProvinceNum)));
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 从车牌中解析车牌尾号
     */
    private String getPlateTail(String carPlateStr) {
        String tailStr = "";

        try {
            tailStr = carPlateStr.substring(carPlateStr.length() - 2, carPlateStr.length());
        } catch (Exception e) {

        }

        if (TextUtils.isEmpty(tailStr) || tailStr.length() != 2) {
            tailStr = carPlateStr;
        }

        return tailStr;
    }

    /**
     * 用当前的起终点发起预算路
     *
     * @return 预算路是否发起成功
     */
    private boolean preCalcRoute() {
        boolean status = false;
        RouteSearchParam2 searchParam = getRouteSearchParam();
        if (searchParam != null && this.loadParams != null) {
            RoutePlanNode startNode = searchParam.getStartNode();
            ArrayList<RoutePlanNode> endNodeList = searchParam.getEndNodes();
            Bundle b = new Bundle();
            if (endNodeList == null || endNodeList.size() == 0) {
                return status;
            }
            status = BNRoutePlaner.getInstance().preloadRoute(
                    startNode, endNodeList, loadParams.entry, b);

            if (status) {
                try {
                    // 算路请求参数打点
                    RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelManager
                            .getInstance().getModel(
                                    "RoutePlanModel");
                    ActionLogger.getInstance().logAction(
                            mRoutePlanModel != null ? mRoutePlanModel
                                    .getStartNode() : null,
                            mRoutePlanModel != null ? mRoutePlanModel
                                    .getEndNode() : null,
                            "route_plan",
                            mRoutePlanModel != null ? mRoutePlanModel
                                    .getNetMode() : "online", "");
                } catch (Exception e) {
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG,
                                "kpi 统计 exception = " + e.toString());
                    }
                }
            }
            BNRoutePlaner.getInstance().finishPreloadRoute(b);
            NavLogUtils.logDebug(TAG, "meetingPreloadRoute()  ret: " + status);

        }
        return status;
    }

    /**
     * Undoes the parse failed flag that message 3040 sets.
     */
    @Override
    public void clearParseFailed() {
        if (pageModel != null) {
            pageModel.setParseFailed(false);
        }
    }

    @Override
    public void onLoadDataFinished(LoadParams loadParams) {
        if (loadParams.entry == 34) {
            enterCarTtsPending = true;
        }
    }

    /**
     * The page is ready: the map shows the routes' overview in the page's rect.
     */
    @Override
    public void onReady() {
        if (mapLayerController != null) {
            mapLayerController.initLayer();
        }
    }

    /**
     * Resumes trajectory recording and stamps the page start time used by the 2.y.1 duration
     * events. It clears the exit flag, so a later destroy resets map mode again, and refocuses the
     * current route's bubble when the map draws routes. Guidance status and the UGC monitor start
     * only while the detector runs.
     */
    @Override
    public void onResumeNavi() {
        if (drivingController != null) {
            drivingController.setPageHidden(false);
        }
        TrajectoryModel.getInstance().isLocationPaused = false;
        TrajectoryModel.getInstance().isRecording = true;

        TrajectoryController.getInstance().startRecordCarNavi(true);

        if (routeResultFramework != null) {
            routeResultFramework.setPageExistsTime(System.currentTimeMillis());
        }

        if (pageModelManager != null) {
            pageModelManager.setExitNotChangeMapMode(false);
        }
        if (mapLayerController != null) {
            mapLayerController.setPageArrowVisible(true);
        }
        if (getPageModel().isDrawRouteByMap() && mapLayerController != null) {
            mapLayerController.focusRouteBubble(routeResultFramework.getCurRouteIndex(), true);
        }

        if (DetectorManager.getInstance().isRunning()) {
            JNIGuidanceControl.getInstance().setNaviPageStatus(1);
            UgcMonitor.getInstance().start(1);
        }
    }

    @Override
    public void onPauseNavi() {
        if (mapModeController != null) {
            mapModeController.setMapObserver(
                            mapEventController.getMapObserver());
        }

        if (pageModel != null && pageModel.isBack() && !pageModel.isBackFromNav()) {
            BdussHelper.notifyRouteReady();
        }

        if (pageModel.isLandscape()) {
            postResetRouteDetail(500);
        }
    }

    /**
     * Runs resetDetailIndexTask through the scheduler; onDestroyView cancels the same task.
     */
    private void postResetRouteDetail(int delay) {

        TaskScheduler.getInstance().executeDelayed(resetDetailIndexTask, new Listener(100, 0), delay);
    }

    @Override
    public void onResume() {
        boolean isCouldEntryDrivingModeWhenResume = true;
        ApiResult api = routeResultFramework.executeApi(
                new ModuleViewBinder(7));
        if (api != null && api.results != null && api.results.length > 0
                && api.results[0] instanceof Boolean) {
            isCouldEntryDrivingModeWhenResume = (Boolean) api.results[0];
        }
        if (drivingController != null
                && drivingController.canEnterDrivingMode()
                && pageModel.canAutoEnterDrivingMode()
                && isCouldEntryDrivingModeWhenResume) {
            drivingController.tryEnterDrivingMode();
        }
        if (mapLayerController != null) {
            mapLayerController.onResume();
        }
    }

    @Override
    public void onPause() {
        if (drivingController != null) {
            drivingController.leaveDrivingMode(false);
        }
    }

    @Override
    public void onDestroyView() {
        //停止轨迹记录
        TrajectoryModel.getInstance().isLocationPaused = true;
        TrajectoryModel.getInstance().isRecording = false;

        if (pageModel != null) {
            pageModel.setHasResponse(false);
        }
        RouteResultDimens.setPageExist(false);

        if (drivingController != null) {
            drivingController.setPageHidden(true);
            drivingController.onDestroyView();
        }

        if (mapModeController != null) {
            if (pageModelManager == null || !pageModelManager.getExitNotChangeMapMode()) {

                NavMapManager.getInstance().removeNaviMapListener();
                if (DetectorManager.getInstance().isRunning()) {
                    NavMapManager.getInstance().handleRoadCondition(0);

                    NavMapManager.getInstance().setNaviMapMode(0);
                }

                mapModeController.reset();
                NavMapManager.getInstance().handleMapOverlays(0);
            }
        } else {
            if (!BdussHelper.isInCruise()) {
                mapModeController.reset();
            }
        }

        if (mapLayerController != null) {
            mapLayerController.clearRouteLayers();
            mapLayerController.clearPoiLayers();
        }

        // Map-drawn routes keep their layer with labels hidden; otherwise the map view itself is
        // reset.
        if (!pageModel.isDrawRouteByMap()) {
            if (getMapEventController() != null) {
                getMapEventController().resetMapView();
            }
        } else {
            if (mapLayerController != null) {
                mapLayerController.showRouteLabels(false);
            }
        }
        // In cruise, the map scene switches after the reset above.
        if (BdussHelper.isInCruise()) {
            mapModeController.setMapScene(2);
        }

        stopController();

        BdussHelper.resetMrsl();

        if (DetectorManager.getInstance().isRunning()) {
            UgcMonitor.getInstance().stop(1);
            JNIGuidanceControl.getInstance().setNaviPageStatus(10);
        }

        //移除任务
        TaskScheduler.getInstance().cancel(resetDetailIndexTask, false);


        if (pageModel != null) {
            CalcRouteData calcRouteResultModel = pageModel.getRouteCalcState();
            if (calcRouteResultModel != null
                    && LongDistanceState.getInstance().isLongDistance) {
                // Not ready means the build message has not come yet, so the next back return may
                // simulate it.
                if (calcRouteResultModel.getBuildRouteState()
                        == BuildRouteState.BUILD_ROUTE_NOT_READY) {
                    calcRouteResultModel.setReceiveBuildMsgBeforeHide(false);
                } else {
                    calcRouteResultModel.setReceiveBuildMsgBeforeHide(true);
                }
            }
        }
        // false marks leaving without starting navigation; recordRouteStat does nothing when
        // statistics were already recorded.
        recordRouteStat(false);
    }

    /**
     * 当页面销毁时进行的操作
     */
    @Override
    public void onDestroy() {

        // Reports how long the page existed, in seconds, with value 1; for example 2500 ms gives
        // 2.5. onEnterNavi and onBackToNav use 2 and 3.
        if (routeResultFramework != null) {
            StatisticsManager.getInstance().onEvent("2.y.1", "1", String.valueOf((System.currentTimeMillis() - routeResultFramework.getPageExistsTime()) / 1000d), null);
        }

        // Hides the page arrow, route lines and labels and restores the map mode. The guidance
        // route is removed only outside all view mode while the detector runs; any throwable there
        // is only logged.
        if (mapModeController != null) {
            mapLayerController.setPageArrowVisible(false);
            mapModeController.reset();
            if (!pageModel.isAllViewMode() && DetectorManager.getInstance().isRunning()) {
                try {
                    BNRouteGuider.getInstance().removeRoute(0);

                } catch (Throwable e) {
                    NavLogUtils.logDebug(TAG, "RouteResultLogicController removeRoute exception " + e.toString());
                }
            }
            mapLayerController.showRouteLines(false);
            mapLayerController.showRouteLabels(false);
            mapModeController.restoreMapMode();
        }

        // Driving flags go back to their defaults before the reference is dropped, and the speech
        // flag is re-armed. Unregistering stops voice event delivery.
        sceneCallback = null;
        routeResultFramework = null;
        pageModel = null;
        if (drivingController != null) {
            drivingController.setDrivingEnabled(true);
            drivingController.setStopped(false);
            drivingController = null;
        }
        calcRouteController = null;
        mapEventController = null;
        mapModeController = null;
        calcEventHandler = null;
        mapLayerController = null;
        carsDataResolver = null;
        routeSearchHolder = null;
        mapStateController = null;
        calcEventListener = null;
        activity = null;
        loadParams = null;
        enterCarTtsPending = true;
        ((EventBusImpl) EventBus2.getInstance()).unregister(this);

    }

    @Override
    public void onSearchParamUpdated(RouteSearchParam2 searchParam) {
        if (searchParam != null && searchParam.getEntry() == 34) {
            enterCarTtsPending = true;
        }
    }

    @Override
    public void changeToRoute(int routeIndex) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug("DrivingCar", "changeToRoute --> routeIndex = " + routeIndex);
        }
        BdussHelper.setSelectRouteIndex(routeIndex);

        if (routeIndex == 1) {
            pageModel.setViewedRouteMask(pageModel.getViewedRouteMask() | 0x02);
        } else if (routeIndex == 2) {
            pageModel.setViewedRouteMask(pageModel.getViewedRouteMask() | 0x04);
        }

        pageModel.setCurRouteIndex(routeIndex);

        if (getPageModel().isDrawRouteByMap()) {
            mapLayerController.focusRouteBubble(routeIndex, true);
        }

        if (drivingController != null) {
            boolean ret = drivingController.selectRoute(routeIndex, false);
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug("DrivingCar", "changeToRoute-> ret : " + ret);
            }
        }

        if (pageModel.isAllViewMode()) {
            BNMapController.getInstance().allViewSerialAnimation();
        } else {
            if (!pageModel.isKeepMapStatus()) {
                if (PerfSwitch.enabled) {
                    BNMapController.getInstance().resetRouteDetailIndex(false);
                } else {
                    BNMapController.getInstance().resetRouteDetailIndex();
                }
            }
            pageModel.setKeepMapStatus(false);
        }

        if (pageModel.getRouteCalcState() != null) {
            String mrsl = RouteDataManager.getMrsl(
                    RouteDataManager.getRouteData(),
                    pageModel.getCurRouteIndex());
            pageModel.getRouteCalcState().setCurMrsl(mrsl);
        }
    }

    /**
     * 设置车标中心点、视角和偏移，以动画方式从驾车页过渡到导航页
     */
    @Override
    public boolean showEnterNavAnim() {
        int[] carAngleP = {0};
        GeoPoint pt = new GeoPoint();
        boolean ret = BNRouteGuider.getInstance().getCarInfoForAnim(pt, carAngleP);

        if (!ret || !pt.isValid()) {
            pt = RouteGuideHelper.getInstance().getCarPoint();
        }

        MapStatus2 mapStatus = BNMapController.getInstance().getMapStatus();
        if (mapStatus == null) {
            return false;
        }

        // 3D mode tilts to -45 and turns to the car angle, falling back to the guider's rotate
        // angle; 2D uses overlooking 0 and rotation 1.
        boolean is3dState = BNSettingManager.getMapMode() == 1;
        mapStatus.xOffset = 0;
        if (is3dState) {
            int winHeightP = ScreenUtils2.getInstance().getHeightPixels();
            if (winHeightP < 1) {
                NavLogUtils.logDebug(TAG, "showEnterNavAnim portrait error init default value :" + winHeightP);
                winHeightP = 1920;
            }
            // The car sits below the centre. For example, a 1920 pixel height with 180 dp at 360
            // px gives -(960 - 360) = -600.
            mapStatus.yOffset = 0 - (winHeightP / 2 - ScreenUtils2.getInstance().dip2px(180));

            mapStatus.overlooking = -45;
            mapStatus.rotation = ret ? carAngleP[0] : (int) BNRouteGuider.getInstance().GetCarRotateAngle();

        } else {
            mapStatus.yOffset = 0L - ScreenUtils2.getInstance().dip2px(20);
            mapStatus.rotation = 1;
            mapStatus.overlooking = 0;
        }
        if (pt != null) {
            Bundle mcBundle = CoordUtils.getMcFromLatLng(pt.getLongitudeE6() / 100000.0, pt.getLatitudeE6() / 100000.0);
            mapStatus.centerPtX = mcBundle.getInt("MCx");
            mapStatus.centerPtY = mcBundle.getInt("MCy");
        }
        mapStatus.level = -2.0f;
        BNMapController.getInstance().setNaviCarPos();
        // The arc animation lasts 1000 ms, or 0 with the perf switch on.
        BNMapController.getInstance().setMapStatus(mapStatus, MapAnimation.eAnimationArc,
                PerfSwitch.enabled ? 0 : 1000);

        return true;
    }

    /**
     * 进入导航
     *
     * @param entry
     * @param needShowAnimation
     */
    @Override
    public void onEnterNavi(int entry, boolean needShowAnimation) {
        if (routeResultFramework != null) {
            StatisticsManager.getInstance().onEvent("2.y.1", "2", String.valueOf((System.currentTimeMillis() - routeResultFramework.getPageExistsTime()) / 1000d), null);
        }
        String mrsl = RouteDataManager.getMrsl(
                RouteDataManager.getRouteData(),
                pageModel.getCurRouteIndex());
        if (sceneCallback != null) {
            sceneCallback.onEnterNavi(entry, needShowAnimation, pageModel.getViewedRouteMask(), mrsl);
        }
        recordRouteStat(true);

    }

    /**
     * @param isShowAnimation 是否显示动画
     */
    @Override
    public void onBackToNav(boolean isShowAnimation) {
        if (routeResultFramework != null) {
            StatisticsManager.getInstance().onEvent("2.y.1", "3", String.valueOf((System.currentTimeMillis() - routeResultFramework.getPageExistsTime()) / 1000d), null);
        }
        String mrsl = RouteDataManager.getMrsl(
                RouteDataManager.getRouteData(),
                pageModel.getCurRouteIndex());
        if (sceneCallback != null) {
            sceneCallback.onBackToNav(10,
                    isShowAnimation, pageModel.getViewedRouteMask(), mrsl);
        }
        recordRouteStat(true);
    }

    /**
     * @param exitNotChangeMapMode 退出时，是否需要变换底图模式，true 为不需要，false为需要变换
     */
    @Override
    public void exitRouteResult(boolean exitNotChangeMapMode) {
        if (pageModelManager != null) {
            pageModelManager.setExitNotChangeMapMode(exitNotChangeMapMode);
        }
    }

    /**
     * Central dispatcher for planner messages. Fields are read once into locals, so each case
     * works on the references present when the message arrived. Many cases only forward to the
     * calc listener; the others update the page state, map layers and driving mode around that.
     * Every message ends at the scene callback, except 4001 with an invalid tab model, which
     * returns early.
     */
    private void handleMessage(int event, int arg0, int arg1, Object object) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "handleMessage --> what = " + event + ", arg1 = " + arg0
                    + ", arg2 = " + arg1 + ", obj = " + object);
        }

        CalcEventListener calcEventListener = this.calcEventListener;
        DrivingController drivingController = this.drivingController;
        MapLayerController mapLayerController = this.mapLayerController;
        SceneCallback frameworkCallback = this.sceneCallback;
        CarsResultParser carsDataResolver = this.carsDataResolver;
        RouteResultState pageLogicModel = this.pageModel;
        MapModeHandlerImpl mapModeController = this.mapModeController;
        MapViewHelper mapEventController = this.mapEventController;

        switch (event) {
            // Resets for a new calculation. Driving is marked unfinished but enabled, and the
            // route animation is turned on unless returning from nav. The listener hears the
            // message before the back-from-nav flags are cleared, so it still sees them. Then the
            // build message is marked received and the long distance state and mrsl are reset.
            case 1000:
                if (drivingController != null) {
                    drivingController.setCalcFinished(false);
                    drivingController.setDrivingEnabled(true);
                }
                if (!PerfSwitch.enabled) {
                    if (mapLayerController != null && pageLogicModel != null && !pageLogicModel.isBackFromNav()) {
                        JNIGuidanceControl.getInstance().setRouteAnimation(true);
                    }
                }
                if (mapLayerController != null && pageModel != null && pageModel.isDrawRouteByMap()) {
                    mapLayerController.updateRouteLayer(false);
                }
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }

                if (pageLogicModel != null) {
                    pageLogicModel.setBackFromNav(false);
                    pageLogicModel.setBackFromLightNav(false);
                    pageLogicModel.setBackFromProNav(false);

                    if (pageLogicModel.getRouteCalcState() != null) {
                        pageLogicModel.getRouteCalcState().setReceiveBuildMsgBeforeHide(true);
                    }
                }

                LongDistanceState.getInstance().reset();

                BdussHelper.resetMrsl();
                break;
            case 1001:
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            // Marks a response and sets international-no-nav when the planner's international
            // state is 2. When the map draws routes, domestic results show lines without labels
            // and others show labels, and map mode changes while the page exists. A pending tab
            // model updates the layout, the error code is cleared, a toast may show, and result 0
            // is posted on the bus.
            case 1002:
                if (pageLogicModel != null) {
                    pageLogicModel.setHasResponse(true);
                }

                if (pageLogicModel != null) {
                    boolean isDomestic = BNRoutePlaner.getInstance().getInternationalState() != 2;
                    boolean needShowGuideLine = pageModel != null && pageModel.isDrawRouteByMap();
                    pageLogicModel.setInternationalNoNav(!isDomestic);

                    if (needShowGuideLine) {
                        if (isDomestic) {
                            mapLayerController.showRouteLines(true);
                            mapLayerController.showRouteLabels(false);
                        } else {
                            mapLayerController.showRouteLabels(true);
                        }

                        if (mapModeController != null
                                && mapEventController != null && RouteResultDimens.getPageExist()) {
                            mapModeController.changeMode(
                                    false,
                                    mapEventController.getMapObserver());
                        }
                    }
                }

                if (pageLogicModel != null && pageLogicModel.getRouteCalcState() != null) {
                    if (pageLogicModel.getRouteCalcState().getPendingRouteTabModel() != null) {
                        RouteTabModel tabModel = pageLogicModel.getRouteCalcState().getPendingRouteTabModel();
                        updateRouteTab(tabModel);
                    }

                }

                if (mapModeController != null
                        && mapEventController != null && RouteResultDimens.getPageExist()) {
                    mapModeController.setMapObserver(
                            mapEventController.getMapObserver());
                }

                if (pageLogicModel != null && pageLogicModel.getRouteCalcState() != null) {
                    pageLogicModel.getRouteCalcState().setCalcErrorCode(0);
                }

                showRouteToast();

                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }

                EventBus2.getInstance().post(CalcResultEvent.of(0));
                break;
            // An Integer payload becomes the calc error code; other payloads leave it unchanged.
            // For entry 34 a spoken message plays and speech recognition stops. Result 1 is posted
            // on the bus after the listener.
            case 1003:
                if (pageLogicModel != null) {
                    pageLogicModel.setHasResponse(true);
                }
                if (mapLayerController != null && pageModel != null && pageModel.isDrawRouteByMap()) {
                    mapLayerController.updateRouteLayer(false);
                }

                if (object instanceof Integer) {
                    int errorCode = ((Integer) object).intValue();
                    if (pageLogicModel != null && pageLogicModel.getRouteCalcState() != null) {
                        pageLogicModel.getRouteCalcState().setCalcErrorCode(errorCode);
                    }

                }
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                if (BNRoutePlaner.getInstance().getEntry() == 34) {
                    TTSPlayerControl.playXDTTSText("算路失败，请稍后重试", 0);
                    AsrManager.getInstance().stopListening();
                }
                EventBus2.getInstance().post(CalcResultEvent.of(1));
                break;
            case 1004:
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            case 1005:
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            case 1012:
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            case 1013:
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            // Outside offline mode, the calc state is marked for refresh, and the current route's
            // bubble is refocused when the map draws routes.
            case 1014:
                if (!BdussHelper.isOfflineMode() && pageLogicModel != null
                        && pageLogicModel.getRouteCalcState() != null) {
                    pageLogicModel.getRouteCalcState().setNeedRefresh(true);
                }

                if (getPageModel().isDrawRouteByMap() && mapLayerController != null) {
                    mapLayerController.focusRouteBubble(routeResultFramework.getCurRouteIndex(), true);
                }
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            case 1015:
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            case 1020:
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            case 1031:
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            case 3010:
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            // The driving controller learns of the failed reparse after the listener does.
            case 3030:
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }

                if (drivingController != null) {
                    drivingController.onReparseFailed();
                }
                break;
            // The parse failure stays in the page state until clearParseFailed; driving is told
            // before the listener.
            case 3040:
                if (pageLogicModel != null) {
                    pageLogicModel.setParseFailed(true);
                }

                if (drivingController != null) {
                    drivingController.onParseFailed();
                }

                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            // Driving mode starts only when nothing is calculating and the build is ready. The
            // listener must be set for this branch to run, yet it is not notified.
            case 3050:
                if (calcEventListener != null && pageLogicModel != null
                        && !BNRoutePlaner.getInstance().isCalculating()) {
                    BuildRouteState state = pageLogicModel.getRouteCalcState().getBuildRouteState();
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "SELECT_ROUTE_SUCCESS state : " + state.toString());
                    }
                    if (state == BuildRouteState.BUILD_ROUTE_READY) {
                        this.drivingController.startDrivingMode();
                    }
                }
                break;
            // Driving mode is tried before the listener hears the message.
            case 3060:
                if (drivingController != null) {
                    drivingController.tryEnterDrivingMode();
                }

                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            // Labels show, driving is marked finished and left unless back from nav, and cars are
            // parsed. Then the tab model is checked. An invalid model sends 4098 through the
            // planner and returns. Otherwise the layout updates and the listener hears it. The car
            // layer updates unless arg0 is 2, the result speech may play, and route ready is
            // notified.
            case 4001:
                if (mapLayerController != null && pageLogicModel.isDrawRouteByMap()) {
                    mapLayerController.showRouteLabels(true);
                }

                if (drivingController != null) {
                    drivingController.setCalcFinished(true);

                    if (pageLogicModel != null && !pageLogicModel.isBackFromNav()) {
                        drivingController.leaveDrivingMode(false);
                    }
                }

                if (carsDataResolver != null) {
                    carsDataResolver.parseCars();
                }

                if (!isRouteTabModelValid(pageLogicModel)) {
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "MSG_NAVI_PARSE_RP_NORMAL_PB_SUCCESS --> "
                                + "route tab model is invalid!!!");
                    }

                    BNRoutePlaner.getInstance().notifyMessage(null, 4098, 0);
                    return;
                }

                if (pageLogicModel != null && pageLogicModel.getRouteCalcState() != null) {
                    if (pageLogicModel.getRouteCalcState().getRouteTabModel() != null) {
                        RouteTabModel tabModel = pageLogicModel.getRouteCalcState().getRouteTabModel();
                        updateRouteTab(tabModel);
                    }
                }

                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }

                if (arg0 != 2) {
                    updateCarsRouteDraw();
                }
                showEnterCarTts();

                BdussHelper.notifyRouteReady();
                break;
            // Parsed car data is reset before the listener hears the message.
            case 4003:
                if (carsDataResolver != null) {
                    carsDataResolver.reset();
                }
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            // Cars are parsed again, the layout follows the tab model, the pre-calculation flag is
            // cleared and driving is marked finished, all before the listener.
            case 4007:
                if (carsDataResolver != null) {
                    carsDataResolver.parseCars();
                }
                if (pageLogicModel != null && pageLogicModel.getRouteCalcState() != null
                        && pageLogicModel.getRouteCalcState().getRouteTabModel() != null) {
                    RouteTabModel tabModel = pageLogicModel.getRouteCalcState().getRouteTabModel();
                    updateRouteTab(tabModel);
                }
                if (pageLogicModel != null) {
                    pageLogicModel.setAlreadyPreCalcRoute(false);
                }
                if (drivingController != null) {
                    drivingController.setCalcFinished(true);
                }
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            case 4011:
                if (calcEventListener != null) {
                    calcEventListener.notifyEvent(event, arg0, arg1, object);
                }
                break;
            // The error code is cleared first. For arg0 4098 or 4108, the route layer is updated,
            // the listener is notified, entry 34 plays the spoken message, and result 1 is posted.
            // 4100 and any other arg0 are only forwarded.
            case 4013:
                if (pageLogicModel != null && pageLogicModel.getRouteCalcState() != null) {
                    pageLogicModel.getRouteCalcState().setCalcErrorCode(0);
                }

                switch (arg0) {
                    case 4098:
                    case 4108:
                        if (mapLayerController != null) {
                            mapLayerController.updateRouteLayer(false);
                        }

                        if (calcEventListener != null) {
                            calcEventListener.notifyEvent(event, arg0, arg1, object);
                        }

                        if (BNRoutePlaner.getInstance().getEntry() == 34) {
                            TTSPlayerControl.playXDTTSText("算路失败，请稍后重试", 0);
                            AsrManager.getInstance().stopListening();
                        }
                        EventBus2.getInstance().post(CalcResultEvent.of(1));
                        break;
                    case 4100:
                        if (calcEventListener != null) {
                            calcEventListener.notifyEvent(event, arg0, arg1, object);
                        }
                        break;
                    default:
                        if (calcEventListener != null) {
                            calcEventListener.notifyEvent(event, arg0, arg1, object);
                        }
                        break;
                }
                break;
            default:
                break;
        }

        // Runs after every case except the early return in 4001.
        if (frameworkCallback != null) {
            frameworkCallback.onCalcMessage(event, arg0, arg1, object);
        }
    }

    /**
     * The car layer shows only for a back return from navigation and is hidden otherwise; nothing
     * happens when the page controller has no search callback.
     */
    private void updateCarsRouteDraw() {
        MapLayerView routeResultCallback = RouteResultPageController.getInstance().getSearchCallback();
        if (routeResultCallback != null) {
            if (pageModel != null && pageModel.isBack() && pageModel.isBackFromNav()) {
                routeResultCallback.setCarLayerVisible(true);
            } else {
                routeResultCallback.setCarLayerVisible(false);
            }
        }
    }

    /**
     * Valid needs a calc state and a tab model with at least one tab, and no tab may have an empty
     * prefer text. For example, prefers A and empty give false, and a tab count of 0 gives false.
     */
    private boolean isRouteTabModelValid(RouteResultState pageLogicModel) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "isRouteTabModelValid --> pageLogicModel = "
                    + pageLogicModel);
        }

        if (pageLogicModel != null && pageLogicModel.getRouteCalcState() != null) {
            CalcRouteData resultModel = pageLogicModel.getRouteCalcState();
            RouteTabModel tabModel = resultModel.getRouteTabModel();
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "isRouteTabModelValid --> routeTabModel = " + tabModel);
            }
            if (tabModel != null && tabModel.getTabCount() > 0) {
                // 为null的标签跳过，标签文字为空则视为无效
                for (RouteTabModel.RouteTabInfo routeTabInfo : tabModel.getTabInfos()) {
                    if (routeTabInfo != null && TextUtils.isEmpty(routeTabInfo.getPrefer())) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "isRouteTabModelValid --> pageLogicModel or "
                        + "resultModel is null!!!");
            }
        }
        return false;
    }

    /**
     * Plays once per arming and only for entry 34. One route uses the single route text and route
     * info json 0. More routes use the multi route text with the count, so 3 routes give that text
     * with 3 and json 1.
     */
    private void showEnterCarTts() {
        if (BNRoutePlaner.getInstance().getEntry() == 34) {
            if (enterCarTtsPending) {
                enterCarTtsPending = false;
                int count = RouteDataManager.getRouteCount();
                Resources uniqueResources = ViewInflater.getResources();
                String enterCarTtsText;
                String enterCarType;
                if (count == 1) {
                    enterCarTtsText = uniqueResources.getString(
                            R.string.nav_voice_enter_car_result_single_route);
                    enterCarType = VoiceModuleImpl.buildRouteInfoJson(0);
                } else {
                    enterCarTtsText = uniqueResources.getString(
                            R.string.nav_voice_enter_car_result_multi_route, count);
                    enterCarType = VoiceModuleImpl.buildRouteInfoJson(1);
                }
                RouteInfo routeInfo = new RouteInfo.Builder().setSuccess(true).setPlayTts(true)
                        .setContent(enterCarTtsText).setUploadInfo(enterCarType).build();
                VoiceManager2.getInstance().onRoute(routeInfo);
            }
        }
    }

    // UI相关逻辑

    private void updateRouteTab(RouteTabModel tabModel) {
        if (tabModel != null) {
            int routeCount = tabModel.getTabCount();
            if (routeCount > 1) {
                RouteResultDimens.contentWidth = RouteResultDimens.sidePanelWidth
                        + RouteResultDimens.padding;
                pageModel.setMultiRoute(true);
            } else {
                RouteResultDimens.contentWidth = RouteResultDimens.bottomPanelHeight
                        + RouteResultDimens.padding;
                pageModel.setMultiRoute(false);
            }
        }
    }


    @Override
    public int getRouteIndex() {
        return pageModel == null ? 0 : pageModel.getCurRouteIndex();
    }

    /**
     * Skipped for a back return from nav. Toast type 1 shows one message. Type 2 shows another
     * only when the plan avoided jams. Other types show nothing.
     */
    public void showRouteToast() {
        if (pageModel != null && pageModel.isBack() && pageModel.isBackFromNav()) {
            return;
        }

        RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelManager
                .getInstance().getModel(
                        "RoutePlanModel");
        if (mRoutePlanModel != null) {
            int toastType = mRoutePlanModel.getToastType();
            boolean isAvoidJam = mRoutePlanModel.isAvoidJam();
            if (toastType == 1) {
                MToast.show("距离过近，建议步行前往");
            } else if (isAvoidJam && toastType == 2) {
                MToast.show("未发现其他更优路线");
            }
        }
    }

    @Override
    public void dispatchMessage(int event, int arg1, int arg2, Object obj) {
        if (calcRouteController != null) {
            calcRouteController.sendMessage(event, arg1, arg2, obj);
        }
    }

    @Override
    public void onMapPoiSelected(GeoPoint geoPoint, String title, String uid) {
        if (sceneCallback != null) {
            sceneCallback.onMapPoiSelected(geoPoint, title, uid);
        }

    }

    @Override
    public void onRouteRemoved(int removeIndex) {
        if (sceneCallback != null) {
            sceneCallback.onRouteRemoved(removeIndex);
        }
    }

    /**
     * Scheduled by postResetRouteDetail and cancelled in onDestroyView. It returns null since the
     * reset has no result to pass on.
     */
    private AsyncTask2<String, String> resetDetailIndexTask = new AsyncTask2<String, String>(
            "resetRouteDetailIndex" + getClass().getSimpleName(), null) {

        @Override
        protected String execute() {
            BNMapController.getInstance().resetRouteDetailIndex(false);
            return null;
        }
    };

    @Override
    public void onEvent(Object o) {
        if (o instanceof VoiceEvent) {
            VoiceEvent bnVoiceProgressBean = (VoiceEvent) o;
            if (bnVoiceProgressBean.status == VoiceEvent.VoiceStatus.START) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "onVoiceProgressEvent start");
                }
                //地图语音播报打点
                StatisticsManager.getInstance().onEvent("3.c.z", null, null, "3");
            }
        }
    }

    @Override
    public String getCurrentTitle() {
        return null;
    }

    /**
     * 统计算路数据，已统计过则不再重复统计
     */
    private void recordRouteStat(boolean straightGo) {
        // TimeStamper's recorded flag makes this run once. The route index falls back to 0 without
        // the framework, and the route count to -1 without route data. Pass time and distance of
        // that route go to both stat items. When navigation did not start, cancel is reported
        // before commit. Any exception is swallowed and logged only in debug.
        if (!TimeStamper.getInstance().isRecorded()) {
            try {
                int mIndex = 0;
                if (routeResultFramework != null) {
                    mIndex = routeResultFramework.getCurRouteIndex();
                }
                TimeStamper.getInstance().isStartNavi = straightGo;

                TimeStamper.getInstance().routeIndex = mIndex;
                if (RouteDataManager.getRouteData() != null
                        && RouteDataManager.getRouteData().hasContent()) {
                    TimeStamper.getInstance().routeCount = RouteDataManager.getRouteData().getContent().getRoutesCount();
                } else {
                    TimeStamper.getInstance().routeCount = -1;
                }

                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "stat test route routecount = " + TimeStamper.getInstance().routeCount);
                }
                TimeStamper.getInstance().startTime = SystemClock.elapsedRealtime();

                int passTime = RouteDataManager.getPassTime(RouteDataManager.getRouteData(),
                        TimeStamper.getInstance().routeIndex);
                int distance = RouteDataManager.getDistance(RouteDataManager.getRouteData(),
                        TimeStamper.getInstance().routeIndex);
                NaviStatItem.getInstance().setRoutePlan(passTime, distance);

                TimeStamper.getInstance().setRouteInfo(passTime, distance);

                if (!straightGo) {
                    NaviStatItem.getInstance().onCancelNavi();
                }

                TimeStamper.getInstance().commit();
            } catch (Exception e) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "statistics --> Exception = " + e.toString());
                }
            }
        }
    }
}

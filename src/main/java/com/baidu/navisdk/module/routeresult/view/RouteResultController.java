/*
 * Runs the route result page: it binds to a page object and a view-state object, builds head,
 * center, bottom and screen panel presenters, and passes lifecycle, scroll and page-state calls to
 * them through getPresenter. Route calculation events come in through a listener and are moved to
 * the main thread. They then drive enterAllPanelState through LOADING, TAB_SUCCESS, PART_SUCCESS,
 * ALL_SUCCESS, FAILURE and the yawing states. Map taps, long presses, POI clicks and
 * reverse-geocode replies all share one nearby-search controller, which shows a popup and can add
 * or remove a via point. bindPage must run before onResume, which creates the panels, and
 * onSaveState releases the panels and nulls most shared references.
 */
package com.baidu.navisdk.module.routeresult.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.baidunavis.map.GuideManager;
import com.baidu.baidunavis.map.InstructionDomainController;
import com.baidu.baidunavis.map.MapEventListener;
import com.baidu.baidunavis.map.SearchDomainController;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.scenefw.binding.Binder;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.RoutePlanTime;
import com.baidu.navisdk.module.ybanner.listener.RouteCarYBannerListener;
import com.baidu.navisdk.module.engine.EngineInitHelper;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchController;
import com.baidu.navisdk.module.nearbysearch.logic.OnPoiClickListener;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchManager;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchReportHelper;
import com.baidu.navisdk.module.nearbysearch.logic.brand.NearbySearchBrandManager;
import com.baidu.navisdk.module.nearbysearch.model.ApproachPoi;
import com.baidu.navisdk.module.nearbysearch.model.DestinationStore;
import com.baidu.navisdk.module.nearbysearch.destination.SearchDestination;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiExecutor;
import com.baidu.navisdk.module.routeresult.framework.api.ApiParam;
import com.baidu.navisdk.module.routeresult.framework.api.ApiResult;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.interfaces.ScrollCallback;
import com.baidu.navisdk.module.routeresult.interfaces.RouteResultSceneCallback;
import com.baidu.navisdk.module.routeresult.interfaces.SceneCallback;
import com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces.CalcEventListener;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteState;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteTabModel;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceController;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceState;
import com.baidu.navisdk.module.routeresult.logic.longdistance.ServiceInfo;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.module.routeresult.logic.request.ReverseGeocodeCallback;
import com.baidu.navisdk.module.routeresult.logic.request.ReverseGeocoder;
import com.baidu.navisdk.module.routeresult.view.lifecycle.RouteResultView;
import com.baidu.navisdk.module.routeresult.view.panel.BasePanelPresenter;
import com.baidu.navisdk.module.routeresult.view.panel.bottom.BottomPanel;
import com.baidu.navisdk.module.routeresult.view.panel.bottom.BottomResultPanel;
import com.baidu.navisdk.module.routeresult.view.panel.center.RoutePanelController;
import com.baidu.navisdk.module.routeresult.view.panel.center.RouteResultCenterPanel;
import com.baidu.navisdk.module.routeresult.view.panel.common.StubPanel;
import com.baidu.navisdk.module.routeresult.view.panel.common.LayoutlessPanel;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelVisibilityListener;
import com.baidu.navisdk.module.routeresult.view.panel.page.RoutePanelPage;
import com.baidu.navisdk.module.routeresult.view.panel.page.RoutePanelPage2;
import com.baidu.navisdk.module.routeresult.view.support.module.ModuleManager;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.EtaHelper;
import com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload.OfflineDownloadCallback;
import com.baidu.navisdk.module.routeresult.view.support.module2.PanelType;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.state.PanelStateTracker;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.toast.ClickDebounce;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.common.StringUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.stat.item.PerfSwitch;
import com.baidu.navisdk.stat.item.PerfTrace;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.nplatform.comapi.MapItem;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapPoint;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

import java.util.HashMap;

/**
 * 路线结果页Controller
 */
public class RouteResultController implements RouteResultView {
    private static final String TAG = RouteResultController.class.getSimpleName();

    /**
     * logic context
     */
    private RouteResultPage viewContext;
    /**
     * data model
     */
    private RouteViewState viewModel;
    /**
     * Fetched from the page in bindPageWithBinder and shared by the map, search and regeo
     * handlers, which keep the popup's POI node and overlay marker in it. The long-press, marker
     * and popup paths call it directly, so it must be set before those events arrive.
     */
    private NearbySearchController searchController;

    /**
     * Passed as the last argument of showSearchResult; other call sites pass the plain values 2, 3
     * and 4 in the same position.
     */
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_ALTERNATE = 1;
    /**
     * Map style id of a clicked POI that gets the fallback name for a gas station when the click
     * carries no name.
     */
    private static final int GAS_STATION_STYLE_ID = 60350;
    private static final int SECONDARY_STYLE_ID = 60936;
    /**
     * Set to true when a route is tapped on the map. While it is true, selectRoute skips
     * viewContext.selectRoute but still updates the ETA helper, the scene callback and the panels.
     * The tap handlers clear it just before switching to a different route. A tap on the route
     * that is already selected, or on a route label, leaves it true.
     */
    private boolean routeClickPending;
    /**
     * Supplies the controller lists for each panel. It is created in initPanelFactory and nulled
     * in onSaveState, and createPanels builds nothing while it is null.
     */
    private ModuleManager panelConfig;

    /**
     * The four presenters stay null until createPanels runs in onResume. That is why callers
     * either go through getPresenter and check for null, or test the field directly.
     */
    private StubPanel headPresenter;
    private RoutePanelController centerPresenter;
    private BottomPanel bottomPresenter;
    private RoutePanelPage screenPresenter;

    /**
     * Registered with the page in bindPageWithBinder, so route calculation events reach
     * handleCalcEvent.
     */
    private CalcEventListener calcRouteCallback;
    /**
     * Registered with the page so it can move one panel into the page state that matches what the
     * panel just did.
     */
    private PanelVisibilityListener panelStatusCallback;

    /**
     * Updated by onScrollStatusChanged. onPause reads it to restore a panel that was at TOP, and
     * onSaveState resets it to TOP.
     */
    private PageScrollStatus pageScrollStatus;//底部页面的当前状态
    /**
     * A wrapper around the SceneCallback handed to setSceneCallback. The scroll, expand, collapse
     * and route-switch requests go through it and are skipped while it is null.
     */
    private RouteResultSceneCallback sceneCallback;
    private Binder binder;
    private BNMapObserver mapObserver;
    /*地图点击*/
    private SearchDomainController mapClickCallback;
    /**
     * Passed as the popup listener to the showSearchResult calls in this class. Its onPopupClick
     * on area 1 adds or removes the shown POI as a via point.
     */
    private MapEventListener mapClickListener;
    /**
     * Given to LongDistanceController as its tap listener for pass items along a long route. Item
     * taps and popup taps are routed here.
     */
    private MapEventListener mapClickListenerExtra;
    /*搜索回调*/
    private OnPoiClickListener nearbySearchListener;
    /*地理编码服务回调*/
    private ReverseGeocodeCallback regeoCallback;

    private View.OnLayoutChangeListener layoutChangeListener;
    private ApiExecutor apiCallback;
    /**
     * Edge flag for onScrollPosition: it flips when the scroll position crosses 3, so expand and
     * collapse notices are sent only once for each crossing.
     */
    private boolean isScrollUp;//底部是否上滑过
    /**
     * Starts at 400 and is overwritten in onPause with the screen height minus the content width
     * converted to pixels.
     */
    private int scrollThreshold = 400;
    /**
     * Filled only while debug logging is on. endEnterPageState reads an entry back to log how long
     * a page state took to reach the screen panel.
     */
    private HashMap<PageState, Long> stateTimestamps = new HashMap<>();

    /**
     * A single reused task that endEnterPageState schedules 100 ms after PART_SUCCESS reaches the
     * screen panel. It lets each presenter run its delayed display and then moves the whole page
     * to ALL_SUCCESS.
     */
    private AsyncTask2<String, String> partShowTask = new AsyncTask2(TAG + "-onPartShowComplete", null) {

        @Override
        protected Object execute() {
            return runPartShowComplete();
        }

        protected String runPartShowComplete() {
            for (PanelType panel : PanelType.values()) {
                BasePanelPresenter presenter = getPresenter(panel);
                if (presenter != null) {
                    presenter.onDelayShow();
                }
            }
            // Runs only after the onDelayShow calls above, so panels reach ALL_SUCCESS with their
            // delayed content already triggered.
            enterAllPanelState(PageState.ALL_SUCCESS);
            return null;
        }
    };
    /**
     * Shared timing singleton. Binding stamps the page start time, and route switches made by map
     * taps increase routeClickCount.
     */
    private TimeStamper pageTimer;
    /**
     * Remembers the last value passed to setScrollAvailable, so that setSceneCallback can reapply
     * a disabled state to a new callback.
     */
    private boolean scrollAvailable;

    @Override
    public void bindPage(RouteResultPage viewContext, RouteViewState viewModel) {
        // Same as the three-argument form with no binder.
        bindPageWithBinder(viewContext, viewModel, null);
    }

    @Override
    public void bindPageWithBinder(RouteResultPage viewContext, RouteViewState viewModel, Binder binder) {
        this.viewContext = viewContext;
        this.binder = binder;
        this.viewModel = viewModel;
        pageTimer = TimeStamper.getInstance();
        // elapsedRealtime is monotonic, so the page start time does not shift if the wall clock
        // changes.
        pageTimer.pageStartTime = SystemClock.elapsedRealtime();

        // Must come before the registrations below, because the calc and panel callbacks are only
        // created in here and would otherwise be registered as null.
        initListeners();

        if (this.viewContext != null) {
            this.viewContext.addCalcEventListener(calcRouteCallback);
            this.viewContext.setPanelStateListener(panelStatusCallback);
            // The search controller comes from the page, so it stays null when binding happens
            // without a page.
            searchController = this.viewContext.getNearbyPoiModel();
        }

        // Loads the module configuration now, so that the later onResume can build the panels from
        // it.
        initPanelFactory();
    }

    private void initListeners() {
        // The init methods check for null, so repeated calls reuse the existing objects. The
        // exceptions are that the layout listener is rebuilt on every call and the API executor is
        // registered again on every call.
        initCalcRouteListener();
        initPanelListener();
        initMapListeners();
        initMapObserver();
        initMapClickListener();
        initRegeoListener();
        initApiListener();
        initLayoutListener();
    }

    /**
     * 初始化地图点击监听器
     */
    private void initMapListeners() {
        // All three listeners are created only when mapClickListener is still null, because the
        // extra listener and the search listener are nested inside this check. The long-distance
        // tap listener is also set only on that first pass.
        if (mapClickListener == null) {
            mapClickListener = new MapEventListener() {

                @Override
                public boolean onItemClick(int clickedAreaType) {
                    return false;
                }

                @Override
                public boolean onMapTap(MapPoint mMapPt) {
                    return false;
                }

                @Override
                public boolean onPopupClick(int itemIndex, int clickedAreaType, MapPoint pt) {
                    // The guard used by most handlers below: when the screen presenter's
                    // registerRouteData returns true, the tap only records a statistics event and
                    // calls initPanelType, and the normal handling is skipped.
                    if (screenPresenter != null && screenPresenter.registerRouteData()) {
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG, "onTap --> ugc detail page is showing!!!");
                        }
                        StatisticsManager.getInstance().onEvent("3.u.2.9", "4", "1", null);
                        screenPresenter.initPanelType();
                    } else {
                        // Area 0 is only logged. Area 1 toggles the shown POI as a via point, and
                        // any other area does nothing.
                        switch (clickedAreaType) {
                            case 0: {
                                NavLogUtils.logDebug(TAG, "onTap POPUP_LEFT_AREA");
                            }
                            break;
                            case 1: {
                                searchController.getSelectedPoiNode();
                                // The node the search controller has selected wins; its general
                                // POI node is used only when nothing is selected.
                                SearchDestination poiNode = searchController.getSelectedPoiNode();
                                if (poiNode == null) {
                                    poiNode = searchController.getPoiNode();
                                }
                                // addThroughNode removes the point if it is already a via point
                                // and adds it otherwise, so the same popup button works both ways.
                                addThroughNode(poiNode);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            };
            if (mapClickListenerExtra == null) {
                mapClickListenerExtra = new MapEventListener() {
                    @Override
                    public boolean onItemClick(int clickedAreaType) {
                        // Same guard as the popup handler: while the screen presenter claims the
                        // tap, pass items are not opened.
                        if (screenPresenter != null && screenPresenter.registerRouteData()) {
                            if (NavLogUtils.debugEnabled) {
                                NavLogUtils.logDebug(TAG, "onTap --> ugc detail page is showing!!!");
                            }
                            StatisticsManager.getInstance().onEvent("3.u.2.9", "4", "1", null);
                            screenPresenter.initPanelType();
                        } else {
                            // A pass item is opened only when the stored passItemType equals 3 and
                            // the item has a non-empty snippet. In this callback the clicked-area
                            // argument is used as the item index.
                            if (LongDistanceState.getInstance().passItemType == 3) {
                                com.baidu.baidunavis.control.InstructionDomainController item = GuideManager.getInstance().getPassItemAt(clickedAreaType);
                                String sninppy = item.getSnippet();
                                if (!TextUtils.isEmpty(sninppy)) {
                                    LongDistanceController.getInstance().onPassItemClicked(
                                            viewContext.getContext(), item);
                                }
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onPopupClick(int itemIndex, int clickedAreaType, MapPoint pt) {
                        // Becomes true only when a service point is added as a via point; every
                        // other path returns false.
                        boolean result = false;
                        if (screenPresenter != null && screenPresenter.registerRouteData()) {
                            if (NavLogUtils.debugEnabled) {
                                NavLogUtils.logDebug(TAG, "onTap --> ugc detail page is showing!!!");
                            }
                            StatisticsManager.getInstance().onEvent("3.u.2.9", "4", "1", null);
                            screenPresenter.initPanelType();
                        } else {
                            int passType = LongDistanceState.getInstance().passItemType;
                            // The item is looked up by itemIndex before the type check, because
                            // both branches use it.
                            com.baidu.baidunavis.control.InstructionDomainController item = GuideManager.getInstance().getPassItemAt(itemIndex);
                            if (passType == 3) {
                                String sninppy = item.getSnippet();
                                // For type 3, an item with no snippet whose area 1 was tapped
                                // becomes a via point at the item's map point. It is named after
                                // the selected service when that name is non-empty, and otherwise
                                // gets the generic map-point name.
                                if (TextUtils.isEmpty(sninppy) && clickedAreaType == 1) {
                                    MapPoint point = LongDistanceState
                                            .getInstance().getPassItemPoint(item);
                                    if (point != null) {
                                        ServiceInfo sInfo = LongDistanceController
                                                .getInstance().getSelectedService();
                                        SearchDestination node = new SearchDestination();
                                        node.setName("地图上的点");
                                        if (sInfo != null && !TextUtils.isEmpty(sInfo.serviceName)) {
                                            node.setName(sInfo.serviceName);
                                        }
                                        node.setPoint(point);
                                        // The approach-type code records the path that added the
                                        // point: "1" for nearby search, "2" for this pass-item
                                        // path, "3" for a long press and "4" for a map marker.
                                        viewContext.setAddApproachPoiType("2");
                                        addThroughNode(node);

                                        result = true;
                                    }
                                }
                            } else {
                                LongDistanceController.getInstance()
                                        .onPassItemClicked(viewContext.getContext(), item);
                            }
                        }
                        return result;
                    }

                    @Override
                    public boolean onMapTap(MapPoint pt) {
                        return false;
                    }
                };
            }
            // Runs only when the listeners were created on this call, because it sits inside the
            // mapClickListener null check.
            LongDistanceController.getInstance().setTapListener(
                    mapClickListenerExtra);
            if (nearbySearchListener == null) {
                nearbySearchListener = new OnPoiClickListener() {
                    @Override
                    public void onPoiClick(int what, PoiInfo searchPoi, boolean isClick) {
                        // Clicks without a POI are logged and dropped, before any statistics or
                        // popup changes.
                        if (searchPoi == null) {
                            NavLogUtils.logDebug(TAG, "handleBkgClick: searchPoi --> null");
                            return;
                        }
                        // The statistics value is the one-based position: sequence 0 is reported
                        // as "1".
                        StatisticsManager.getInstance().onEvent("2.a.4", ((searchPoi.sequence + 1) + ""), null,
                                null);
                        if (searchPoi.selected) {
                            StatisticsManager.getInstance().onEvent("2.a.a", "1", null, null);
                        }
                        viewContext.setAddApproachPoiType("1");
                        // Clears the earlier marker and popup before this POI's popup is shown, so
                        // two popups never stack.
                        searchController.setOverlayItem(null);
                        searchController.hidePopup();
                        // The popup's bottom offset comes from a 42dp dimension resource.
                        int bottom = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_42dp);
                        StringBuffer distanceStrBuilder = new StringBuffer();
                        // formatDistance writes the number into the buffer and returns the unit.
                        // The info line is a fixed prefix, then number and unit, then a space and
                        // childId when childId is not null.
                        String unit = StringUtils.formatDistance(searchPoi.distanceFromCurPos, distanceStrBuilder);
                        String info = "\u8DDD\u60A8" + distanceStrBuilder.toString() + unit
                                + (searchPoi.childId != null ? " " + searchPoi.childId : "");
                        // Subtype 1 gets one highlight color and all other subtypes another. The
                        // subtype name is wrapped in an HTML font tag, or left null when it is
                        // empty.
                        String subTypeColor = searchPoi.subType == 1 ? "#DD9319"
                                : "#F11934";
                        String subTypeName = TextUtils.isEmpty(searchPoi.subTypeName) ? null : "<font color='"
                                + subTypeColor + "'>" + searchPoi.subTypeName + "</font>";
                        String name = searchPoi == null ? "" : searchPoi.name;
                        SearchDestination approachPoint = searchController.getPoiNode();
                        // The node's uid is taken from tagText, with an empty string when tagText
                        // is null.
                        approachPoint.setUid(searchPoi.tagText == null ? "" : searchPoi.tagText);
                        approachPoint.setName(TextUtils.isEmpty(name) ? "地图上的点" : name);
                        // viewPoint holds lat/lng in E6 units and the node needs Mercator, which
                        // CoordUtils returns under the keys MCx and MCy. Without a viewPoint the
                        // node keeps its earlier point.
                        if (searchPoi.viewPoint != null) {
                            Bundle mBundle = CoordUtils.getMcFromLatLngE6(searchPoi.viewPoint.getLongitudeE6(),
                                    searchPoi.viewPoint.getLatitudeE6());
                            approachPoint.setPoint(new MapPoint(mBundle.getInt("MCx"), mBundle.getInt("MCy")));
                        }
                        searchController.showSearchResult(viewContext.getContext(), approachPoint, true, info,
                                subTypeName, bottom, mapClickListener, MODE_DEFAULT, false);
                    }
                };
            }
        }
    }

    private void initCalcRouteListener() {
        // Calculation events can arrive on any thread, while the handlers touch views and panels,
        // so work off the main thread is posted to the scheduler.
        if (calcRouteCallback == null) {
            calcRouteCallback = new CalcEventListener() {
                @Override
                public void notifyEvent(final int what, final int arg1, final int arg2, final Object object) {
                    // The main thread is found by comparing it with the thread of the main Looper;
                    // a match is handled at once, in order.
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        handleCalcEvent(what, arg1, arg2, object);
                    } else {
                        TaskScheduler
                                .getInstance()
                                .post(new AsyncTask2("handleCalcEvent-" + TAG, null) {
                                    @Override
                                    protected Object execute() {
                                        return runCalcEvent();
                                    }

                                    protected String runCalcEvent() {
                                        handleCalcEvent(what, arg1, arg2, object);
                                        return null;
                                    }
                                }, new Listener(100, 0));
                    }
                }
            };
        }
    }

    private void initPanelListener() {
        // Keeps a panel that is shown, hidden or refreshed on its own in line with the page's
        // current state.
        if (panelStatusCallback == null) {
            panelStatusCallback = new PanelVisibilityListener() {
                @Override
                public void onShowPanel(PanelType type) {
                    // Only two calculation states are mapped, LOADING and TAB_SUCCESS. For any
                    // other calculation state, showing a panel does not change it.
                    if (viewContext.getCalcRouteState() == CalcRouteState.CALC_ROUTE_LOADING) {
                        enterSinglePanelState(type, PageState.LOADING);
                    } else if (viewContext.getCalcRouteState() == CalcRouteState.CALC_ROUTE_TAB_SUCCESS) {
                        enterSinglePanelState(type, PageState.TAB_SUCCESS);
                    }
                }

                @Override
                public void onHidePanel(PanelType type) {
                    // On hide, the current page state is applied again unless it is INVALID or
                    // LOADING.
                    if (viewContext.getPageState() != PageState.INVALID && viewContext.getPageState() != PageState.LOADING) {
                        enterSinglePanelState(type, viewContext.getPageState());
                    }
                }

                @Override
                public void onRefreshPanel(PanelType type) {
                    // A refresh applies the state again only once results are complete, that is in
                    // ALL_SUCCESS or YAWING_SUCCESS.
                    if (viewContext.getPageState() == PageState.ALL_SUCCESS || viewContext.getPageState() == PageState.YAWING_SUCCESS) {
                        enterSinglePanelState(type, viewContext.getPageState());
                    }
                }
            };
        }
    }

    private void initRegeoListener() {
        // Handles the reply to the reverse geocode started by a long press or a regeo-point click,
        // and puts the address into the placeholder node those paths showed.
        if (regeoCallback == null) {
            regeoCallback = new ReverseGeocodeCallback() {
                @Override
                public void onRegeoSuccess(final int resultType, final MapPoint point,
                                        final String geoString) {
                    if (searchController != null) {
                        // The update is posted as a task, so the popup changes happen on the
                        // scheduler instead of inside the geocoder's callback. It is skipped when
                        // no search controller is bound.
                        TaskScheduler.getInstance().post(new AsyncTask2(TAG + "-regeo", null) {
                            @Override
                            protected Object execute() {
                                return runRegeo();
                            }

                            protected String runRegeo() {
                                SearchDestination approachPoint = searchController.getPoiNode();
                                // An empty address falls back to the generic map-point name, so
                                // the popup never shows a blank title.
                                approachPoint.setName(TextUtils.isEmpty(geoString) ? "地图上的点"
                                        : geoString);
                                approachPoint.setPoint(point);
                                NearbySearchManager.getInstance().clearFocus();
                                searchController.showSearchResult(viewContext.getContext(), true,
                                        approachPoint, true, mapClickListener, 3);
                                return null;
                            }
                        }, new Listener(3, 0));
                    }
                }

                @Override
                public void onRegeoError(int resultType, int errorCode, String error) {
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "BNRRSearchController.sendReGeoRequest,onFailed,"
                                + "errorCode:" + errorCode + ",errorMsg:" + error);
                    }
                    if (searchController != null) {
                        searchController.hidePopup();
                    }
                    ToastUtil.showToast(viewContext.getContext(),
                            DrawableUtils.getString(R.string.nsdk_route_result_regeo_without_result));
                }
            };
        }
    }

    private void initMapObserver() {
        // Created and registered once. If viewContext is null at that moment it is never
        // registered, because later calls see a non-null mapObserver and skip this block.
        if (mapObserver == null) {
            mapObserver = new BNMapObserver() {
                @Override
                public void update(BNSubject layerSrc, int eventType, int what, Object object) {
                    // TYPE_MAP_VIEW
                    if (1 == eventType) {
                        switch (what) {
                            // EVENT_CLICKED_ROUTE
                            case 514:
                                if (viewContext == null || viewContext.isPageUnavailable()) {
                                    return;
                                }
                                if (screenPresenter != null && screenPresenter.registerRouteData()) {
                                    if (NavLogUtils.debugEnabled) {
                                        NavLogUtils.logDebug(TAG,
                                                "EVENT_CLICKED_ROUTE --> ugc detail page is showing!!!");
                                    }
                                    StatisticsManager.getInstance()
                                            .onEvent("3.u.2.9", "4", "1", null);
                                    screenPresenter.initPanelType();
                                    return;
                                }
                                // Set before the comparison. A tap on the route already selected
                                // leaves it true and only redraws the map, while a tap on another
                                // route clears it so selectRoute reaches the page.
                                routeClickPending = true;
                                if (null != object) {
                                    MapItem mapItem = (MapItem) object;
                                    // The item id and the selected index are compared directly:
                                    // tapping item 2 while route 2 is selected only redraws.
                                    if (viewContext.getSelectedRouteIndex() == mapItem.mItemID) {
                                        GuideManager.getInstance().updateMap();
                                    } else {
                                        routeClickPending = false;
                                        selectRoute(mapItem.mItemID);
                                        pageTimer.routeClickCount++;
                                        StatisticsManager.getInstance().onEvent("2.4",
                                                String.valueOf(mapItem.mItemID),
                                                "2", null);//点击的路线id（从0开始）
                                        // In base map mode, picking a route also brings the panels
                                        // back.
                                        if (viewModel != null && viewModel.isInBaseMapMode()) {
                                            expandPanels();
                                        }
                                    }
                                }

                                break;
                            // EVENT_CLICKED_POI_BKG_LAYER
                            case 265:
                                if (viewContext == null || viewContext.isPageUnavailable()) {
                                    return;
                                }
                                if (screenPresenter != null && screenPresenter.registerRouteData()) {
                                    if (NavLogUtils.debugEnabled) {
                                        NavLogUtils.logDebug(TAG,
                                                "EVENT_CLICKED_POI_BKG_LAYER --> ugc detail page is showing!!!");
                                    }
                                    StatisticsManager.getInstance()
                                            .onEvent("3.u.2.9", "4", "1", null);
                                    screenPresenter.initPanelType();
                                    return;
                                }
                                // The manager resolves the tapped background POI and reports it to
                                // nearbySearchListener, which shows the popup.
                                NearbySearchManager.getInstance().handleMapItem(
                                        (MapItem) object, nearbySearchListener);
                                break;
                            // EVENT_CLICKED_THROUGH_NODE_LAYER
                            case 517:
                                if (viewContext == null || viewContext.isPageUnavailable()) {
                                    return;
                                }
                                if (screenPresenter != null && screenPresenter.registerRouteData()) {
                                    if (NavLogUtils.debugEnabled) {
                                        NavLogUtils.logDebug(TAG,
                                                "EVENT_CLICKED_THROUGH_NODE_LAYER --> ugc detail page is showing!!!");
                                    }
                                    StatisticsManager.getInstance()
                                            .onEvent("3.u.2.9", "4", "1", null);
                                    screenPresenter.initPanelType();
                                    return;
                                }

                                NavLogUtils.logDebug(TAG,
                                        "update: TYPE_MAP_VIEW --> EVENT_CLICKED_THROUGH_NODE_LAYER");
                                // The payload is a Bundle carrying the tapped MapItem under
                                // "item"; a missing bundle or item ends the handling.
                                if (object == null) {
                                    return;
                                }
                                Bundle b = (Bundle) object;
                                if (b.getSerializable("item") == null) {
                                    return;
                                }

                                MapItem mapItem = (MapItem) b.getSerializable("item");

                                if (searchController == null) {
                                    return;
                                }

                                // The earlier marker and popup are cleared, then the popup node is
                                // moved to the tapped via point's Mercator position.
                                searchController.setOverlayItem(null);
                                searchController.hidePopup();
                                SearchDestination approachPoint = searchController.getPoiNode();
                                approachPoint.setPoint(new MapPoint(mapItem.mLongitudeMc, mapItem.mLatitudeMc));

                                // Item ids here count from 1 while the approach list counts from
                                // 0, so item 1 reads approach node 0. The name and uid come from
                                // the current route parameters when they have approach nodes.
                                int throughIndex = mapItem.mItemID - 1;
                                RouteSearchParam2 currentRouteParam = viewContext.getCurrentRouteParam();
                                if (currentRouteParam != null && currentRouteParam.getApproachNodes() != null) {
                                    RoutePlanNode data = currentRouteParam.getApproachNodes()
                                            .get(throughIndex);
                                    String name = data.getName();
                                    approachPoint.setName(TextUtils.isEmpty(name) ? "地图上的点" : name);
                                    approachPoint.setUid(data.getUID());
                                }
                                NearbySearchManager.getInstance().clearFocus();
                                // This popup uses MODE_ALTERNATE and passes false where the other
                                // popups pass true.
                                searchController.showSearchResult(viewContext.getContext(), approachPoint, false, mapClickListener, MODE_ALTERNATE, true);
                                break;
                            // EVENT_CLICKED_ROUTE_UGC_ITEM
                            case 515:
                                // UGC items on the map are ignored on the future-travel page as
                                // well as when the page is unavailable.
                                if (viewContext == null || viewContext.isPageUnavailable() || viewContext.getPageType() == PageType.FUTURE_TRAVEL) {
                                    return;
                                }
                                if (NavLogUtils.debugEnabled) {
                                    NavLogUtils.logDebug(TAG,
                                            "update: TYPE_MAP_VIEW --> EVENT_CLICKED_ROUTE_UGC_ITEM");
                                }
                                if (screenPresenter != null && screenPresenter.registerRouteData()) {
                                    if (NavLogUtils.debugEnabled) {
                                        NavLogUtils.logDebug(TAG,
                                                "EVENT_CLICKED_ROUTE_UGC_ITEM --> ugc detail page is showing!!!");
                                    }
                                    StatisticsManager.getInstance()
                                            .onEvent("3.u.2.9", "4", "1", null);
                                    screenPresenter.initPanelType();
                                    return;
                                }
                                MapItem mapItem2 = null;
                                if (object instanceof MapItem) {
                                    mapItem2 = (MapItem) object;
                                    // Only MapItem payloads are passed on to the screen panel,
                                    // with their bundle parameters and the navigation-map flag set
                                    // to true.
                                    notifyMapEvent(mapItem2.mUid, true, mapItem2.mBundleParams, true);
                                }

                                break;
                            default:
                                break;
                        }
                    }

                    // TYPE_GESTURE
                    if (2 == eventType) {
                        switch (what) {
                            case 515:
                                viewContext.isPageUnavailable();
                                break;
                            // EVENT_LONGPRESS
                            case 517:
                                // A long press drops a temporary marker at the pressed point,
                                // shows a placeholder popup and starts a reverse geocode whose
                                // reply renames the popup.
                                NavLogUtils.logDebug(TAG, "update: TYPE_GESTURE --> EVENT_LONGPRESS");
                                if (viewContext.isPageUnavailable()) {
                                    return;
                                }
                                // Unlike the other guards, this one returns without the statistics
                                // event or the initPanelType call.
                                if (screenPresenter != null && screenPresenter.registerRouteData()) {
                                    if (NavLogUtils.debugEnabled) {
                                        NavLogUtils.logDebug(TAG,
                                                "EVENT_LONGPRESS --> ugc detail page is showing!!!");
                                    }
                                    return;
                                }

                                if (object == null) {
                                    return;
                                }

                                MotionEvent motionEvent = (MotionEvent) object;
                                int fingerCount = motionEvent.getPointerCount();
                                // Only single-finger presses reported as ACTION_DOWN are handled;
                                // multi-touch or any other action is ignored.
                                if (fingerCount > 1 || motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                                    return;
                                }

                                int x = (int) motionEvent.getX();
                                int y = (int) motionEvent.getY();
                                NavLogUtils.logDebug(TAG,
                                        "update: TYPE_GESTURE --> x = " + x + ", y = " + y);
                                // Screen pixels are converted to a map point. A null result, for
                                // example outside the map, ends the handling.
                                MapPoint geoPt = GuideManager.getInstance().screenToMapPoint(x,
                                        y);
                                if (geoPt == null) {
                                    return;
                                }
                                // Marks this via point as added by long press, with code "3".
                                viewContext.setAddApproachPoiType("3");
                                SearchDestination rpn = searchController.getPoiNode();
                                rpn.setPoint(geoPt);
                                // The placeholder name reads as "fetching address" until
                                // onRegeoSuccess replaces it, or onRegeoError closes the popup.
                                rpn.setName("正在获取地址...");
                                rpn.setUid("");
                                // marker
                                InstructionDomainController regeopoint = new InstructionDomainController(geoPt, "reGeoPt",
                                        "");
                                regeopoint.setMarker(DrawableUtils
                                        .getDrawable(R.drawable.nsdk_drawable_route_result_regeo_poiont));
                                // The marker is set before showSearchResult so the popup opens
                                // with the pressed location already marked.
                                searchController.setOverlayItem(regeopoint);
                                NearbySearchManager.getInstance().clearFocus();
                                searchController.showSearchResult(viewContext.getContext(), rpn, true,
                                        mapClickListener, 3);
                                // 反地理编码
                                ReverseGeocoder.searchRegeo(geoPt, regeoCallback);
                                StatisticsManager.getInstance().onEvent("2.j.4");
                                break;

                            default:
                                break;
                        }
                    }
                }
            };
            if (viewContext != null) {
                viewContext.addMapObserver(mapObserver);
            }
        }
    }

    private void initMapClickListener() {
        // Created and registered with the page once, in the same way as the map observer; the
        // handlers below check that the page is usable first.
        if (mapClickCallback == null) {
            mapClickCallback = new SearchDomainController() {
                @Override
                public void onMapClickedPoiObj(int style_id, int sourcePage, int serialNO, final String uid, final String newStrName, MapPoint pt) {
                    if (viewContext == null || viewContext.isPageUnavailable()) {
                        return;
                    }
                    if (screenPresenter != null && screenPresenter.registerRouteData()) {
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG, "onMapClickedPoiObj --> ugc detail page is showing!!!");
                        }
                        StatisticsManager.getInstance().onEvent("3.u.2.9", "4", "1", null);
                        screenPresenter.initPanelType();
                        return;
                    }

                    // Only POI clicks whose sourcePage is 3 or 5000 open a popup; other source
                    // pages are ignored.
                    if (!(sourcePage == 3 || sourcePage == 5000)) {
                        return;
                    }

                    searchController.setOverlayItem(null);
                    NearbySearchManager.getInstance().clearFocus();
                    searchController.hidePopup();
                    // Remembers which result was tapped by its serial number, so the search
                    // controller can highlight it.
                    searchController.setSelectedIndex(serialNO);
                    SearchDestination poiNode = searchController.getPoiNode();
                    poiNode.setPoint(pt);
                    // The clicked name is used when present, otherwise the generic map-point name.
                    // An unnamed POI with the gas-station style id is then renamed below.
                    poiNode.setName(TextUtils.isEmpty(newStrName) ? "地图上的点" : newStrName);
                    // 加油站
                    if (TextUtils.isEmpty(newStrName) && style_id == GAS_STATION_STYLE_ID) {
                        poiNode.setName("加油站");
                    }
                    poiNode.setUid(uid);
                    // Source 5000 opens the popup with mode 2 and redraws the map afterwards;
                    // source 3 uses MODE_ALTERNATE without a redraw.
                    if (sourcePage == 5000) {
                        searchController.showSearchResult(viewContext.getActivity(), poiNode, true,
                                mapClickListener, 2);
                    } else {
                        searchController.showSearchResult(viewContext.getActivity(), poiNode, true,
                                mapClickListener, MODE_ALTERNATE);
                    }

                    if (sourcePage == 5000) {
                        GuideManager.getInstance().updateMap();
                    }
                    StatisticsManager.getInstance().onEvent("2.j.5");
                }

                @Override
                public void onMapClickedRouteObj(String routeType, int routeId) {
                    if (viewContext != null && !viewContext.isPageUnavailable()) {
                        if (screenPresenter != null && screenPresenter.registerRouteData()) {
                            if (NavLogUtils.debugEnabled) {
                                NavLogUtils.logDebug(TAG, "onMapClickedRouteObj --> ugc detail page is showing!!!");
                            }
                            StatisticsManager.getInstance().onEvent("3.u.2.9", "4", "1", null);
                            screenPresenter.initPanelType();
                            return;
                        }
                        // Only route objects of type "mcar" switch routes, and their ids count
                        // from 1: routeId 2 selects index 1. Tapping the route already selected
                        // just redraws the map.
                        routeClickPending = true;
                        if ("mcar".equals(routeType)) {
                            if (viewContext.getSelectedRouteIndex() == routeId - 1) {
                                GuideManager.getInstance().updateMap();
                                return;
                            }
                            routeClickPending = false;
                            selectRoute(routeId - 1);
                            pageTimer.routeClickCount++;
                            StatisticsManager.getInstance().onEvent("2.4",
                                    String.valueOf(viewContext.getSelectedRouteIndex()), "2", null);//点击的路线id（从0开始）
                        }
                        // Any route tap that does not return early also expands the panels while
                        // in base map mode.
                        if (viewModel.isInBaseMapMode()) {
                            expandPanels();
                        }
                    }
                }

                @Override
                public void onMapLayerClick(int style_id, MapPoint pt, int screenX) {
                    if (viewContext != null && !viewContext.isPageUnavailable()) {
                        // A layer tap only redraws the map while the page is usable.
                        GuideManager.getInstance().updateMap();
                    }
                }

                @Override
                public void onMapClickedRouteLabelObj(String routeType, int routeId) {
                    if (viewContext == null || viewContext.isPageUnavailable()) {
                        return;
                    }
                    if (screenPresenter != null && screenPresenter.registerRouteData()) {
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG, "onMapClickedRouteLabelObj --> ugc detail page is showing!!!");
                        }
                        StatisticsManager.getInstance().onEvent("3.u.2.9", "4", "1", null);
                        screenPresenter.initPanelType();
                        return;
                    }
                    // The label's routeId goes to selectRoute without the minus one used for route
                    // objects. Because the pending flag stays true, selectRoute updates the ETA,
                    // the scene and the panels without calling the page's selectRoute.
                    routeClickPending = true;
                    selectRoute(routeId);
                }

                @Override
                public void onMapReGeoPoiClick(MapPoint pt) {
                    if (viewContext == null || viewContext.isPageUnavailable()) {
                        return;
                    }
                    if (screenPresenter != null && screenPresenter.registerRouteData()) {
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG, "onMapReGeoPoiClick --> ugc detail page is showing!!!");
                        }
                        StatisticsManager.getInstance().onEvent("3.u.2.9", "4", "1", null);
                        screenPresenter.initPanelType();
                        return;
                    }

                    // Follows the same sequence as the long-press path: placeholder node,
                    // temporary marker, popup, then an asynchronous reverse geocode whose callback
                    // renames the node.
                    SearchDestination rpn = searchController.getPoiNode();
                    rpn.setPoint(pt);
                    rpn.setName("正在获取地址...");
                    rpn.setUid("");
                    // marker
                    InstructionDomainController regeopoint = new InstructionDomainController(pt,
                            "reGeoPt", "");
                    regeopoint.setMarker(viewContext.getActivity().getResources()
                            .getDrawable(R.drawable.nsdk_drawable_route_result_regeo_poiont));
                    searchController.setOverlayItem(regeopoint);
                    NearbySearchManager.getInstance().clearFocus();
                    searchController.showSearchResult(viewContext.getActivity(), rpn, true,
                            mapClickListener, 3);
                    ReverseGeocoder.searchRegeo(pt, regeoCallback);
                    StatisticsManager.getInstance().onEvent("2.j.4");
                }

                @Override
                public void onMapPoiMarkerClick(final String uid, final String newStrName, final MapPoint ptC) {
                    if (viewContext == null || viewContext.isPageUnavailable()) {
                        return;
                    }
                    if (screenPresenter != null && screenPresenter.registerRouteData()) {
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG, "onMapPoiMarkerClick --> ugc detail page is showing!!!");
                        }
                        StatisticsManager.getInstance().onEvent("3.u.2.9", "4", "1", null);
                        screenPresenter.initPanelType();
                        return;
                    }
                    StatisticsManager.getInstance().onEvent("2.j.5");
                    SearchDestination rpn = searchController.getPoiNode();
                    rpn.setPoint(ptC);
                    // Backslashes are removed from the marker name: "A\\B" becomes "AB". An empty
                    // result falls back to the generic map-point name.
                    String tmp = newStrName.replaceAll("\\\\", "");
                    if (TextUtils.isEmpty(tmp)) {
                        tmp = "地图上的点";
                    }
                    rpn.setName(tmp);
                    rpn.setUid(uid);
                    // The Mercator point is turned into lat/lng E6 so it can be compared with the
                    // stored via points. A marker that is already a via point gets no popup.
                    Bundle bundle = CoordUtils.getLatLngE6FromMc(ptC.getX(), ptC.getY());
                    GeoPoint geoPoint = new GeoPoint();
                    geoPoint.setLongitudeE6(bundle.getInt("LLx"));
                    geoPoint.setLatitudeE6(bundle.getInt("LLy"));
                    boolean isThroughPoi = DestinationStore.INSTANCE.isApproachPoint(geoPoint);
                    if (!isThroughPoi) {
                        InstructionDomainController poiPoint = new InstructionDomainController(ptC, "poiPt", "");
                        poiPoint.setMarker(viewContext.getActivity().getResources()
                                .getDrawable(R.drawable.nsdk_drawable_route_result_regeo_poiont));
                        viewContext.setAddApproachPoiType("4");
                        searchController.setOverlayItem(poiPoint);
                        NearbySearchManager.getInstance().clearFocus();
                        searchController.showSearchResult(viewContext.getActivity(), rpn, true,
                                mapClickListener, 3);
                    }
                }

                @Override
                public void onMapFavouritePoiClick(String uid, final String newStrName, MapPoint ptC) {
                    if (viewContext == null || viewContext.isPageUnavailable()) {
                        return;
                    }
                    if (screenPresenter != null && screenPresenter.registerRouteData()) {
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG, "onMapFavouritePoiClick --> ugc detail page is showing!!!");
                        }
                        StatisticsManager.getInstance().onEvent("3.u.2.9", "4", "1", null);
                        screenPresenter.initPanelType();
                        return;
                    }
                    // The favorite is looked up by the clicked name. The uid and name shown in the
                    // popup come from the stored favorite, and nothing happens when none is found.
                    FavSyncPoi poi = FavoritePois.getPoiInstance().getFavPoiInfo(newStrName);
                    if (poi != null) {
                        SearchDestination rpn = searchController.getPoiNode();
                        if (rpn != null) {
                            rpn.setPoint(ptC);
                            rpn.setName(TextUtils.isEmpty(poi.poiName) ? "地图上的点"
                                    : poi.poiName);
                            rpn.setUid(poi.poiId);
                            NearbySearchManager.getInstance().clearFocus();
                            searchController.showSearchResult(viewContext.getActivity(), rpn, true,
                                    mapClickListener, 4);
                        }
                        StatisticsManager.getInstance().onEvent("2.j.5");
                    }
                }

                @Override
                public void onMapClickedBackground(final int x, final int y) {
                    // Two debounce checks: a rapid-click test before any work, and a 300 ms window
                    // checked after the page and guard checks.
                    if (ClickDebounce.isRapidClick()) {
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug("FastDoubleClick", "onMapClickedBackground,FastDoubleClick");
                        }
                        return;
                    }
                    if (viewContext == null || viewContext.isPageUnavailable()) {
                        return;
                    }
                    if (screenPresenter != null && screenPresenter.registerRouteData()) {
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG, "onMapClickedBackground --> ugc detail page is showing!!!");
                        }
                        StatisticsManager.getInstance().onEvent("3.u.2.9", "4", "1", null);
                        screenPresenter.initPanelType();
                        return;
                    }
                    if (ClickDebounce.isRapidClickWithin(300L)) {
                        return;
                    }
                    // A background tap first closes an open popup and shows the search results
                    // again. Only when no popup is showing does it toggle between the expanded
                    // panels and base map mode.
                    if (searchController != null) {
                        searchController.setOverlayItem(null);
                        if (searchController.isPopupShowing()) {
                            searchController.setOverlayItem(null);
                            searchController.hidePopup();
                            searchController.showSearchResult(viewContext
                                    .getContext(), mapClickListener);
                        } else {
                            toggleRoutePanels();
                        }
                    }
                    NearbySearchManager.getInstance().clearFocus();
                }

                @Override
                public void onMapClickedOPPoiEventMapObj(final String eventid, MapPoint pt) {
                    // The reverse of the usual guard: this event is handled only while the screen
                    // presenter's registerRouteData returns true, and then it only records the
                    // event and resets the panel type.
                    if (viewContext == null || viewContext.isPageUnavailable() || screenPresenter == null || !screenPresenter.registerRouteData()) {
                        return;
                    }

                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "onMapClickedOPPoiEventMapObj --> ugc detail page is showing!!!");
                    }
                    StatisticsManager.getInstance().onEvent("3.u.2.9", "4", "1", null);
                    screenPresenter.initPanelType();
                }

                @Override
                public void onMapClickedTrafficUgcEventMapObj(String eventid, boolean bchecked) {
                    if (viewContext == null || viewContext.isPageUnavailable()) {
                        return;
                    }
                    if (screenPresenter != null && screenPresenter.registerRouteData()) {
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG, "onMapClickedTrafficUgcEventMapObj --> ugc detail page is showing!!!");
                        }
                        StatisticsManager.getInstance().onEvent("3.u.2.9", "4", "1", null);
                        screenPresenter.initPanelType();
                        return;
                    }
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "onMapClickedTrafficUgcEventMapObj strUid: " + eventid);
                    }
                    StatisticsManager.getInstance().onEvent("2.j.6");
                    // Traffic UGC clicks go to the screen panel with no bundle and the
                    // navigation-map flag set to false.
                    notifyMapEvent(eventid, bchecked, null, false);

                }

                @Override
                public void onMapClickedBlank() {
                    if (viewContext == null || viewContext.isPageUnavailable()) {
                        return;
                    }
                    // A blank-map click is passed to the center panel and to the long-distance
                    // controller, so either can close its own overlays.
                    if (centerPresenter != null) {
                        centerPresenter.onMapBlankClicked();
                    }
                    if (viewContext != null) {
                        LongDistanceController
                                .getInstance().onMapBlankClicked(viewContext.getContext());
                    }
                }
            };
            if (viewContext != null) {
                viewContext.addMapViewListener(mapClickCallback);
            }
        }
    }

    private void initLayoutListener() {
        // Rebuilt on every call. It watches the center panel's content view and records the view's
        // long and short sides in the view model, then refreshes the panels when either side
        // changes.
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, final int left, final int top, final int right,
                                       final int bottom, final int oldLeft, final int oldTop,
                                       final int oldRight, final int oldBottom) {
                int width = right - left;
                int height = bottom - top;
                // The long side goes into the height slot and the short side into the width slot.
                // For a layout of 1080 by 2000, _cardWidth is 2000 and _cardHeight is 1080; the
                // view model stores 1080 as the width and 2000 as the height.
                int _cardWidth = Math.max(width, height);
                int _cardHeight = Math.min(width, height);
                View rootView = null;
                if (centerPresenter != null
                        && centerPresenter.getPanelView() != null
                        && centerPresenter.getPanelView().getContentView() != null) {
                    rootView = centerPresenter.getPanelView().getContentView();
                }
                // A zero side, seen before the first layout pass, is ignored. Otherwise only a
                // change in either stored side triggers the update.
                if (rootView != null && viewModel != null && _cardHeight != 0
                        && _cardWidth != 0
                        && (_cardHeight != viewModel.getCenterRootViewWidth()
                        || _cardWidth != viewModel.getCenterRootViewHeight())) {
                    viewModel.setCenterRootViewWidth(_cardHeight);
                    viewModel.setCenterRootViewHeight(_cardWidth);
                    // The navigation bar is marked visible when the full screen height is greater
                    // than the long side. For example, a full height of 2160 with a long side of
                    // 2000 counts as visible.
                    ScreenUtils2.getInstance().setNavigationBarVisible(ScreenUtils2.getInstance().getFullScreenHeight() - _cardWidth > 0);
                    // Posted to the view, so the panels refresh after the current layout pass
                    // instead of during it.
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshPanelsLayout();
                        }
                    });
                }
            }
        };
    }

    private void addLayoutListener() {
        // Needs the center panel's content view, so it does nothing before createPanels. onPause
        // and onPageAppear call it, and onHide and onPageDisappear remove it again.
        if (centerPresenter != null
                && centerPresenter.getPanelView() != null
                && centerPresenter.getPanelView().getContentView() != null) {
            centerPresenter.getPanelView().getContentView()
                    .addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    private void removeLayoutListener() {
        if (centerPresenter != null
                && centerPresenter.getPanelView() != null
                && centerPresenter.getPanelView().getContentView() != null) {
            centerPresenter.getPanelView().getContentView()
                    .removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    private void refreshPanelsLayout() {
        // Sent to each existing presenter after the center view changes size.
        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                presenter.onPanelHide();
            }
        }
    }

    private void enterAllPanelState(final PageState pageState) {
        // The page state is stored first, so the panel listeners and enterSinglePanelState that
        // read getPageState see the new value.
        if (viewContext != null) {
            viewContext.setPageState(pageState);
        }

        for (final PanelType panel : PanelType.values()) {
            // With performance tracing on, each panel's change is posted as its own task.
            // Otherwise the panels change at once, in PanelType order, and the INVALID type is
            // skipped.
            if (PerfSwitch.enabled) {
                AsyncTask2<String, String> task = new AsyncTask2("enterAllPanelState", null) {
                    @Override
                    protected Object execute() {
                        enterSinglePanelState(panel, pageState);
                        return null;
                    }
                };
                TaskScheduler.getInstance().post(task, new Listener(1, 0));
            } else {
                if (panel != PanelType.INVALID) {
                    enterSinglePanelState(panel, pageState);
                }
            }
        }
    }

    private void enterSinglePanelState(final PanelType panel, PageState pageState) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "enterSinglePanelState --> panel = " + panel + ", pageState = " + pageState);
        }
        // Reads the panel's init tracker; no state is applied until the head part of that panel
        // has finished initializing.
        PanelStateTracker panelInitState = viewContext.getPanelTracker(panel);
        PageType pageType = viewContext.getPageType();

        BasePanelPresenter panelController = getPresenter(panel);
        if (panelController != null && panelInitState.isHeadInitDone()) {
            if (panel == PanelType.HEAD_PANEL) {
                // The head panel's entry stamps the start time, and the screen panel's entry in
                // endEnterPageState reads it. The logged cost is the time between those two panels
                // taking the state.
                recordPageState(pageState);
            }

            // LOADING is applied as soon as the head init is done and turns scrolling off. Every
            // other state except INVALID also needs the bottom init to be done.
            if (panelInitState.isHeadInitDone()
                    && pageState == PageState.LOADING) {
                panelController.onPageStateChanged(pageType, pageState);
                setScrollAvailable(false);
                if (panel == PanelType.SCREEN_PANEL) {
                    endEnterPageState(pageState);
                }
            } else if (panelInitState.isBottomInitDone()
                    && pageState != PageState.LOADING
                    && pageState != PageState.INVALID) {
                panelController.onPageStateChanged(pageType, pageState);
                if (panel == PanelType.SCREEN_PANEL) {
                    endEnterPageState(pageState);
                }
                // Scrolling is turned on after any non-loading state except FAILURE, and never on
                // the future-travel page. The sheet then snaps to BOTTOM without animation, once
                // for each panel that applies the state.
                setScrollAvailable(pageState != PageState.FAILURE
                        && viewContext.getPageType() != PageType.FUTURE_TRAVEL);
                if (sceneCallback != null) {
                    sceneCallback.scrollTo(PageScrollStatus.BOTTOM, false);
                }
            }

            if (PerfSwitch.enabled) {
                // Under performance tracing, PART_SUCCESS on any panel records a timestamp.
                if (pageState == PageState.PART_SUCCESS) {
                    PerfTrace.record(6, "route_result_update_success_state_tmp", System.currentTimeMillis());
                }
            }
        }
    }

    private void recordPageState(PageState pageState) {
        if (NavLogUtils.debugEnabled) {
            // Timestamps are kept only in debug builds, so endEnterPageState logs durations only
            // there too.
            stateTimestamps.put(pageState, System.currentTimeMillis());
        }

        switch (pageState) {
            case LOADING:
                break;
            case TAB_SUCCESS:
                break;
            case PART_SUCCESS:
                break;
            default:
                break;
        }
    }

    private void endEnterPageState(PageState pageState) {
        // Logs the cost when a start time exists. For example, a start at 1000 ms and an end at
        // 1450 ms logs "enter PART_SUCCESS cost 450ms".
        if (NavLogUtils.debugEnabled) {
            if (stateTimestamps.containsKey(pageState)) {
                long startTime = stateTimestamps.get(pageState);
                long endTime = System.currentTimeMillis();
                RouteResultUtils.logRoute(TAG, "endEnterPageState", "enter " + pageState.name() + " cost " + (endTime - startTime) + "ms");
            }
        }
        switch (pageState) {
            case LOADING:
                break;
            case TAB_SUCCESS:
                break;
            case PART_SUCCESS:
                // Reaching PART_SUCCESS on the screen panel schedules the delayed pass that ends
                // in ALL_SUCCESS.
                postPartSuccess();
                break;
            default:
                break;
        }
    }

    private void initApiListener() {
        if (apiCallback == null) {
            // API type codes handled: 1 collapses, 2 expands, 3 selects the route given as an
            // Integer first argument, 4 dismisses search with a Boolean argument, 5 scrolls the
            // sheet, and 8 hides the popup. Other codes are ignored.
            apiCallback = new ApiExecutor() {
                @Override
                public void execute(Api api) {
                    if (api != null) {
                        ApiParam apiParam = api.getParam();
                        switch (api.getApiType()) {
                            case 1:
                                collapsePanels();
                                break;
                            case 2:
                                expandPanels();
                                break;
                            case 3:
                                // A missing, empty or non-Integer first argument leaves the route
                                // unchanged.
                                if (apiParam != null && !apiParam.isEmpty() && apiParam.args[0] instanceof Integer) {
                                    int routeIndex = (Integer) apiParam.args[0];
                                    selectRoute(routeIndex);
                                }
                                break;
                            case 4:
                                dismissSearchByApi(apiParam);
                                break;
                            case 5:
                                requestScroll(apiParam);
                                break;
                            case 8:
                                if (searchController != null) {
                                    searchController.hidePopup();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public ApiResult executeWithCallback(Api api) {
                    ApiResult result = null;
                    if (api != null) {
                        switch (api.getApiType()) {
                            // Type 7 is the only query answered; it returns a Boolean result. Any
                            // other type gets null.
                            case 7:
                                result = new ApiResult(
                                        Boolean.valueOf(isRouteDetailAllowed()));
                                break;
                            default:
                                break;
                        }
                    }
                    return result;
                }
            };
        }

        // Runs on every call, not only when the executor is first created, and uses this class as
        // the registration key.
        viewContext.registerApi(RouteResultController.class, apiCallback);
    }

    /**
     * 初始化面板工厂
     */
    private void initPanelFactory() {
        // The manager is reused between calls, but init runs on each call with the current page.
        if (panelConfig == null) {
            panelConfig = new ModuleManager();
        }

        panelConfig.init(viewContext);
    }

    /**
     * 创建面板控制器，在onResume时调用
     */
    private void createPanels() {
        // Called from every onResume, so the four presenters are replaced each time. They are
        // built from the manager's head, center, bottom and screen controller lists and then
        // refreshed.
        if (panelConfig != null) {
            // head panel
            LayoutlessPanel headPnlView = new LayoutlessPanel(viewContext);
            headPresenter = new StubPanel(headPnlView, panelConfig.getAllControllers());

            // center panel
            RouteResultCenterPanel contentPnlView = new RouteResultCenterPanel(viewContext);
            centerPresenter = new RoutePanelController(contentPnlView, panelConfig.getCenterControllers());

            // bottom panel
            BottomResultPanel bottomPnlView = new BottomResultPanel(viewContext);
            bottomPresenter = new BottomPanel(bottomPnlView, panelConfig.getBottomControllers());

            // screen panel
            RoutePanelPage2 screenPnlView = new RoutePanelPage2(viewContext);
            screenPresenter = new RoutePanelPage(screenPnlView, panelConfig.getScreenControllers());

            headPresenter.refresh();
            centerPresenter.refresh();
            bottomPresenter.refresh();
            screenPresenter.refresh();
        }
    }

    @Override
    public View getHeaderView() {
        // The four view getters return null until createPanels has run or after onSaveState has
        // cleared the presenters.
        return (headPresenter != null && headPresenter.getPanelView() != null) ?
                headPresenter.getPanelView().getContentView() : null;
    }

    @Override
    public View getContentView() {
        return (centerPresenter != null && centerPresenter.getPanelView() != null) ?
                centerPresenter.getPanelView().getContentView() : null;
    }

    @Override
    public View getFooterView() {
        return (bottomPresenter != null && bottomPresenter.getPanelView() != null) ?
                bottomPresenter.getPanelView().getContentView() : null;
    }

    @Override
    public View getMaskView() {
        return (screenPresenter != null && screenPresenter.getPanelView() != null) ?
                screenPresenter.getPanelView().getContentView() : null;
    }

    @Override
    public void onResume() {
        // Order matters: any card preload is stopped and the dimensions reloaded before the panels
        // are built, then modules are preloaded and each presenter is shown.
        if (viewContext != null) {
            RouteCardPreloader.interruptPreLoad();
            RouteResultDimens.loadDimens();
            createPanels();
            if (panelConfig != null) {
                panelConfig.onPreload();
            }

            for (PanelType panel : PanelType.values()) {
                BasePanelPresenter presenter = getPresenter(panel);
                if (presenter != null) {
                    presenter.onShow();
                }
            }
        }
    }

    @Override
    public void onPause() {
        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                presenter.onResume();
            }
        }

        if (viewContext != null) {
            // The map mode is restarted only when the route-plan layer is closed; with it open,
            // map mode stays stopped.
            viewContext.stopMapMode();
            if (!viewContext.isRoutePlanOpen()) {
                viewContext.startMapMode();
            }
        }

        if (RouteResultDimens.getPageExist()) {
            // When the sheet was at TOP, the threshold becomes the screen height minus the content
            // width in pixels. For example, 2000 minus 600 gives 1400. The scene is then told to
            // scroll to TOP again without animation.
            if (pageScrollStatus == PageScrollStatus.TOP) {
                isScrollUp = true;
                scrollThreshold = ScreenUtils2.getInstance().getHeightPixels() - ScreenUtils2.getInstance().dip2px(RouteResultDimens.contentWidth);
                onScrollPosition(scrollThreshold);
                sceneCallback.scrollTo(pageScrollStatus, false);
            }

            // Runs only while the page exists, so the center view resumes reporting size changes.
            addLayoutListener();
        }
    }

    @Override
    public void onStart() {
        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                presenter.onPanelDisplay();
            }
        }

        // Scrolling is allowed only once a result state has been reached; FAILURE, INVALID and
        // LOADING keep it off.
        if (viewContext != null && viewContext.getPageState() != PageState.FAILURE
                && viewContext.getPageState() != PageState.INVALID
                && viewContext.getPageState() != PageState.LOADING) {
            setScrollAvailable(true);
        } else {
            setScrollAvailable(false);
        }

        // 预加载导航页视图
        if (!viewContext.isAutoPlan()) {
            TaskScheduler.getInstance().submit(
                    new AsyncTask2("preloadRouteGuideView",
                            null) {
                        @Override
                        protected Object execute() {
                            return runPreloadRouteGuideView();
                        }

                        protected String runPreloadRouteGuideView() {
                            // Without the base engine there is nothing to preload, so the task
                            // ends early.
                            if (!EngineInitHelper.getInstance().isBaseEngineInitialized()) {
                                NavLogUtils.logDebug(taskName, "preloadRouteGuideView return "
                                        + "sIsBaseEngineInitialized false");
                                return null; // base 引擎还没有初始化
                            }
                            // Any Throwable from the preload is caught and only logged, so a
                            // failed preload never reaches the scheduler.
                            try {
                                if (Looper.myLooper() == null) {
                                    // 子线程不能创建Handler
                                    Looper.prepare();
                                }
                                RouteGuideSettings.getInstance().preload(AppContextHolder.getInstance().getContext());
                            } catch (Throwable e) {
                                NavLogUtils.logDebug("onShowComplete", "system.err preloadRouteGuideView err:" + e.getMessage());
                            }
                            return null;
                        }
                    }, new Listener(100, 0));
        }
    }

    private void postPartSuccess() {
        // Waits 100 ms before running partShowTask, so the PART_SUCCESS state is applied before
        // the delayed panel content starts.
        TaskScheduler.getInstance().executeDelayed(partShowTask,
                new Listener(3, 0), 100L);
    }

    @Override
    public void onStop() {
        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                presenter.onAttach();
            }
        }
    }

    @Override
    public void onDestroy() {
        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                presenter.onDetach();
            }
        }
        // A page destroyed in base map mode is expanded first, unless the screen presenter
        // currently claims the map.
        if (viewModel != null && viewModel.isInBaseMapMode()) {
            if (screenPresenter != null && !screenPresenter.registerRouteData()) {
                expandPanels();
            }
        }
    }

    @Override
    public void onHide() {
        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                presenter.onHide();
            }
        }
        // Hiding the page stops layout tracking and clears the search popup, the markers and the
        // filter views.
        removeLayoutListener();
        dismissSearchState(true);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onSaveState() {
        // The presenters are released before they and the page reference are nulled. After this,
        // the calls that check for a page or a presenter do nothing until binding and onResume run
        // again.
        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                presenter.release();
            }
        }
        if (panelConfig != null) {
            panelConfig.onStart();
            panelConfig = null;
        }

        if (viewContext != null) {
            viewContext.resetLogic();
        }

        headPresenter = null;
        centerPresenter = null;
        bottomPresenter = null;
        screenPresenter = null;

        viewContext = null;
        calcRouteCallback = null;
        mapObserver = null;

        // Restored to TOP so the next page starts from the same sheet position.
        pageScrollStatus = PageScrollStatus.TOP;

        mapClickCallback = null;
        panelStatusCallback = null;
        sceneCallback = null;
    }

    @Override
    public boolean onBackPressed() {
        boolean isIntercept = false;
        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                // Once any presenter reports interception, the flag stays true for the rest of the
                // loop.
                if (isIntercept || presenter.isTouchIntercepted()) {
                    isIntercept = true;
                }
            }
        }
        // On the future-travel page, Back always returns to the normal page, restores traffic and
        // route layers and requests routes again with entry code 1044.
        if (viewContext.getPageType() == PageType.FUTURE_TRAVEL) {
            viewContext.setPageType(PageType.NORMAL);
            restoreTrafficState();
            viewContext.requestRouteByEntry(1044);
            isIntercept = true;
        } else {
            // Otherwise, when no presenter intercepted, Back in base map mode expands the panels
            // and is consumed; outside that mode it goes to the caller.
            if (!isIntercept) {
                if (viewModel == null || !viewModel.isInBaseMapMode()) {
                    isIntercept = false;
                } else {
                    expandPanels();
                    isIntercept = true;
                }
            }
        }

        return isIntercept;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                presenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onScrollProgress(int whichOne, int maxRadio, int minRadio) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onScroll --> isScrollUp = " + isScrollUp + ", scrollY = "
                    + whichOne + ", maxVal = " + maxRadio + ", minVal = " + minRadio);
        }

        if (bottomPresenter != null) {
            // Progress is a percentage of the current position within the range: whichOne 300 with
            // min 100 and max 500 gives 50. When max equals min, the float division gives NaN or
            // infinity instead of throwing.
            float progress = (whichOne - minRadio) / ((maxRadio - minRadio) * 1.0f) * 100;
            bottomPresenter.onScrollOffset(progress);
        }
    }

    @Override
    public void onScrollPosition(int ScrollY) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onScroll --> isScrollUp = " + isScrollUp + ", scrollY = "
                    + ScrollY);
        }

        // Edge-triggered at 3: going from 0 to 5 sends one expand notice, 5 to 10 sends nothing,
        // and 10 to 2 sends one collapse notice.
        if (ScrollY >= 3 && !isScrollUp) {
            isScrollUp = true;
            for (PanelType panel : PanelType.values()) {
                BasePanelPresenter presenter = getPresenter(panel);
                if (presenter != null) {
                    presenter.onPanelExpand();
                }
            }
        } else if (ScrollY < 3 && isScrollUp) {
            isScrollUp = false;
            for (PanelType panel : PanelType.values()) {
                BasePanelPresenter presenter = getPresenter(panel);
                if (presenter != null) {
                    presenter.onPanelCollapse();
                }
            }
        }
    }

    @Override
    public void onScrollStatusChanged(PageScrollStatus oldSt, PageScrollStatus newSt) {
        // Stored before the presenters are told, so later reads in onPause match what they saw.
        pageScrollStatus = newSt;
        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                presenter.onScrollStatusChanged(oldSt, newSt);
            }
        }
    }

    @Override
    public void onPanelHalfShow() {
        if (viewContext != null) {
            // The overview is refreshed before the presenters react, both at half and at full
            // sheet height.
            viewContext.refreshOverview();
        }
        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                presenter.onPanelHalfShow();
            }
        }
    }

    @Override
    public void onPanelFullShow() {
        if (viewContext != null) {
            viewContext.refreshOverview();
        }

        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                presenter.onPanelFullShow();
            }
        }
    }

    @Override
    public String getRouteTitle() {
        // Always null; this controller supplies no route title.
        return null;
    }

    @Override
    public void onVoiceResult(String result) {
    }

    @Override
    public void onPageStateChanged(PageType curPageType, PageState curPageState) {
        // Forwards the state to the presenters straight away, without the init-tracker checks that
        // enterSinglePanelState applies.
        for (PanelType panel : PanelType.values()) {
            BasePanelPresenter presenter = getPresenter(panel);
            if (presenter != null) {
                presenter.onPageStateChanged(curPageType, curPageState);
            }
        }
    }

    /**
     * 处理路线算路事件
     */
    private void handleCalcEvent(int what, int arg1, int arg2, Object object) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "handleCalcEvent --> what = " + what + ", arg1 = " + arg1
                    + ", arg2 = " + arg2 + ", obj = " + object);
        }
        // Events that arrive before binding or after onSaveState are logged and dropped.
        if (viewContext == null || viewModel == null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "handleCalcEvent --> mViewContext = "
                        + viewContext + ", mViewModel = " + viewModel);
            }
            return;
        }
        switch (what) {
            // Code 1000 clears search state and any long-distance pass items, then puts the page
            // into LOADING. Code 1003 does the same and then enters FAILURE.
            case 1000:
                dismissSearchState(true);
                if (LongDistanceState.getInstance().hasPassItems) {
                    LongDistanceController
                            .getInstance().clearPassItems();
                }
                enterAllPanelState(PageState.LOADING);
                break;
            case 1002:
                refreshUI(what);
                break;
            case 1003:
                dismissSearchState(true);
                if (LongDistanceState.getInstance().hasPassItems) {
                    LongDistanceController
                            .getInstance().clearPassItems();
                }
                enterAllPanelState(PageState.FAILURE);
                break;
            case 1012:
                // Code 1012 carries a Boolean that sets whether the center panel is visible; any
                // other payload is ignored.
                if (centerPresenter != null && object instanceof Boolean) {
                    centerPresenter.setPanelVisible(((Boolean) object).booleanValue());
                }
                break;
            case 1013:
                // A yaw event on the future-travel page first restores traffic and layers and
                // makes the page normal, and then enters YAWING.
                if (viewContext.getPageType() == PageType.FUTURE_TRAVEL) {
                    restoreTrafficState();
                    viewContext.setPageType(PageType.NORMAL);
                }

                enterAllPanelState(PageState.YAWING);
                break;
            case 4001:
                refreshUI(what);
                break;
            case 4003:
                if (screenPresenter != null) {
                    screenPresenter.refreshPanelState();
                }
                break;
            case 4007:
                ToastUtil.showToast(viewContext.getContext(),
                        DrawableUtils.getString(R.string.nsdk_route_result_yawing_success));
                dismissSearchState(true);
                // After a yaw succeeds, the search callback gets true and the first route is
                // selected. The state then moves to YAWING_SUCCESS, and base map mode is left.
                RouteResultPageController.getInstance().getSearchCallback().onResult(true);
                selectRoute(0);
                enterAllPanelState(PageState.YAWING_SUCCESS);
                if (viewModel.isInBaseMapMode()) {
                    expandPanels();
                }
                break;
            case 4011:
                // Route sort information is reported except when the route planner's entry is 39.
                if (BNRoutePlaner.getInstance().getEntry() != 39) {
                    BdussHelper.notifyRouteSort(viewContext.isRouteSorted());
                }
                break;
            case 4013:
                // Code 4013 looks at arg1: 4098 and 4108 become FAILURE, and 4100 hides the screen
                // panel's state view.
                switch (arg1) {
                    case 4098:
                    case 4108:
                        enterAllPanelState(PageState.FAILURE);
                        break;
                    case 4100:
                        if (screenPresenter != null) {
                            screenPresenter.hidePanelState();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * 根据算路结果刷新界面
     */
    private void refreshUI(int msg) {
        if (NavLogUtils.debugEnabled) {
            RouteResultUtils.logRoute(TAG, "refreshUI", "msg = "
                    + msg);
        }

        // A 1002 event with no tab model does nothing, so TAB_SUCCESS is entered only once tab
        // data exists.
        if (msg == 1002) {
            RouteTabModel tabModel = viewContext.getCurrentRouteResult();
            boolean has3TabData = tabModel != null;

            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "has3TabData = "
                        + has3TabData + ", tabModel = "
                        + tabModel);
            }

            if (!has3TabData) {
                return;
            }
        }

        boolean hasRefresh3Tab = false;
        // For 4001, a page already at TAB_SUCCESS keeps its page type and route and goes straight
        // to PART_SUCCESS. From any other state it first repeats the page-type and route setup.
        if (msg == 4001) {
            if (viewContext.getPageState() == PageState.TAB_SUCCESS) {
                hasRefresh3Tab = true;
            } else {
                hasRefresh3Tab = false;
            }
        }

        if (NavLogUtils.debugEnabled) {
            RouteResultUtils.logRoute(TAG, "refreshUI",
                    "pageState = " + viewContext.getPageState() + ", hasRefresh3Tab = " + hasRefresh3Tab);
        }
        if (!hasRefresh3Tab) {
            // The plan time is cleared every time the page type is decided again.
            viewContext.setRoutePlanTime((RoutePlanTime) null);
            boolean isFutureTripType = BNRoutePlaner.getInstance().isFutureTrip();
            NavLogUtils.logDebug(TAG, "isFutureTripType：" + isFutureTripType);
            // Page type order: offline first, then an open route-plan layer, then a future trip,
            // then normal. Each branch except the future trip first undoes an earlier
            // future-travel setup.
            if (BNRoutePlaner.getInstance().isOfflineRoute()) {
                if (viewContext.getPageType() == PageType.FUTURE_TRAVEL) {
                    restoreTrafficState();
                }

                viewContext.setPageType(PageType.OFFLINE);
            } else if (viewContext.isRoutePlanOpen()) {
                if (viewContext.getPageType() == PageType.FUTURE_TRAVEL) {
                    restoreTrafficState();
                }

                viewContext.setPageType(PageType.USE_MAP_LAYER);
            } else if (isFutureTripType) {
                // A future trip shows the overview with traffic, route layers and scrolling all
                // turned off; restoreTrafficState undoes this.
                viewContext.setPageType(PageType.FUTURE_TRAVEL);
                viewContext.resetOverview();
                setScrollAvailable(false);
                MapViewFactory.getInstance().getMapView().setTraffic(false);
                showRouteLayers(false);
            } else {
                if (viewContext.getPageType() == PageType.FUTURE_TRAVEL) {
                    restoreTrafficState();
                }

                viewContext.setPageType(PageType.NORMAL);
            }

            // Auto-planned pages keep the engine's selected route, and a negative index becomes 0:
            // -1 selects route 0. Other pages select route 0.
            if (viewContext.isAutoPlan()) {
                int routeIndex = JNIGuidanceControl.getInstance().getSelectRouteIdx();
                if (routeIndex < 0) {
                    routeIndex = 0;
                }

                selectRoute(routeIndex);
            } else {
                selectRoute(0);
            }
        }

        if (msg == 1002) {
            if (NavLogUtils.debugEnabled) {
                RouteResultUtils.logRoute(TAG, "refreshUI", "enter tab success!!!");
            }

            // Tab data alone moves the page to TAB_SUCCESS only. PART_SUCCESS comes with the later
            // 4001 event.
            enterAllPanelState(PageState.TAB_SUCCESS);

            if (PerfSwitch.enabled) {
                PerfTrace.record(6,
                        "route_result_update_success_ui",
                        System.currentTimeMillis());
            }
        } else {
            if (NavLogUtils.debugEnabled) {
                RouteResultUtils.logRoute(TAG, "refreshUI", "enter success!!!");
            }

            // TAB_SUCCESS is entered again first only when it was not already current, so panels
            // always pass through it before PART_SUCCESS.
            if (!hasRefresh3Tab) {
                enterAllPanelState(PageState.TAB_SUCCESS);
            }
            enterAllPanelState(PageState.PART_SUCCESS);
            viewContext.clearOverview();

            if (PerfSwitch.enabled) {
                PerfTrace.record(6,
                        "route_result_update_success_state_end",
                        System.currentTimeMillis());
                // The performance section is closed only when the resume end mark was recorded, so
                // the trace covers both the resume and the first full result.
                if (PerfTrace.hasTimestamp("route_result_onResume_end")) {
                    PerfTrace.endSection(6);
                }
            }
        }
    }

    /**
     * 恢复路况状态
     */
    private void restoreTrafficState() {
        // Traffic goes back to the map view's configured setting instead of being switched on.
        // Then the overview is hidden, route layers are shown and scrolling is allowed again.
        boolean isTraffic = MapViewConfig.getInstance().isTraffic();
        if (MapViewFactory.getInstance().getMapView() != null) {
            MapViewFactory.getInstance().getMapView().setTraffic(isTraffic);
        }

        viewContext.hideOverview();
        showRouteLayers(true);
        setScrollAvailable(true);
    }

    private void showRouteLayers(boolean isShow) {
        // The same layer and element ids are toggled together by the isShow flag, plus one
        // base-map layer when a map view exists.
        BNMapController.getInstance().showLayer(34, isShow);
        BNMapController.getInstance().setMapElementShow(7, isShow);
        BNMapController.getInstance().setMapElementShow(8, isShow);

        MapGLSurfaceView mapGLSurfaceView = MapViewFactory.getInstance().getMapView();
        if (mapGLSurfaceView != null) {
            MapController mapController = mapGLSurfaceView.getController();
            mapController.getBaseMap().ShowLayers(6, isShow);
        }
    }

    /**
     * 设置滚动回调
     */
    public void setScrollCallback(ScrollCallback callback) {
        // Does nothing before createPanels, because only the bottom presenter takes the scroll
        // callback.
        if (bottomPresenter != null) {
            bottomPresenter.setScrollCallback(callback);
        }
    }

    private BasePanelPresenter getPresenter(PanelType panel) {
        // Returns null for a null or INVALID type and for any panel not yet created, so callers
        // check the result.
        BasePanelPresenter presenter = null;

        if (panel != null) {
            switch (panel) {
                case HEAD_PANEL:
                    presenter = headPresenter;
                    break;
                case CENTER_PANEL:
                    presenter = centerPresenter;
                    break;
                case BOTTOM_PANEL:
                    presenter = bottomPresenter;
                    break;
                case SCREEN_PANEL:
                    presenter = screenPresenter;
                    break;
                default:
                    break;
            }
        }

        return presenter;
    }

    private boolean isRouteDetailAllowed() {
        // Route details are allowed unless the screen presenter's registerRouteModel returns true.
        return !(screenPresenter != null && screenPresenter.registerRouteModel());
    }

    /**
     * 把UGC事件点击交给屏幕面板处理
     */
    private void notifyMapEvent(String clickEventId, boolean currentCheckStatus, Bundle bundle, boolean isNaviMap) {
        // UGC clicks from both the map observer and the click callback end here and are dropped
        // while there is no screen panel.
        if (screenPresenter != null) {
            screenPresenter.onUgcEvent(clickEventId, currentCheckStatus, bundle, isNaviMap);
        }
    }

    /**
     * 设置场景回调
     */
    public void setSceneCallback(SceneCallback callback) {
        // A null callback clears the wrapper. When scrolling was turned off before the callback
        // arrived, the new wrapper is told so at once.
        this.sceneCallback = callback != null ? new RouteResultSceneCallback(callback) : null;
        if (this.sceneCallback != null && !scrollAvailable) {
            this.sceneCallback.setScrollAvailable(false);
        }
    }

    /**
     * The address of a point looked up on the map came back: the regeo listener shows it.
     */
    @Override
    public void onRegeoSuccess(int resultType, MapPoint point, String geoString) {
        // Creates the callback if needed, so this entry point works even before binding set up the
        // listeners.
        initRegeoListener();
        regeoCallback.onRegeoSuccess(resultType, point, geoString);
    }

    /** A search result was tapped in the list or on the map: the search listener shows it. */
    @Override
    public void onPoiClick(int what, PoiInfo searchPoi, boolean isClick) {
        // The listener may still be null after this call, because initMapListeners creates it only
        // together with mapClickListener.
        initMapListeners();
        if (nearbySearchListener != null) {
            nearbySearchListener.onPoiClick(what, searchPoi, isClick);
        }
    }

    /** The page came to the front: the panels follow the layout again. */
    public void onPageAppear() {
        addLayoutListener();
    }

    /** The page left the front: the panels stop following the layout. */
    public void onPageDisappear() {
        removeLayoutListener();
    }

    /**
     * 设置路线结果页的离线地图数据回调接口
     */
    public void setOfflineDataCallback(OfflineDownloadCallback dataCallback) {
    }

    /**
     * 设置底部面板可滚动
     */
    public void setScrollAvailable(boolean available) {
        // The flag is kept even without a scene callback, so setSceneCallback can apply it later.
        scrollAvailable = available;
        if (sceneCallback != null) {
            sceneCallback.setScrollAvailable(available);
        }
    }

    /**
     * 获取底部面板高度
     */
    public int getBottomHeight() {
        // 160 is the fallback before the bottom panel exists; after that, initSubModules supplies
        // the height.
        return bottomPresenter == null ? 160 : bottomPresenter.initSubModules();
    }

    /**
     * 切换路线
     */
    public void selectRoute(int routeIndex) {
        if (viewContext != null) {
            // A pending map tap skips the page's own selection but still updates the ETA index,
            // the scene and both panels below.
            if (!routeClickPending) {
                viewContext.selectRoute(routeIndex);
            }

            EtaHelper.setCurrentRouteIndex(routeIndex);
            if (sceneCallback != null) {
                PageScrollStatus status = sceneCallback.getScrollStatus();
                // ETA updates for the route change only while the sheet is at TOP. They use the
                // page's selected index, which can differ from routeIndex when the page selection
                // was skipped.
                if (status == PageScrollStatus.TOP) {
                    EtaHelper.onRouteIndexChange(viewContext.getSelectedRouteIndex());
                }

                sceneCallback.onRouteSwitched(routeIndex);
            }
            if (bottomPresenter != null) {
                bottomPresenter.onSubPanelSelected(routeIndex);
            }
            if (centerPresenter != null) {
                centerPresenter.onSubPanelSelected(routeIndex);
            }
        }
    }

    /**
     * 通过API滚动底部面板
     */
    public void requestScroll(ApiParam apiParam) {
        // Needs exactly two arguments. Types that do not match fall back to BOTTOM and no
        // animation: (TOP, "x") scrolls to TOP without animation.
        if (apiParam != null && !apiParam.isEmpty() && apiParam.args.length == 2) {
            PageScrollStatus status = PageScrollStatus.BOTTOM;
            boolean smooth = false;
            if (apiParam.args[0] instanceof PageScrollStatus) {
                status = (PageScrollStatus) apiParam.args[0];
            }
            if (apiParam.args[1] instanceof Boolean) {
                smooth = (Boolean) apiParam.args[1];
            }

            if (sceneCallback != null) {
                sceneCallback.scrollTo(status, smooth);
            }
        }
    }

    /**
     * 收起面板
     */
    public void collapsePanels() {
        // Does nothing without a scene callback. Otherwise it turns scrolling off, collapses the
        // sheet, hides the yellow banner, shows the top panel and marks base map mode.
        if (sceneCallback != null) {
            setScrollAvailable(false);
            sceneCallback.onCollapse();
            onPanelsHidden();

            if (centerPresenter != null) {
                centerPresenter.setYellowBannerVisible(false);
                centerPresenter.showTopPanel();
            }

            if (screenPresenter != null) {
                screenPresenter.initDelayView();
            }

            if (viewModel != null) {
                viewModel.setInBaseMapMode(true);
            }

            StatisticsManager.getInstance().onEvent("2.j.3");
        }
    }

    /**
     * 展开面板
     */
    public void expandPanels() {
        if (sceneCallback != null) {
            // Expanding restores scrolling except on the future-travel page, which keeps it off.
            if (viewContext.getPageType() != PageType.FUTURE_TRAVEL) {
                setScrollAvailable(true);
            }
            sceneCallback.onExpand();
            onPanelsShown();

            if (centerPresenter != null) {
                centerPresenter.setYellowBannerVisible(true);
                centerPresenter.registerRouteModel();
            }

            if (screenPresenter != null) {
                screenPresenter.resumeFutureTrip();
            }

            if (viewModel != null) {
                // Leaving base map mode is recorded last, after the scene and panels have been
                // updated.
                viewModel.setInBaseMapMode(false);
            }
        }
    }


    /**
     * 切换面板
     */
    private void toggleRoutePanels() {
        // Without a view model this always expands; otherwise the current mode decides the
        // direction.
        if (viewModel != null && !viewModel.isInBaseMapMode()) {
            collapsePanels();
        } else {
            expandPanels();
        }
    }

    /**
     * 面板收起时的回调
     */
    private void onPanelsHidden() {
    }

    /**
     * 面板展开时的回调
     */
    private void onPanelsShown() {
    }

    /**
     * 获取当前提示高度
     */
    public int getCurrentTipHeight() {
        // Zero before the center panel exists.
        return centerPresenter != null ? centerPresenter.getTipHeight() : 0;
    }

    /**
     * 展示提示文本
     */
    public void showTip(int tipType, String tipStr) {
        if (centerPresenter != null) {
            centerPresenter.showTip(tipType, tipStr);
        }
    }

    /**
     * 展示全局提示
     */
    public void showGlobalTip(int tipType) {
        if (centerPresenter != null) {
            centerPresenter.showGlobalTip(tipType);
        }
    }

    /**
     * 关闭路线提示
     */
    public void closeRouteTip() {
        if (centerPresenter != null) {
            centerPresenter.registerRouteData();
        }
    }

    /**
     * 取消搜索:API调用
     */
    private void dismissSearchByApi(ApiParam param) {
        if (param != null && !param.isEmpty() && param.args[0] instanceof Boolean) {
            // A missing or non-Boolean first argument leaves the search state as it is.
            boolean ret = (Boolean) param.args[0];
            dismissSearchState(ret);
        }
    }

    /**
     * 取消搜索
     */
    private void dismissSearchState(boolean isHideSearchFilterView) {
        // The brand key is read before any cleanup, so markers are cleared when a brand search was
        // active or at least one via point exists.
        String brandName = NearbySearchBrandManager.getInstance().getSearchKey();
        MProgressDialog.dismiss();

        int count = DestinationStore.INSTANCE.getApproachCount();
        // The filter and clear-result views are reset only when asked to and when both the view
        // model and the center panel exist.
        if (isHideSearchFilterView && viewModel != null && centerPresenter != null) {
            viewModel.setCleanNearbySearchResultButtonShow(false);
            viewModel.setNearbySearchFilterViewShow(false);
            centerPresenter.setNearbySearchAvailable(false);
            centerPresenter.setToolboxAvailable(false);
        }

        // Only a popup that is currently showing is closed, and its marker is removed with it.
        if (searchController != null && searchController.isShowing()) {
            searchController.setOverlayItem(null);
            searchController.hidePopup();
        }

        if (!TextUtils.isEmpty(brandName) || count >= 1) {
            NearbySearchManager.getInstance().clearMarkers();
        }
    }

    /**
     * 展示车衣广告
     */
    public boolean showCarYBanner(int bannerType, String imgId, int stayTime, String ygNavi, RouteCarYBannerListener listener) {
        // False when the center panel is missing; otherwise the panel's own result.
        return centerPresenter != null ? centerPresenter.showTipWithAction(bannerType, imgId, stayTime, ygNavi, listener) : false;
    }

    /**
     * 添加、取消途径点
     */
    public void addThroughNode(SearchDestination poiNode) {
        // A node without a point is ignored. The Mercator point is turned into lat/lng E6 because
        // DestinationStore matches via points in that form.
        if (poiNode != null) {
            NavLogUtils.logDebug(TAG, "addThroughNode: poiNode --> " + poiNode.getName());
            if (poiNode.getPoint() != null) {
                Bundle bundle = CoordUtils.getLatLngE6FromMc(poiNode.getPoint().getX(), poiNode.getPoint().getY());
                GeoPoint geoPoint = new GeoPoint();
                geoPoint.setLongitudeE6(bundle.getInt("LLx"));
                geoPoint.setLatitudeE6(bundle.getInt("LLy"));
                int throughIndex = DestinationStore.INSTANCE.indexOf(new ApproachPoi(geoPoint));
                // A point not found in the store is added and a found one is removed by its index,
                // so the same call toggles.
                if (throughIndex == -1) {//不是已有的途经点，走添加途经点逻辑
                    // When the limit is reached, a toast is shown. Route type "2" then leaves the
                    // popup open, type "1" also clears search state, and any other type just hides
                    // the popup.
                    if (!canAddThroughNode()) {
                        ToastUtil.showToast(viewContext.getContext(),
                                DrawableUtils.getString(R.string.nsdk_string_rg_add_via_exceeded));
                        NavLogUtils.logDebug(TAG, "add node over 3 " + viewContext.getRouteTypeCode());
                        if (TextUtils.equals(viewContext.getRouteTypeCode(), "2")) {
                            NavLogUtils.logDebug(TAG, "do nothing longdistance");
                            return;
                        } else if (TextUtils.equals(viewContext.getRouteTypeCode(), "1")) {
                            dismissSearchState(true);
                            searchController.hidePopup();
                            return;
                        } else {
                            searchController.hidePopup();
                            return;
                        }
                    } else {
                        // The planner's calc entry is set to 25 before both adding and removing,
                        // so the next calculation is tagged with it.
                        BNRoutePlaner.getInstance().calcEntry = 25;

                        // The count before adding is reported: adding a second via point reports
                        // 1.
                        int num = DestinationStore.INSTANCE.getApproachCount();
                        // Only route type "1" also stores the point in DestinationStore, together
                        // with the current brand search keys.
                        if (TextUtils.equals(viewContext.getRouteTypeCode(), "1")) {
                            ApproachPoi approachPoi = new ApproachPoi();
                            approachPoi.setName(poiNode.getName());
                            approachPoi.setGeoPoint(geoPoint);
                            approachPoi.setSearchKey(NearbySearchBrandManager.getInstance().getSearchKey());
                            approachPoi.setSearchSubKey(NearbySearchBrandManager.getInstance().getSearchSubKey());
                            DestinationStore.INSTANCE.addApproachPoi(approachPoi, true);
                        }
                        String curType = NearbySearchReportHelper.getReportType(NearbySearchBrandManager.getInstance().getSearchKey());
                        StatisticsManager.getInstance().onEvent("2.a", viewContext.getRouteTypeCode(), String.valueOf(num), curType);
                        viewContext.addViaPoint(geoPoint, poiNode.getName(), poiNode.getUid());
                    }
                } else {
                    BNRoutePlaner.getInstance().calcEntry = 25;
                    viewContext.removeViaPoint(throughIndex);
                }
                // The popup closes after any add or remove; the limit-reached paths return before
                // reaching it.
                searchController.hidePopup();
            }
        }
    }

    public boolean getBottomCollapsed() {
        // False before the bottom panel exists; otherwise whatever initDelayView returns.
        return bottomPresenter != null ? bottomPresenter.initDelayView() : false;
    }

    /**
     * 途经点是否少于3个
     */
    private boolean canAddThroughNode() {
        // Counts the stored via points: 2 allows another one, 3 does not.
        return DestinationStore.INSTANCE.getApproachPois().size() < 3;
    }
}

package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.RouteBannerTips;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baiduauto.route.car.RouteCarTabs;
import com.baidu.baidumaps.AppHooks;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.common.util.ScreenUtils;
import com.baidu.baidumaps.route.RouteNodeInfo;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.controller.CarRouteManager;
import com.baidu.baidumaps.route.car.param.CarSearchParam;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.car.loading.CarNaviLoadCard;
import com.baidu.baidumaps.route.helper.BubbleOverlay;
import com.baidu.baidumaps.route.model.RouteNaviModel;
import com.baidu.baidumaps.route.recommend.RouteRecommendModel;
import com.baidu.baidumaps.route.recommend.RouteTipsModel;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baidumaps.route.session.RouteSessionManager;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.baidunavis.modules.locallimit.LocalLimitManager;
import com.baidu.baidunavis.modules.locallimit.NavLocalLimitPage;
import com.baidu.baidunavis.util.NavisLog;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.scenefw.SceneLog;
import com.baidu.mapframework.scenefw.binding.TaskVar;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.RouteErrorView;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.ugc.MapJamReportListener;
import com.baidu.navisdk.comapi.ugc.UgcBound;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.bean.RouteCarYBannerMessageBean;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchController;
import com.baidu.navisdk.module.theme.ThemeView;
import com.baidu.navisdk.module.ugc.event.UgcRouteMessage;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.stat.item.PerfSwitch;
import com.baidu.navisdk.stat.item.PerfTrace;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.nplatform.comapi.MapItem;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.Observer;

/**
 * Landscape bottom card for car route results. It loads and shows route plans, tabs and banner
 * tips, and reacts to map clicks, search results and navigation messages.
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {

    private TimeStamper routeStats;

    private static final String PREF_ROUTE_REPORT_PROMPT_SHOWN = "key_pref_has_route_report_prompt_shown";

    private static final int DEFAULT_ROUTE_TYPE = 0;
    private static final int ENTRY_CODE_ROUTE = 36;
    private static final int ENTRY_CODE_REFRESH = 1;
    private static final int ACTION_RESULT_CODE_B = 203;
    private static final int DEFAULT_TIMEOUT_MS = 5000;
    private static final int GAS_STATION_STYLE_ID = 60350;

    private static final int CARD_PADDING_DP = 12;
    private static final int GUIDE_TIP_OFFSET = 10;

    private RouteDefaultMapLayout mapLayout = null;
    private LinearLayout bottomContainer;
    private View bottomBar;

    private RouteBannerTips bannerViewProvider;

    private RelativeLayout bottomLayout = null;
    private CarNaviLoadCard loadCard = null;
    private RouteCarTabBarLand tabBar;

    private boolean hasSearchResult = false;

    private Context appContext = null;

    private CarRouteManager routeController = null;
    private LinearLayout mRouteContainer;

    private View contentView;
    private View carContentView;

    private boolean isRefreshing;
    private boolean hasPendingOverview = false;

    private FragmentActivity activity = null;

    boolean isCardShown = false;
    private long lastUpdateTime = 0L;
    private ThemeView themeView = null;

    public interface ActionCallback {
        void onAction();
    }

    public interface ResultCardCallback {
        void start();

        void setStartNaviClickListener(StartNaviClickListener listener);

        void showEndButton(Cars.Content.YellowTipsList.end_button_info buttonInfo);

        void showTips(String title, String content);

        void setVisible(boolean visible);

        void stop();

        void setEnabled(boolean enabled);

        void show();

        void hide();
    }

    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * The cast assumes the container activity is a FragmentActivity. Any other activity throws
     * ClassCastException.
     */
    public static FragmentActivity getActivity() {
        return (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    /**
     * Closes the progress dialog first, then forwards to the success or failure handler. A search
     * error is turned into a RouteResult so both failure paths share one handler.
     */
    class SearchResultCallback implements SearchResponse {
        @Override
        public void onSearchComplete(SearchResponseResult response) {
            MProgressDialog.dismiss();
            int carResultKey = SearchControl.typeToResultKey(response.getResultType());
            RouteResult resultData = RouteResultManager.getInstance()
                    .getResult(carResultKey);
            if (resultData.isSuccess) {
                onRouteSearchSuccess(resultData);
            } else {
                onRouteSearchFailed(resultData);
            }
        }

        @Override
        public void onSearchError(SearchError searchError) {
            MProgressDialog.dismiss();
            RouteResult routeError = RouteResultManager.getInstance().fromSearchError(searchError);
            onRouteSearchFailed(routeError);
        }
    }

    public void setFromVoice(boolean isFromVoice) {
        routeController.setFromVoice(isFromVoice);
    }

    private boolean hasFewThroughNodes() {
        CommonSearchParam searchParam = RouteSearchController.getInstance()
                .getRouteSearchParam();
        // True when there is no search param, no through-node list, or fewer than 3 through nodes.
        // For example, 2 nodes gives true and 3 gives false.
        return searchParam == null || searchParam.mThroughNodes == null || searchParam.mThroughNodes.size() < 3;
    }

    // passType -1 means the type stored in the tips model; a null routeTips is taken from the model too
    private void showPassTips(int passType, String routeTips) {
        if (RouteTipsModel.getInstance().isPassTipsEnabled) {
            // The banner is cleared before any branch runs. So an unlisted passType, or tips text
            // that resolves to empty, leaves no banner. When pass tips are disabled nothing is
            // cleared.
            resetBannerTips();
            if (passType == -1) {
                passType = RouteTipsModel.getInstance().passType;
            }
            // Types 2, 3 and 1 show prefer, avoid and notice tips in banner slots 0, 1 and 2. The
            // statistics event is sent only when the text is non-empty.
            if (passType == 2) {
                if (routeTips == null) {
                    routeTips = RouteTipsModel.getInstance().getPreferTips();
                }
                if (!TextUtils.isEmpty(routeTips)) {
                    StatisticsManager.getInstance().addEvent("2.f.5", "3", null, null);
                    bannerViewProvider.showTips(0, routeTips);
                }
            } else if (passType == 3) {
                if (routeTips == null) {
                    routeTips = RouteTipsModel.getInstance().getAvoidTips();
                }
                if (!TextUtils.isEmpty(routeTips)) {
                    StatisticsManager.getInstance().addEvent("2.f.5", "2", null, null);
                    bannerViewProvider.showTips(1, routeTips);
                }
            } else if (passType == 1) {
                if (routeTips == null) {
                    routeTips = RouteTipsModel.getInstance().getNoticeTips();
                }
                if (!TextUtils.isEmpty(routeTips)) {
                    StatisticsManager.getInstance().addEvent("2.f.5", "1", null, null);
                    bannerViewProvider.showTips(2, routeTips);
                }
            } else if (passType == 4) {
                // Type 4 shows slot 3 with empty text and sends no statistics event.
                bannerViewProvider.showTips(3, "");
            }
        }
    }

    private void showDefaultPassTips() {
        showPassTips(-1, null);
    }

    private void initView() {
        NavLogUtils.logDebug("CarResultCard", "initView()");
        appContext = getActivity();
        activity = (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();

        // initView can run on a card that already has content. A View can have only one parent, so
        // the existing content is detached before addView, which would otherwise throw
        // IllegalStateException.
        if (contentView == null) {
            contentView = LayoutInflater.from(appContext).inflate(R.layout.route_result_detail_card_land, this);
            contentView.setBackgroundColor(Color.TRANSPARENT);
        } else if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            addView(contentView);
        }
        if (contentView == null) {
            return;
        }
        // The car content is inflated and added only once. Later calls only make the container
        // visible again.
        if (mRouteContainer == null) {
            mRouteContainer = (LinearLayout) contentView.findViewById(R.id.vw_scroll);
            carContentView = LayoutInflater.from(appContext).inflate(R.layout.route_car_content_layout_land, null);
            if (carContentView != null) {
                ViewGroup parent = (ViewGroup) carContentView.getParent();
                if (parent != null) {
                    parent.removeView(carContentView);
                }
                mRouteContainer.addView(carContentView);
                mRouteContainer.setVisibility(VISIBLE);
            }
        } else {
            mRouteContainer.setVisibility(VISIBLE);
        }

        bottomContainer = (LinearLayout) mRouteContainer.findViewById(R.id.route_radar_btn_container);
        mRouteContainer.findViewById(R.id.route_radar_btn_container).setOnClickListener(new CloseClickListener());
        bottomBar = mRouteContainer.findViewById(R.id.route_function_btn_container);
        bottomBar.setOnClickListener(new StartNaviClickListener());

        // The load card is created and attached only the first time the load layout is looked up.
        // The retry listener is set at that time too.
        if (bottomLayout == null) {
            bottomLayout = (RelativeLayout) mRouteContainer.findViewById(R.id.card_load_layout);
            if (loadCard == null) {
                loadCard = new CarNaviLoadCard(appContext);
            }
            if (bottomLayout != null && loadCard != null) {
                ViewGroup parent = (ViewGroup) loadCard.getParent();
                if (parent != null) {
                    parent.removeView(loadCard);
                }
                bottomLayout.addView(loadCard);
                RouteErrorView errorView = (RouteErrorView) loadCard.findViewById(R.id.route_error_view);
                errorView.setRepeatButtonListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry button reruns searchRoute with the same fixed arguments every
                        // time.
                        searchRoute(null, 4);
                    }
                });
            }
        }
        initPresenters();
        // Tab mode hides the load card (state 2) and shows the bottom bar and tabs. Otherwise the
        // load card is shown (state 1) and the tabs and bottom bar are hidden.
        if (CarRouteStateManager.getInstance().isTabMode) {
            if (loadCard != null) {
                loadCard.setVisibility(GONE);
                loadCard.setLoadState(2);
            }
            if (bottomBar != null) {
                bottomBar.setVisibility(VISIBLE);
            }
            showCarTabs();
        } else {
            if (tabBar != null) {
                tabBar.setVisibility(GONE);
            }
            if (bottomBar != null) {
                bottomBar.setVisibility(GONE);
            }

            if (loadCard != null) {
                loadCard.setVisibility(VISIBLE);
                loadCard.setLoadState(1);
            }
        }
    }

    public AutoCarResultCard(Context context) {
        super(context);
        initView();
    }

    public AutoCarResultCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AutoCarResultCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public boolean needFullScreen() {
        return true;
    }

    @Override
    public int getCardBottomHeight() {
        // Adds 6 dp to the shared card height before converting. For example, a cardHeightDp of
        // 100 gives dpToPx(106).
        return ScreenUtils.dpToPx(CarRouteStateManager.cardHeightDp + 6);
    }

    public class CloseClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Route state is reset before the rada callback runs.
            resetRouteState();
            radaClickListener.onAction();
        }
    }

    public class StartNaviClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            StatisticsManager.getInstance().addEvent("2.2",
                    BNRoutePlaner.getInstance().getCurrentCityId() + "", "1",
                    (routeController.getCarFocus() + 1) + "");
            startNavi();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        long beginTime = System.currentTimeMillis();
        NavLogger.log("CarResultCard", "onCreate() this=" + this.hashCode());
        NavLogger.log("CalcRoutePlanTime", "RouteDetailPage------onCreate time = " + beginTime);

        PerformanceMonitorForMultiSteps.getInstance().addPassingPoint(
                "Perf_MS_RouteSearchTime", "NaviJobDone", SystemClock.elapsedRealtime());
        // The NAVI search phase ends and the UI phase starts at the same point. Together the two
        // phases cover the whole route search time.
        PerformanceMonitor.getInstance().addEndTime("ROUTE_SEARCH:NAVI", System.currentTimeMillis());
        PerformanceMonitor.getInstance().addStartTime("ROUTE_SEARCH:UI", System.currentTimeMillis());
        ControlLogStatistics.getInstance().addArg("time", "" + System.currentTimeMillis());
        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.pageStrategyTime");

        routeStats = TimeStamper.create();
        // elapsedRealtime is monotonic, so later intervals are not affected by wall-clock changes.
        routeStats.startRealtime = SystemClock.elapsedRealtime();

        // The "2.1" event is added only if StatisticsManager does not already hold it.
        if (!StatisticsManager.getInstance().hasEvent("2.1")) {
            StatisticsManager.getInstance().addEvent("2.1", "", null, null);
        }

        // The session is reset before the listener is registered, so the listener only sees this
        // session.
        RouteSessionManager.getInstance().reset();
        RouteSessionManager.getInstance().addListener(longDisCallback);
        BubbleOverlay.getInstance().setTapListener(mOverlayClickListener);

        // Result callbacks are attached in onCreate. resultTask exists from construction, because
        // field initializers run before the constructor body.
        resultTask.subscribeTask(new TaskVar.TaskStageCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResult((RouteResult) result);
            }

            @Override
            public void onNotStart() {
                NavisLog.log("CarResultCard", "CarResultCard onNotStart: ");
            }

            public void handleResult(RouteResult result) {
                CarRouteStateManager state = CarRouteStateManager.getInstance();
                boolean parsePBMCarResult;
                // Java binds && tighter than ||. So for result type 18, tab mode alone skips PBM
                // parsing, and otherwise all four route-state conditions must hold. Any other
                // result type is always parsed.
                if (result.type == 18 && (state.hasRouteData && !state.isNaviPending
                        && !state.isNaviBlocked && !state.isLimitNotified || state.isTabMode)) {
                    parsePBMCarResult = false;
                } else {
                    parsePBMCarResult = true;
                }
                handleSearchResult(result, parsePBMCarResult);

                PerformanceMonitorForMultiSteps.getInstance().addViewCreateEndPoint();
                // Trace records are written only while the perf switch is on.
                if (PerfSwitch.enabled) {
                    PerfTrace.record(6, "routepage_refresh_ui_end", System.currentTimeMillis());
                    PerfTrace.endSection(6);
                }
            }

            @Override
            public void onLoading() {
                NavisLog.log("CarResultCard", "CarResultCard onLoading: ");
                showLoadingState();
            }

            @Override
            public void onFailed(Exception e) {
                if (GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn()) {
                    AppHooks.pauseBackground();
                }
                // The pending overview flag and observer are set before the failure is handled, so
                // the handler already sees them.
                hasPendingOverview = true;
                registerObserver();
                SceneLog.logWarning("CarResultCard onFailed: ");
                handleSearchFail();
            }
        });
    }

    TaskVar<RouteResult> resultTask = new TaskVar<>();

    private BNMapObserver routeMapObserver = new BNMapObserver() {

        @Override
        public void onMapEvent(BNSubject map, int type, int state, Object arg) {
            NavLogger.log("CarResultCard", "update: type --> " + type + " event->" + state);
            // Type 1 carries map-view click events. Type 2 only restores the toolbox.
            if (1 == type) {
                switch (state) {
                    // 底图POI点击
                    case 265:
                        NavLogger.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_POI_BKG_LAYER");
                        NearbySearchController.getInstance().handleBkgPoiClick((MapItem) arg, mSearchPoiListener);
                        break;
                    case 514: {
                        NavLogger.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_ROUTE");
                        isRefreshing = true;
                        if (arg != null) {
                            MapItem item = (MapItem) arg;
                            // Tapping the route that already has focus only refocuses its overlay
                            // and returns. No plan switch, click count or statistics event
                            // happens.
                            if (routeController.getCarFocus() == item.mItemID) {
                                RouteRecommendModel.getInstance().focusOverlay();
                                return;
                            }
                            // The refresh flag is cleared only when the tap switches to a
                            // different route.
                            isRefreshing = false;
                            scheduleShowPlan(item.mItemID);
                            routeStats.clickCount++;
                            StatisticsManager.getInstance().addEvent("2.4", item.mItemID + "", null, null);
                            StatisticsManager.getInstance().addEvent("2.4", null, "2", null);
                            // When the near-search panel is shown, switching routes also starts
                            // the enter animation.
                            if (isNearSearchShown) {
                                startEnterAnim();
                            }
                        }
                        break;
                    }
                    // 地图上的路况事件气泡点击
                    case 515: {
                        NavLogger.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_ROUTE_UGC_ITEM");
                        // UGC bubble taps are ignored while the bottom panel is shown.
                        if (isBottomShown) {
                            return;
                        }
                        if (arg != null) {
                            MapItem item = (MapItem) arg;
                            if (mapLayout != null) {
                                if (item.mBundleParams == null) {
                                    item.mBundleParams = new Bundle();
                                }
                                // The source is written only when absent, so a value already set
                                // on the item is kept. The page is always overwritten with 3.
                                if (!item.mBundleParams.containsKey("source")) {
                                    item.mBundleParams.putInt("source", 6);
                                }
                                item.mBundleParams.putInt("page", 3);
                                if (!isNearSearchShown) {
                                    prepareUgcDetail();
                                }
                                mapLayout.showUgcPanel(item.mUid, true, item.mBundleParams, new MapJamReportListener() {
                                    @Override
                                    public void onJamReport(int jamIndex, int jamVersion, String eventId, String routeMd5,
                                            UgcBound bound, int viewHeight, int page) {
                                        updateTrafficUgcView(jamIndex, jamVersion, eventId, routeMd5, bound, viewHeight, page);
                                    }

                                    @Override
                                    public void onRouteReset(int page) {
                                        resetMapRoute(page);
                                    }
                                });
                            }
                        }
                        break;
                    }
                    // 地图上的经停点气泡点击
                    case 517:
                        // Through-node bubble taps are handled only while rada is off.
                        if (!isRadaEnabled()) {
                            NavLogger.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_THROUGH_NODE_LAYER");
                            if (arg != null) {
                                Bundle metaD = (Bundle) arg;
                                if (metaD.getSerializable("item") != null) {
                                    MapItem item = (MapItem) metaD.getSerializable("item");

                                    // The regeo item and the nearby overlay are cleared before the
                                    // through-node popup opens, so only that popup stays on the
                                    // map.
                                    routeController.setRegeoItem((OverlayItem) null);
                                    routeController.hideNearbySearchOverlay();

                                    RouteNodeInfo rn = new RouteNodeInfo();
                                    rn.point = new Point(item.mLongitudeMc, item.mLatitudeMc);
                                    // Through-node items count from 1, so an item with mItemID 1
                                    // maps to mThroughNodes.get(0).
                                    int index = item.mItemID - 1;
                                    CarSearchParam param = routeController.getCarSearchParam();
                                    // A name and uid are copied only when the search param holds
                                    // through nodes. Otherwise the node keeps only its point.
                                    if (param != null && param.mThroughNodes != null && param.mThroughNodes.size() > 0) {
                                        CommonSearchNode node = param.mThroughNodes.get(index);
                                        rn.name = node.keyword;
                                        rn.uid = node.uid;
                                    }
                                    // A node without a keyword, or with no through nodes at all,
                                    // gets this fixed label. The popup then always has a name to
                                    // show.
                                    if (TextUtils.isEmpty(rn.name)) {
                                        rn.name = "地图上的点";
                                    }
                                    NearbySearchController.getInstance().clearNearby();
                                    routeController.showNearbyPopupThrough(appContext, rn, false, mItemTapListener, 1, true);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            if (2 == type) {
                switch (state) {
                    case 515:
                        restoreToolBox();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private CarRouteManager.CarRouteListener routeOverlayListener = null;
    private boolean isFirstShow = true;

    private BaseMapViewListener mMapViewListener;
    private boolean isSearchRunning = false;

    private MessageCenter.Subscriber navEventListener = new MessageCenter.Subscriber() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof RouteCarYBannerMessageBean) {
                switch (((RouteCarYBannerMessageBean) event).getType()) {
                    case 1:
                        // Without local limit rules the message is ignored. The limit page also
                        // opens only when not navigating.
                        if (!LocalLimitManager.getInstance().hasRules()) {
                            NavLogger.log("CarResultCard", "onEventMainThread GOTO_LOCAL_LIMIT no rules");
                            break;
                        }
                        if (!RouteNaviModel.getInstance().isNavigating()) {
                            if (routeController != null) {
                                // The flag is set before navigating, so the route manager knows
                                // the limit page was opened from here.
                                routeController.isGoToLocalLimit = true;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_entry", 5);
                            TaskManagerFactory.getTaskManager()
                                    .navigateTo(AutoCarResultCard.getActivity(), NavLocalLimitPage.class.getName(),
                                            bundle);
                        }
                        break;
                    case 2:
                        // Message types 2 and 3 both refresh the route the same way.
                        refreshRoute(false);
                        break;
                    case 3:
                        refreshRoute(false);
                        break;
                    default:
                        break;
                }
            } else if (event instanceof UgcRouteMessage) {
                // Events other than banner messages and UGC route messages are ignored.
                handleUgcMessage(((UgcRouteMessage) event).type, ((UgcRouteMessage) event).data);
            }
        }

        @Override
        public String getName() {
            return "CarResultCard --> RouteCarYBannerMessageBean";
        }
    };

    @Override
    public void updateStyle(boolean isDay) {
        super.updateStyle(isDay);
        if (carContentView != null) {
            // The container gets the same background in day and night mode. Only the tab bar and
            // themeView follow the isDay value.
            carContentView.findViewById(R.id.route_car_result_container)
                    .setBackgroundResource(R.drawable.auto_common_bg_black);
        }
        if (tabBar != null) {
            tabBar.updateBackground();
            tabBar.updateTextColor();
        }
        if (themeView != null) {
            themeView.updateDayNight(isDay);
        }
    }

    /**
     * Tab taps pass the Integer tag as the position. The navigate button starts navigation behind
     * the disclaimer.
     */
    class TabClickListener implements RouteCarTabs.OnTabClickListener {
        @Override
        public void onTabClick(View view) {
            // An untagged tab gives position -1. A tag that is not an Integer throws
            // ClassCastException.
            int position = -1;
            if (view.getTag() != null) {
                position = (Integer) view.getTag();
            }
            onTabSelected(position);
        }

        @Override
        public void onNavigateClick(View view) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            startNaviWithDisclaimer();
        }
    }

    private boolean isBottomShown = false;
    private boolean isNearSearchShown = false;
}

package com.baidu.baiduauto.route.car.card;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.baidu.baiduauto.route.car.RouteBannerTips;
import com.baidu.baiduauto.route.car.RouteCarAdapter;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.common.util.ScreenUtils;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.controller.CarRouteManager;
import com.baidu.baidumaps.route.car.controller.CarRouteMapController;
import com.baidu.baidumaps.route.car.model.CarRouteStateManager;
import com.baidu.baidumaps.route.car.loading.CarNaviLoadCard;
import com.baidu.baidumaps.route.data.RouteSearchModel;
import com.baidu.baidumaps.route.layer.RouteLayerController;
import com.baidu.baidumaps.route.model.RouteResult;
import com.baidu.baidumaps.route.model.RouteResultManager;
import com.baidu.baidumaps.route.util.RouteHistoryHelper;
import com.baidu.baidumaps.route.util.RouteParamUtil;
import com.baidu.baidumaps.route.util.RouteResultTracker;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.baidunavis.control.NavResultPageMonitor;
import com.baidu.baidunavis.control.NavRouteStatusManager;
import com.baidu.baidunavis.control.RouteResultReporter;
import com.baidu.baidunavis.control.XDVoiceController;
import com.baidu.baidunavis.log.NavisLogger;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.scenefw.SceneLog;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanSession;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.trajectory.NaviTrajectoryState;
import com.baidu.navisdk.comapi.trajectory.TrajectoryManager;
import com.baidu.navisdk.context.NavContextHolder;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.offline.OfflineRouteChecker;
import com.baidu.navisdk.module.sort.RouteSortManager;
import com.baidu.navisdk.ui.routeguide.asr.control.AsrController;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.PreferenceUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.TaskConfig;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.navisdk.util.worker.loop.MainLooperHandler;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.Observer;

public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {

    private static final String KEY_LONG_DIS_GUIDE_SHOWN = "key_pref_has_long_dis_guide_shown";

    private static final int DEFAULT_TIMEOUT_MS = 5 * 1000;

    private static final int DELAY_LONG = 20 * 1000;

    private static final int ENTRY_CODE_ROUTE = 36;

    private static final int DEFAULT_ROUTE_TYPE = 0;

    private static final int MODE_OFFLINE = 2;

    private static final int ENTRY_CODE_REFRESH = 1;

    private static final int ACTION_RESULT_CODE_A = 0xC9;

    private static final int ACTION_RESULT_CODE_B = 0xCB;

    private static final int REQUEST_CODE_ROUTE = 101;

    private static final String EMPTY_VALUE = "empty";

    private static final int CARD_PADDING_DP = 12;

    public static boolean carResultInitialized = false;

    public static boolean isTestMode = false;

    /**
     * Static, so the entry prompt at the first result is spoken once per process, not once per
     * card instance.
     */
    private static boolean firstResultShow = true;

    private SearchResultCallback searchCallback;

    private View loadingView;

    private RouteCarTabBarLand tabBar;

    private View contentView2;

    boolean hasPendingOverview = false;

    private boolean isOverviewShown = false;

    private CarNaviLoadCard loadCard = null;

    private VisibilityListener bottomDragListener = null;

    private CarResultListener actionListener = null;

    private RelativeLayout rootLayout = null;

    private boolean hasSearchResult2 = false;

    private boolean chargingStationAvailable = false;

    private boolean cleanNearbyResultAvailable = false;

    private MapEventListener backgroundTapListener;

    private long lastUpdateTime = -1;

    private RouteBannerTips bannerViewProvider;

    private BMAlertDialog alertDialog;

    private LinearLayout bottomContainer;
    
    private CarRouteManager routeController = null;
    
    private RouteDefaultMapLayout mapLayout = null;
    
    private boolean bottomDragEnabled = false;

    private View bottomBar;
    
    private View actionView = null;
    
    private ViewGroup menuContainer = null;

    private RouteSortManager routeSortManager = null;

    private View overlayView = null;

    private View routeSortGuideLayout = null;

    private ImageView routeSortGuideImage = null;

    private boolean isBottomShown = false;

    private boolean isNearSearchShown = false;

    private boolean isNaviStarted = false;

    private Handler mUiHandler = new MainLooperHandler();
    
    public interface CarResultListener {

        void onClose();

        void onRefresh();

        void onVoiceChanged(boolean eduFlag);

        void onRouteSelected(StartNaviClickListener listener);

        void onRefresh2();
        
        void onRefresh3();

        void onTipsUpdate(String passId, String passName);

        void onLoadingChanged(boolean isShow);

        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info infoButton);

    }

    public interface VisibilityListener {

        void onVisibilityChanged(boolean visible);

    }

    class SearchResultCallback implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult searchResponseResult) {
            // The progress dialog is dismissed before any result handling, on both the complete
            // and the error path, so it never outlives the search.
            MProgressDialog.dismiss();
            int resultType = SearchControl.typeToResultKey(searchResponseResult.getResultType());
            // The result is taken from the shared manager by the key derived from the response
            // type, not from the response object itself.
            RouteResult result = RouteResultManager.getInstance().getResult(resultType);
            if (result.isSuccess) {
                onRouteSearchSuccess(result);
            } else {
                onRouteSearchFailed(result);
            }
        }

        @Override
        public void onSearchError(SearchError searchError) {
            MProgressDialog.dismiss();
            RouteResult result = RouteResultManager.getInstance().getErrorResult(searchError);
            onRouteSearchFailed(result);
        }

    }

    private void handleSearchResult(RouteResult result, boolean parsePBMCarResult) {
        if (NavLogUtils.debugEnabled) {
            NavisLogger.log("CarResultCard", "CarResultCard onSuccess: result.isSuccess: " + result.isSuccess + "  result.resultType: " + result.resultType
					+ "  parsePBMCarResult: " + parsePBMCarResult);
        }

        if (result.isSuccess) {

            if (parsePBMCarResult) {
                // The route controller is updated on the main looper. If handleSearchSuccess
                // returns false, the otherwise successful result is handled as a failure: the load
                // card shows state 3 and the stored result is cleared.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bottomContainer != null) {
                            // Route plan mode 2 keeps the bottom container hidden. Any other mode
                            // shows it.
                            if (BNSettingManager.getPrefRoutPlanMode() == 2) {
                                bottomContainer.setVisibility(View.GONE);
                            } else {
                                bottomContainer.setVisibility(View.VISIBLE);
                            }
                        }
                        boolean ret = routeController.handleSearchSuccess(Integer.valueOf(result.resultType),
                                ((CarRouteStateManager.getInstance().isComeinWithAVOR4S &&
                                        CarRouteStateManager.getInstance().isShowAVORGuide) ? true : false));
                        if (!ret) {
                            handleSearchFail();
                        }
                    }
                });
            }

            // Only result type 18 fills the UI, through a background task. Type 3 only registers
            // the observer, and other successful types do neither here.
            if (result.resultType == 18) {
                fillUiBackground(result, parsePBMCarResult);
            } else if (result.resultType == 3) {
                registerObserver();
            }

        } else {
            // A net route failure hides the bottom container and may offer the online/offline
            // choice. onRouteSearchFailed still runs afterwards in every failure case.
            if (BNRoutePlaner.getInstance().isNetRouteFailed()) {
                if (bottomContainer != null) {
                    bottomContainer.setVisibility(View.GONE);
                }
                showOnlineOfflineDialog();
            }
            onRouteSearchFailed(result);
            // The overview flag is set and the observer registered on failure too, the same as at
            // the end of a successful fill.
            isOverviewShown = true;
            registerObserver();
            SceneLog.log("CarResultCard onSuccess:  result.isSuccess: " + result.isSuccess);
        }
    }

    private void showOnlineOfflineDialog() {
        // The dialog needs an activity for its resources and builder. Without one, nothing is
        // shown.
        if (getActivity() == null) {
            return;
        }
        RoutePlanSession session = BNRoutePlaner.getInstance().getRoutePlanSession();
        if (session != null) {
            // The stored net mode defaults to 3 when unset. The dialog is offered only in mode 3,
            // and only when switching to offline is possible.
            int mMRPNetMode = PreferenceUtil.getInstance(NavContextHolder.getInstance().getContext()).getInt("NAVI_RP_NET_MODE", 3);
            if (OfflineRouteChecker.canSwitchToOffline() && mMRPNetMode == 3) {
                // Any earlier dialog is cancelled first, so at most one of these dialogs is on
                // screen.
                if (alertDialog != null) {
                    alertDialog.cancel();
                }
                // 停止语音识别
                AsrController.getInstance().stopRecognition();
                // The voice UI stays hidden while the dialog is up. The cancel and dismiss
                // listeners below show it again.
                XDVoiceController.getInstance().onVisibilityChanged(false);
                String msg = getActivity().getResources().getString(
                        com.baidu.BaiduMap.R.string.nsdk_string_tip_online_to_offline_dialog);
                alertDialog = new BMAlertDialog.Builder(getActivity())
                        .setMessage(msg)
                        .setPositiveButton("\u5728\u7ebf\u7b97\u8def"
                                , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("net_mode", 3);
                                searchRouteWithExtra(null, 24, bundle);
                            }
                        })
                        .setNegativeButton("\u79bb\u7ebf\u7b97\u8def"
                                , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // forceOffline is a static flag on the planner, set before the
                                // offline re-search starts. Both buttons re-search with entry 24
                                // and differ only in net_mode, 3 or 2.
                                BNRoutePlaner.forceOffline = true;
                                Bundle bundle = new Bundle();
                                bundle.putInt("net_mode", 2);
                                searchRouteWithExtra(null, 24, bundle);
                            }
                        }).create();
                // Touching outside does not close the dialog. The user has to pick a button or
                // cancel it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        XDVoiceController.getInstance().onVisibilityChanged(true);
                    }
                });
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        XDVoiceController.getInstance().onVisibilityChanged(true);
                    }
                });
            }
        }
    }

    private void fillUiBackground(final RouteResult result, final boolean parsePBMCarResult) {
        // Runs on a background worker. fillUi at the end hands the view work to the main thread.
        TaskScheduler.getInstance().submitBackgroundTask(new WorkerTask("CarResultCard-fill-ui-bg", null) {
            @Override
            protected Object execute() {
                return doWork();
            }

            protected String doWork() {
                NavLogger.log("CarResultCard", "CarResultCard-fill-ui-bg execute");
                // Type 18 is checked again inside the task. Any other type does nothing and
                // returns null.
                if (result.resultType == 18) {
                    // Only plan status 2 marks the search as successful and refreshes the map
                    // observer.
                    if (NavRouteStatusManager.getInstance().getRoutePlanStatus() == 2) {
                        CarRouteStateManager.getInstance().setRouteSearchSuccess(true);
                        CarRouteMapController.getInstance().updateMapObserver(false, routeMapObserver);
                    }
                    if (CarRouteStateManager.getInstance().isComeinWithAVOR4S
                            && CarRouteStateManager.getInstance().isShowAVORGuide) {
                        int selectRoutIndex = JNIGuidanceControl.getInstance().getSelectRouteIdx();
                        // A negative selected index from guidance is clamped to 0, so the focus
                        // index is never negative.
                        if (selectRoutIndex < 0) {
                            selectRoutIndex = 0;
                        }
                        routeController.setCarFocus(selectRoutIndex, false);
                        // Clearing restoreOnHide stops setResultVisible(false) from restoring the
                        // route layer when this result is hidden.
                        RouteSearchModel.getInstance().restoreOnHide = false;
                    } else if (parsePBMCarResult) {
                        // A freshly parsed result always focuses route 0. Otherwise the current
                        // focus is reapplied.
                        routeController.setCarFocus(0, false);
                    } else {
                        routeController.setCarFocus(routeController.getCarFocus(), false);
                    }
                    // The search parameters go into history only when the two AVOR flags are not
                    // both set.
                    if (!CarRouteStateManager.getInstance().isComeinWithAVOR4S
                            || !CarRouteStateManager.getInstance().isShowAVORGuide) {
                        RouteHistoryHelper.saveSearchParam(getContext(), RouteSearchController.getInstance().getRouteSearchParam());
                    }

                    RouteResultReporter.INSTANCE.report();
                    fillUi(result);
                }
                return null;
            }
        }, new TaskConfig(1, 0));
    }

    private void fillUi(final RouteResult result) {
        // 性能采点：记录算路耗时的结束点
        if (PerformanceMonitorForMultiSteps.ParamStack.routeSearch != -1) {
            PerformanceMonitorForMultiSteps.getInstance().addLastPoint("Perf_MS_RouteSearchTime",
                    "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
            PerformanceMonitorForMultiSteps.logEnd("Perf_MS_RouteSearchTime",
                    "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
            // Resetting the marker to -1 makes the route search time get recorded only once, even
            // when fillUi runs again.
            PerformanceMonitorForMultiSteps.ParamStack.routeSearch = -1;
        }

        // Runs on the main thread because it touches views and the route controller's UI.
        TaskScheduler.getInstance().submitMainThreadTask(new WorkerTask("CarResultCard-fill-ui", null) {
            @Override
            protected Object execute() {
                return doWork();
            }

            protected String doWork() {
                NavLogger.log("CarResultCard", "CarResultCard-fill-ui execute");
                isOverviewShown = true;
                registerObserver();
                if (result.resultType == 18) {
                    showResultState();
                    updateResultView(true);
                    RouteResultTracker.getInstance().onResultShown();

                    initRouteView();

					updateRouteSortEntrance();

                    // Entry 34 speaks the result prompt only on the first result shown in this
                    // process.
                    if (BNRoutePlaner.getInstance().getEntry() == 34 && firstResultShow) {
                        firstResultShow = false;
                        routeController.speakEnterCarResult();
                    }
                }
                // The page-filled report is sent 500 ms later, and only when contentView2 exists.
                if (contentView2 != null) {
                    contentView2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NavResultPageMonitor.getInstance().onPageFilled();
                        }
                    }, 500);
                }
                if (CarRouteStateManager.getInstance().isShowAVORGuide) {
                }
                return null;
            }
        }, new TaskConfig(1, 0));
    }

    public void setScreenCardLayout(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
        // A null root leaves the views found earlier in place. Only the root reference is
        // replaced.
        if (rootLayout != null) {
            RelativeLayout routeSortParentView = (RelativeLayout) rootLayout.findViewById(com.baidu.navisdk.R.id.bnav_rg_route_sort_parent);
            this.setRouteSortParentView(routeSortParentView);
            actionView = rootLayout.findViewById(com.baidu.BaiduMap.R.id.bnav_rg_route_sort_panel);
            // The container view must be a LinearLayout, or this cast throws.
            menuContainer = (LinearLayout) rootLayout.findViewById(com.baidu.BaiduMap.R.id.bnav_rg_route_sort_container);
            routeSortGuideLayout = rootLayout.findViewById(com.baidu.BaiduMap.R.id.bnav_rg_route_sort_car_result_page_guide_layout);
            routeSortGuideImage = (ImageView) rootLayout.findViewById(com.baidu.BaiduMap.R.id.bnav_rg_route_sort_car_result_page_guide_iv);
        }
    }
    
    private void handleSearchFail() {
        NavisLogger.log("CarResultCard", "bottomTabHandleSearchFail");
        // Failure leaves the load card visible in state 3, disables map buttons, sort tips, voice
        // and the bottom bar, and clears the stored result.
        if (loadCard != null) {
            loadCard.setVisibility(View.VISIBLE);
            loadCard.setLoadState(3);
        }
        setMapButtonState(false);
        updateSortTipsVisibility(false);
        if (actionListener != null) {
            actionListener.onVoiceChanged(false);
        }
        setBottomBarVisible(false);
        RouteSearchModel.getInstance().clearResult();
    }

    private void setBottomBarVisible(boolean visible) {
        if (bottomBar != null) {
            bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示路线结果状态
     */
    private void showResultState() {
        setResultVisible(true);
        isBottomShown = false;
        // Bottom dragging is not re-enabled while the nearby search is shown.
        if (!isNearSearchShown) {
            setBottomDragEnabled(true);
        }
        if (loadCard != null) {
            loadCard.setVisibility(View.GONE);
            loadCard.setLoadState(2);
        }
        if (actionListener != null) {
            actionListener.onVoiceChanged(true);
        }
        setBottomBarVisible(true);
        setMapButtonState(true);
        updateSortTipsVisibility(true);
        showSortCardGuide();
    }

    /**
     * 显示算路中状态
     */
    private void showLoadingState() {
        setResultVisible(false);
        if (actionListener != null) {
            actionListener.onVoiceChanged(false);
        }
        // Loading disables dragging, map buttons and sort tips, hides the tab bar, and shows the
        // load card in state 1. showResultState reverses this with state 2.
        isBottomShown = true;
        restoreToolBox();
        setMapButtonState(false);
        updateSortTipsVisibility(false);
        setBottomDragEnabled(false);
        if (tabBar != null) {
            tabBar.setVisibility(View.GONE);
        }
        if (tabBar != null) {
            tabBar.setVisibility(View.GONE);
        }
        if (loadCard != null) {
            loadCard.setVisibility(View.VISIBLE);
            loadCard.setLoadState(1);
        }
    }

    public void setResultVisible(boolean visible) {
        if (visible) {// 显示
            if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                resetNearbySearch(true);
                routeController.resetNearbyOverlay();

                routeController.refreshNearbyOverlay();
            } else {
                NavLogUtils.logDebug("CarResultCard", "showRouteLayer() pageExists=" + isTestMode);
                // Outside the route-cars entry, the car result layer is shown only after showCard
                // has set isTestMode.
                if (isTestMode) {
                BNMapController.getInstance().showCarResultLayer(true);
            }
            }
            routeController.hideNearbySearchOverlay();
        } else {// 关闭
            if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                routeController.resetNearbyOverlay();
                routeController.refreshNearbyOverlay();
            } else {
                BNMapController.getInstance().showCarResultLayer(false);
            }
            // The route layer is restored on hide only if restoreOnHide was not cleared by the
            // AVOR path.
            if (RouteSearchModel.getInstance().restoreOnHide) {
                RouteLayerController.getInstance().restoreLayer();
            }
            resetNearbySearch(true);
            routeController.hideNearbySearchOverlay();
        }
    }

    private void setMapButtonState(boolean enable) {
        int visibility = enable ? View.VISIBLE : View.GONE;
        if (mapLayout != null) {
            updateLongDistanceVisible(enable);
            mapLayout.findViewById(com.baidu.BaiduMap.R.id.car_tool_container).setVisibility(visibility);
            // The charging button follows enable only when stations are available. Otherwise it is
            // always set unavailable.
            if (chargingStationAvailable) {
                setChargingStationButtonAvailable(enable);
            } else {
                setChargingStationButtonAvailable(chargingStationAvailable);
            }
            setRouteNearbySearchViewAvailable(hasSearchResult2);
            setCleanNearbySearchResultButtonAvailable(cleanNearbyResultAvailable);
            mapLayout.setActionEnabled(RouteDefaultMapLayout.MapAction.ACTION_TOOL_BOX, enable);
            // While the nearby search is shown, route sort visibility is left as it is.
            if(!isNearSearchShown){
            	mapLayout.setActionVisible(RouteDefaultMapLayout.MapAction.ACTION_ROUTE_SORT, enable);
            }
        }
    }

    private void initPresenters() {
        if (bannerViewProvider == null) {
            bannerViewProvider = new RouteBannerTips(getActivity());
        }

        // A new route controller resets the static carResultInitialized flag. An existing
        // controller keeps it.
        if (routeController == null) {
            routeController = new CarRouteManager();
            carResultInitialized = false;
        }
    }

    public void showCard() {
        NavLogUtils.logDebug("CarResultCard", "onShow() this=" + this.hashCode());
        NaviTrajectoryState.getInstance().inNaviPage = false;
        // showCard sets isTestMode, which setResultVisible checks before showing the car result
        // layer.
        isTestMode = true;
        lastUpdateTime = System.currentTimeMillis();

        if (routeController != null) {
            routeController.inNaviMode = false;
        }
        resetToolBox();
        // setMapLayout must have been called before showCard, because mapLayout is used here
        // without a null check.
        mapLayout.setCarNaviLocateAction(true);
        updateTrafficIcon();

        NaviTrajectoryState.getInstance().inRoutePage = true;
        TrajectoryManager.getInstance().setRoutePageActive(true);
        CarRouteMapController.getInstance().onPageShow();
        registerLocationListener();
        NavLogger.log("CarResultCard", "onStart: isComeinWithRouteCars --> " + CarRouteStateManager.getInstance().isComeinWithRouteCars());
        if (contentView2 != null) {
            // The menu panel and map view are initialised 100 ms later, and only if contentView2
            // exists.
            contentView2.postDelayed(new Runnable() {
                @Override
                public void run() {
                	refreshMenuPanel();
                    initMapView();
                }
            }, 100);
        }
    }

    public void saveState(Bundle savedInstanceState) {
        // Initialises the route controller from the bundle. Nothing happens before the controller
        // is created.
        if (routeController != null) {
            routeController.initFromBundle(savedInstanceState);
        }
    }

    /**
     * Worked numbers: with top tips, top = 30 + 130 = 160 and topViewHeight = 200. Without them,
     * top = 137 and topViewHeight = 177. With bottomCardHeightDp at 200, bottom is 213 dp and the
     * top padding is dip2px(413).
     */
    private void fitRouteToView(boolean animate) {
        int top;
        if (CarRouteStateManager.getInstance().hasTopTips()) {
            top = 30;
        } else {
            top = 7;
        }
        top += 130;
        int topViewHeight = top + 40;
        int bottom = CarRouteStateManager.bottomCardHeightDp + 13;
        // The top padding includes the bottom card height as well as the top views.
        routeController.setMapTopPadding(ScreenUtils.dip2px(topViewHeight + bottom));
        routeController.setMapBottomPadding(ScreenUtils.dip2px(bottom));
        routeController.fullViewRoute(routeController.getCarFocus(), animate);
    }

    private void initRouteView() {
        routeController.setNearbyTapListener(mItemTapListener);
        updateLongDisActions();
        updateRouteSortView();
        initChargingStationButton2();
    }

    private void applyPassRoute(int type, String tips) {
        RouteSearchModel.getInstance().setHasPassRoute(true);
        RouteSearchModel.getInstance().setPassType(type);
        RouteSearchModel.getInstance().setPassTips(tips);
        dispatchPassRoute(type, tips);
    }

    private void dispatchPassRoute(int type, final String tips) {
        // The pass route is always stored in the model. Tips are shown only when the type is not
        // -1 and the text is non-empty.
        if (type != -1 && !TextUtils.isEmpty(tips)) {
            showPassTips(type, tips);
        }
    }

    private void stopRouteHelper() {
        if (bannerViewProvider != null) {
            bannerViewProvider.hide();
        }
    }

    private void locateRouteIfNeeded() {
        if (RouteParamUtil.getSearchParam() != null &&
                RouteParamUtil.needLocateRoute(RouteParamUtil.getSearchParam())) {
            routeController.locateRoute(routeController.getCarFocus());
        }
    }

    public void setBottomDragListener(VisibilityListener l) {
        this.bottomDragListener = l;
        // A new listener is told false at once if dragging is disabled. If dragging is enabled, no
        // call is made.
        if (bottomDragListener != null) {
            if (!bottomDragEnabled) {
                bottomDragListener.onVisibilityChanged(false);
            }
        }
    }

    /**
     * The flag is kept so a listener set later can be told the current state.
     */
    private void setBottomDragEnabled(boolean enabled) {
        this.bottomDragEnabled = enabled;
        if (bottomDragListener != null) {
            bottomDragListener.onVisibilityChanged(enabled);
        }
    }

    public void hideCard() {
        initMapActions();
    }

    public void setMapLayout(RouteDefaultMapLayout mapLayout) {
        this.mapLayout = mapLayout;
    }

    /**
     * 设置缩放、工具箱及路况按钮的显示
     *
     * @param show true-显示，false-不显示
     */
    private void setToolBoxState(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // 缩放
        mapLayout.findViewById(com.baidu.BaiduMap.R.id.car_tool_first_part).setVisibility(visibility);
        mapLayout.findViewById(com.baidu.BaiduMap.R.id.car_road_condition).setVisibility(visibility);
        mapLayout.setActionEnabled(RouteDefaultMapLayout.MapAction.ACTION_TOOL_SETTING, show);
        mapLayout.setActionEnabled(RouteDefaultMapLayout.MapAction.ACTION_TOOL_ROAD_CONDITION, show);
        mapLayout.setActionEnabled(RouteDefaultMapLayout.MapAction.ACTION_TOOL_REPORT, show);
        // 工具箱
        ViewGroup.LayoutParams params = mapLayout.findViewById(com.baidu.BaiduMap.R.id.car_tool_container).getLayoutParams();
        // When hidden, the tool container shrinks to the fixed detail box width instead of
        // wrapping its content.
        params.width = show ? ViewGroup.LayoutParams.WRAP_CONTENT :
                (getResources().getDimensionPixelSize(com.baidu.BaiduMap.R.dimen.auto_car_detail_box_tool_width));
        mapLayout.findViewById(com.baidu.BaiduMap.R.id.car_tool_container).setLayoutParams(params);
        // isNaviStarted mirrors the show argument here.
        isNaviStarted = show;
    }
    
    public interface ActionCallback {
        public void onAction();
    }
    
    public class StartNaviClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            // The focus index is logged 1-based: focus 0 is recorded as "1".
            UserOpStatistics.getInstance().add("2.2",
                    "" + BNRoutePlaner.getInstance().getEntry(), "1", "" + (routeController.getCarFocus() + 1));
            startNavigation();
        }
    }
    
    public class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            resetRouteState();
            radaClickListener.onAction();
        }

    }
    
    class TabClickListener implements RouteCarAdapter.OnTabClickListener {

        @Override
        public void onTabClick(View view) {
            // The tag must be an Integer or the cast throws. A view without a tag selects position
            // -1.
            int position = -1;
            if (view.getTag() != null) {
                position = (Integer) view.getTag();
            }
            onRouteTabSelected(position);
        }
        
        @Override
        public void onNavigateClick(View view) {
            // 开始模拟导航
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            startNaviWithDisclaimer();
        }
        
    }
    

}

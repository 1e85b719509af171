package com.baidu.baiduauto.route.car.card;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.action.RouteCarAction;
import com.baidu.baiduauto.route.car.OnTabClickListener;
import com.baidu.baiduauto.route.car.widget.AutoCustomScrollView;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.car.loading.CarNaviLoadCard;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.route.helper.RouteStateHelper;
import com.baidu.baidumaps.route.recommend.LongDistanceManager;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baidumaps.route.search.RouteSearchManager;
import com.baidu.baidumaps.route.widget.RouteNearbySearchWindowFragment;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.weather.WeatherManager;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.Observer;

/**
 * Bottom card for the car route result. It wires the map layout's action buttons (report,
 * long-distance cities, roads, service area and weather, route sort, nearby search) and the
 * long-distance scroll arrows.
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {

    public static final String LOG_TAG = "CarResultCard";
    private static final int CARD_PADDING_DP = 12;
    private static final String EMPTY_VALUE = "empty";
    public static boolean isTestMode = false;


    private SearchResultCallback searchCallback;

    public interface OnActionListener {
        void onAction();
    }

    /**
     * Both callbacks dismiss the progress dialog first, so it closes whether the search succeeds,
     * fails or errors.
     */
    class SearchResultCallback implements SearchResponse {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            MProgressDialog.dismiss();
            // The response type is mapped to a result key, and the stored result for that key
            // decides between the success and failure paths.
            int type = SearchControl.typeToResultKey(result.getResultType());
            RouteResult response = RouteResultManager.getInstance().getResult(type);
            if (response.success) {
                handleRouteResult(response);
            } else {
                handleRouteFailure(response);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            RouteResult response = RouteResultManager.getInstance().getErrorResult(error);
            handleRouteFailure(response);
        }
    }

    private View contentView;
    private View headerView;
    private View footerView;
    private View loadingView;

    private BaseMapViewListener mMapViewListener;

    private MapEventListener backgroundTapListener;

    private RouteCarAction carAction;
    private AutoCustomScrollView longDisScrollView;
    private View bottomBarView2;
    private View endArrowLayout;

    private boolean hasSearchResult = false;
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };
    private static final String KEY_LONG_DIS_GUIDE_SHOWN = "key_pref_has_long_dis_guide_shown";
    private static final int ENTRY_CODE_REFRESH = 1;
    boolean hasPendingOverview = false;
    private static final int CHARGING_REQUEST_CODE = 202;
    private static final int ACTION_RESULT_CODE_B = 203;

    private RelativeLayout bottomLayout = null;
    private CarNaviLoadCard naviLoadCard = null;
    private VisibilityListener bottomDragListener = null;
    private CarResultListener actionListener = null;
    private RelativeLayout rootLayout = null;
    private Context appContext = null;

    private RouteDefaultMapLayout mapLayout = null;
    private RouteLocationMapAction locationMapAction = null;
    private RouteNearbySearchWindowFragment nearbySearchFragment = null;
    private long lastClickTime = 0L;
    private TextView routeSortTextView = null;
    private View guideView = null;

    class TabClickListener implements OnTabClickListener {
        @Override
        public void onTabClick(View view) {
            // A view without a tag selects tab -1. The tag must be an Integer, or the cast throws
            // ClassCastException.
            int clickedTab = -1;
            if (view.getTag() != null) {
                clickedTab = (int) view.getTag();
            }
            selectTab(clickedTab);
        }

        @Override
        public void onNavigateClick(View view) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            startNaviWithDisclaimer();
        }
    }

    /**
     * Does nothing until mapLayout is set. The arrow listeners installed here use
     * longDisScrollView, which initMapView looks up.
     */
    private void initMapActions() {
        if (mapLayout == null) {
            return;
        }

        initMapLayoutActions();

        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_TOOL_REPORT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole report action is skipped when isInternationalRestricted() is true.
                if (!isInternationalRestricted()) {
                    closeToolBox();
                    StatisticsManager.getInstance().logEvent("2.e", "1", null, null);
                    RouteStateHelper.getInstance().setReportMode(true);
                    initReportTab();
                    // The banner is cleared only when the guide view is absent or not shown. While
                    // the guide is shown, the report tab is hidden instead.
                    if (guideView == null || !guideView.isShown()) {
                        clearBanner();
                    } else {
                        hideReportTab(true);
                    }
                }
            }
        });

        // The four long-distance handlers share one pattern. They restore the tool box, reset
        // nearby search, and stop if the start node moved. An action that is already enabled is
        // turned off and selectedType goes back to 0. If data is ready, the overlay is shown.
        // Otherwise a search starts with the handler's type code (1 cities, 2 roads, 3 service
        // area, 4 weather) and the handler returns before highlightAction, so this click does not
        // highlight the button.
        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_LongtripViaCity_click");

                restoreToolBox();
                resetNearbySearch(true);
                StatisticsManager.getInstance().logEvent("2.f.2");

                // Returning here leaves the highlight and selectedType unchanged.
                if (checkStartNodeShift()) {
                    return;
                }

                if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES)) {
                    stopRouteHelper();
                    resetRouteState();
                    LongDistanceManager.getInstance().selectedType = 0;
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_CITIES close");
                } else if (LongDistanceManager.getInstance().isReady()) {
                    showRouteSummary();
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_CITIES select");
                } else {
                    startLongDistanceSearch(1);
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_CITIES not ready");
                    return;
                }
                highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
            }
        });
        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_LongtripViaRoad_click");

                restoreToolBox();
                resetNearbySearch(true);
                StatisticsManager.getInstance().logEvent("2.f.3");

                if (checkStartNodeShift()) {
                    return;
                }

                if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS)) {
                    resetRouteState();
                    stopRouteHelper();
                    LongDistanceManager.getInstance().selectedType = 0;
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_ROADS close");
                } else if (LongDistanceManager.getInstance().isReady()) {
                    showHighwayRoute();
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_ROADS select");
                } else {
                    startLongDistanceSearch(2);
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_ROADS notready");
                    return;
                }
                highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
            }
        });
        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_LongtripServicearea_click");

                restoreToolBox();
                resetNearbySearch(true);
                StatisticsManager.getInstance().logEvent("2.f.4");

                if (checkStartNodeShift()) {
                    return;
                }

                if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA)) {
                    resetRouteState();
                    stopRouteHelper();
                    LongDistanceManager.getInstance().selectedType = 0;
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_SERVICE close");
                } else if (LongDistanceManager.getInstance().isReady()) {
                    // When data is ready but there is no service area, route state is reset and
                    // the nearby-search path runs instead of a pass route.
                    if (LongDistanceManager.getInstance().hasServiceArea()) {
                        showServiceAreaRoute();
                        NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_SERVICE select");
                    } else {
                        stopRouteHelper();
                        resetRouteState();
                        showNoServiceArea();
                        highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                        NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_SERVICE 0 service");
                    }
                } else {
                    startLongDistanceSearch(3);
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_SERVICE noready");
                    return;
                }
                highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
            }
        });
        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_LongtripWeather_click");

                restoreToolBox();
                resetNearbySearch(true);
                StatisticsManager.getInstance().logEvent("2.f.7.1");

                if (checkStartNodeShift()) {
                    return;
                }

                if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER)) {
                    resetRouteState();
                    LongDistanceManager.getInstance().selectedType = 0;
                } else if (LongDistanceManager.getInstance().isReady()) {
                    showLongDistanceWeather();
                } else {
                    resetRouteState();
                    startLongDistanceSearch(4);
                    return;
                }
                highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
            }
        });
        mapLayout.findViewById(R.id.car_nearby_search).setOnClickListener(searchClickListener);

        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_ROUTE_SORT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_Recommendation_click");
                StatisticsManager.getInstance().logEvent("2.i.5", null, "2", null);

                // Sorting is offered only online. Offline, a toast is shown and the menu does not
                // open.
                if (!RoutePreferenceUtil.isOnline()) {
                    MToast.show(appContext,
                            "\u79bb\u7ebf\u72b6\u6001\u65e0\u6cd5\u4fee\u6539\uff0c\u8bf7\u5728\u7ebf\u72b6\u6001\u91cd\u8bd5");
                    return;
                }
                showRouteSortMenu();
            }
        });

        bottomBarView2 = mapLayout.findViewById(R.id.route_search_start_arrow_layout);
        endArrowLayout = mapLayout.findViewById(R.id.route_search_end_arrow_layout);
        // The arrows are wired only when both layouts exist. The up arrow starts disabled and the
        // down arrow enabled, which matches a scroll view at its top. The overscroll listener in
        // initMapView updates both after that.
        if (bottomBarView2 != null && endArrowLayout != null) {
            bottomBarView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // longDisScrollView is assigned in initMapView, so that method must have run
                    // before an arrow is tapped.
                    longDisScrollView.arrowScroll(View.FOCUS_UP);
                }
            });
            endArrowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    longDisScrollView.arrowScroll(View.FOCUS_DOWN);
                }
            });

            bottomBarView2.setEnabled(false);
            bottomBarView2.findViewById(R.id.route_search_start_arrow).setEnabled(false);

            endArrowLayout.setEnabled(true);
            endArrowLayout.findViewById(R.id.route_search_end_arrow).setEnabled(true);
        }


        updateYellowBanner();
        initRouteSortEntrance();
    }

    /**
     * Stops the route helper first. With no mid-sized or large city on the route, it only resets
     * state and shows a toast.
     */
    private void showLongDistanceWeather() {
        stopRouteHelper();
        if (!LongDistanceManager.getInstance().hasMidLargeCity()) {
            resetRouteState();
            MToast.show(getContext().getApplicationContext(), "\u6cbf\u9014\u6ca1\u6709\u5927\u4e2d\u578b\u57ce\u5e02");
        } else {
            // routeRequested is set before startSearch(4, ...).
            LongDistanceManager.getInstance().routeRequested = true;
            RouteSearchManager.getInstance().startSearch(4, getContext().getApplicationContext());
            // Once weather data has been stored, needWeather is false, so later calls apply the
            // pass route directly without a new request.
            if (!LongDistanceManager.getInstance().needWeather) {
                applyPassRoute(4, "");
            } else {
                Bundle bundle = LongDistanceManager.getInstance().getWeatherBundle();
                if (bundle != null) {
                    String id = bundle.getString("cityId");
                    String cityEta = bundle.getString("cityEta");
                    // A null bundle, an empty cityId or null callback data all end the flow with
                    // no toast and no highlight.
                    if (!TextUtils.isEmpty(id)) {
                        WeatherManager.getInstance().requestWeather(id, cityEta, new WeatherManager.WeatherCallback() {
                            @Override
                            public void onWeatherResult(WeatherManager.WeatherData data) {
                                if (null != data) {
                                    // errorCode 0 means the request succeeded, but the stored data
                                    // can still be empty. That case gets the no-result toast.
                                    if (0 == data.errorCode) {
                                        LongDistanceManager.getInstance().setWeatherData(data);
                                        if (!LongDistanceManager.getInstance().hasWeatherData()) {
                                            ToastUtil.showToastRes(getContext().getApplicationContext(),
                                                    R.string.nsdk_route_result_long_distance_weather_no_result_toast);
                                            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                                        } else {
                                            // Cleared before applyPassRoute so the next weather
                                            // selection reuses the stored data.
                                            LongDistanceManager.getInstance().needWeather = false;
                                            RouteSearchManager.getInstance()
                                                    .resetSearch(getContext().getApplicationContext(), null);
                                            applyPassRoute(4, "");
                                        }
                                    } else {
                                        ToastUtil.showToastRes(getContext().getApplicationContext(),
                                                R.string.nsdk_route_result_long_distance_weather_error_toast);
                                        highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                                    }
                                }
                            }
                        });
                    }
                }

            }
        }
    }

    /**
     * Acts only when the action is currently enabled. It follows the same close steps as the click
     * handlers: reset, stop, clear selectedType, then highlightAction.
     */
    private void deselectLongDistanceAction(RouteDefaultMapLayout.ActionType action) {
        if (isActionEnabled(action)) {
            NavLogger.log(LOG_TAG, "deselectLongDistanceAction: action --> " + action);
            resetRouteState();
            stopRouteHelper();
            LongDistanceManager.getInstance().selectedType = 0;
            highlightAction(action);
        }
    }

    /**
     * Runs only when the static isTestMode is true, and returns at once otherwise.
     */
    public void initMapView() {
        if (!isTestMode) {
            return;
        }

        if (mapLayout != null) {
            mapLayout.setPageTag(getPageLogTag());
            mapLayout.resetMapButtons();
            mapLayout.setClearButtonVisible(false);
            mapLayout.findViewById(R.id.ll_map_buttons).setAlpha(1.0f);
            mapLayout.findViewById(R.id.ll_map_buttons).setVisibility(View.VISIBLE);
            mapLayout.findViewById(R.id.road_condition).setVisibility(View.GONE);

            longDisScrollView = (AutoCustomScrollView) mapLayout.findViewById(R.id.scroll_longdis_action);
            if (longDisScrollView != null) {
                // Keeps the arrow buttons in step with scroll position. At the top the up arrow is
                // disabled, and at the bottom the down arrow is. Uses bottomBarView2 and
                // endArrowLayout, which initMapActions looks up.
                longDisScrollView.setOnOverScrollListener(new AutoCustomScrollView.OverScrollListener() {
                    @Override
                    public void onOverScroll(boolean scrollTop, boolean scrollBottom) {
                        if (scrollTop) {
                            bottomBarView2.setEnabled(false);
                            bottomBarView2.findViewById(R.id.route_search_start_arrow).setEnabled(false);
                        } else {
                            bottomBarView2.setEnabled(true);
                            bottomBarView2.findViewById(R.id.route_search_start_arrow).setEnabled(true);
                        }
                        if (scrollBottom) {
                            endArrowLayout.setEnabled(false);
                            endArrowLayout.findViewById(R.id.route_search_end_arrow).setEnabled(false);
                        } else {
                            endArrowLayout.setEnabled(true);
                            endArrowLayout.findViewById(R.id.route_search_end_arrow).setEnabled(true);
                        }
                    }
                });
            }

            // The layout's current listener is kept in mMapViewListener before
            // backgroundTapListener replaces it. The replacement is created once and reused on
            // later calls.
            mMapViewListener = mapLayout.getMapViewListener();
            if (backgroundTapListener == null) {
                backgroundTapListener = new MapEventListener();
            }
            mapLayout.setMapViewListener(backgroundTapListener);

            if (!CarRouteStateManager.getInstance().isCarMode()) {
                registerTrafficObserver();
            }

            locationMapAction = mapLayout.getRouteLocationMapAction();
            // Outside car mode, the location button reruns the route search with the pending
            // parameters. In car mode, the car icon is changed instead.
            if (!CarRouteStateManager.getInstance().isCarMode()) {
                mapLayout.findViewById(R.id.vs_location).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        ControlLogStatistics.getInstance().addLog("map_lite_InboxPositioning_click");
                        StatisticsManager.getInstance().logEvent("2.j.2");

                        searchRoute(CarRouteStateManager.getInstance().getPendingParams(), 30);
                    }
                });
            } else {
                locationMapAction.changeCarIcon();
            }
            mapLayout.setFloorNotshow();

            updateLongDisActions();
        }
    }

    /**
     * cancelPendingSearch runs first so an earlier timeout cannot fire during this search.
     * selectedType records which long-distance action is waiting for data.
     */
    private void startLongDistanceSearch(int type) {
        cancelPendingSearch();
        LongDistanceManager.getInstance().selectedType = type;
        MProgressDialog.show(getActivity(), null, "\u52a0\u8f7d\u4e2d", cancelListener);
        // Schedule a timeout in case the long-distance data does not arrive.
        Message msg = routeHandler.obtainMessage(2);
        // Message 2 fires after 10000 ms (10 s) unless something removes it first.
        routeHandler.sendMessageDelayed(msg, 10000L);
    }

    /**
     * Sets searchCancelled and removes every pending message and callback on routeHandler, not
     * only the timeout.
     */
    public void cancelPendingSearch() {
        LongDistanceManager.getInstance().searchCancelled = true;
        routeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Hides the nearby result if its fragment is visible. Otherwise it opens the nearby panel.
     */
    private void showNoServiceArea() {
        MToast.show(getActivity(),
                "\u6cbf\u9014\u6ca1\u6709\u670d\u52a1\u533a\uff0c\u8bd5\u8bd5\u5176\u4ed6\u5206\u7c7b");
        initSearchTab();
        if (nearbySearchFragment != null && nearbySearchFragment.isVisible()) {
            hideNearbyResult();
        } else {
            showNearbyPanel();
        }
    }

    private void showServiceAreaRoute() {
        stopRouteHelper();
        final String serviceTips = LongDistanceManager.getInstance().getServiceTips();
        // With empty tips, no pass route is applied, but the type 3 search still starts.
        if (!TextUtils.isEmpty(serviceTips)) {
            applyPassRoute(3, serviceTips);
            StatisticsManager.getInstance().logEvent("2.f.5", "2", null, null);
        }
        LongDistanceManager.getInstance().routeRequested = true;
        RouteSearchManager.getInstance().startSearch(3, appContext);
    }

    private void showHighwayRoute() {
        stopRouteHelper();
        // With no highway, the method resets state, highlights the roads action and shows a toast.
        // No search starts.
        if (!LongDistanceManager.getInstance().hasHighway()) {
            resetRouteState();
            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
            MToast.show(AppContext.getContext(), "\u6cbf\u9014\u6ca1\u6709\u9ad8\u901f");
        } else {
            String routeTips = LongDistanceManager.getInstance().getRouteTips();
            if (!TextUtils.isEmpty(routeTips)) {
                applyPassRoute(2, routeTips);
                StatisticsManager.getInstance().logEvent("2.f.5", "3", null, null);
            }
            LongDistanceManager.getInstance().routeRequested = true;
            RouteSearchManager.getInstance().startSearch(2, appContext);
        }
    }

    public class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Route state is reset before radaClickListener is notified.
            resetRouteState();
            radaClickListener.onAction();
        }

    }

    public class StartNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            // The entry is turned into a string by concatenation. The focus index is logged
            // one-based, so focus 0 logs "1".
            StatisticsManager.getInstance().logEvent("2.2", ""+BNRoutePlaner.getInstance().getEntry(), "1", ""+(routeController.getCarFocus() + 1));

            startNavigation();
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Callbacks from this card to its host.
     */
    public interface CarResultListener {
        void onRefresh();
        void onRouteSelected(StartNaviClickListener listener);
        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info endbutinfo);
        void onTipsUpdate(String title, String content);
        void onLoadingChanged(boolean loading);
        void onClose();
        void onVoiceChanged(boolean isClose);
        void onCardRefresh();
        void onCardReset();
    }
}

package com.baidu.baiduauto.route.car.card;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baiduauto.route.car.RouteTabBarCallbacks;
import com.baidu.baiduauto.route.car.callback.RouteCarCallback;
import com.baidu.baidumaps.AppHooks;
import com.baidu.baidumaps.NavProxy;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.car.controller.CarRouteManager;
import com.baidu.baidumaps.route.car.detail.CarRouteDetail;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidumaps.route.model.RouteResult;
import com.baidu.baidumaps.route.model.RouteResultManager;
import com.baidu.baidumaps.route.search.RouteSearchController;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.baidunavis.helper.DebugLog;
import com.baidu.baidunavis.helper.EngineInitCallback;
import com.baidu.baidunavis.model.NaviStartInfo;
import com.baidu.baidunavis.ui.BNDisclaimerFragment;
import com.baidu.baidunavis.ui.NavPageManager;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.SimpleMapLayout;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.ui.disclaimer.model.DisclaimerFactory;
import com.baidu.navisdk.ui.disclaimer.model.DisclaimerInfo;
import com.baidu.navisdk.ui.disclaimer.model.DisclaimerListener;
import com.baidu.navisdk.stat.item.PerfTrace;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.Observer;

public class AutoCarResultCard extends RouteBottomBaseCard
        implements BMEventBus.OnEvent, Observer {
    private static final int DEFAULT_TIMEOUT_MS = 5000;
    private static final int ENTRY_CODE_REFRESH = 1;
    public static final int ENTRY_CODE_SHOW = 2;
    private static final int CARD_PADDING_DP = 12;
    private static final String EMPTY_VALUE = "empty";
    public static boolean isTestMode = false;

    private RouteCarCallback carResultPresenter;
    private View cardContentView;
    private View bottomBar;
    private TimeStamper routeStats;
    private LinearLayout tabLayout;
    private BaseMapViewListener mapViewListener;
    private MapEventListener backgroundTapListener;
    private int pendingRouteIndex;
    private int lastRouteIndex;
    private boolean isRefreshing;
    private LinearLayout mRouteContainer;
    private RouteCarTabBarLand tabBar;
    private View rootContentView;
    boolean hasInitialized = false;
    /**
     * Cancelling the progress dialog also cancels the pending request, when one is registered,
     * before the dialog is dismissed.
     */
    public DialogInterface.OnCancelListener progressCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (AutoCarResultCard.this.searchCallback != null) {
                SearchControl.cancelRequest(AutoCarResultCard.this.searchCallback);
            }
            MProgressDialog.dismiss();
        }
    };
    private CarRouteDetail routeDetail = null;
    private CarResultListener actionListener = null;
    private ViewGroup mFilterContainer = null;
    private long lastUpdateTime = -1L;
    private CarRouteManager routeController = null;
    private RouteDefaultMapLayout mapLayout = null;
    private RouteLocationMapAction locationMapAction = null;
    private FragmentActivity hostActivity = null;
    private long animStartTime = 0L;
    private boolean isNaviStarted = false;
    private ImageView leftImageView = null;
    private ImageView rightImageView = null;
    private ViewGroup extraContainer = null;
    private boolean isPendingRefresh = false;
    private boolean isAnimating = false;
    private CarRouteManager.CarRouteListener routeOverlayListener = null;

    /**
     * Both paths dismiss the progress dialog first. Search errors are turned into a RouteResult so
     * that every failure goes through onRouteSearchFailed.
     */
    class SearchResultCallback implements SearchResponse {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            MProgressDialog.dismiss();
            int resultKey = SearchControl.typeToResultKey(result.getResultType());
            RouteResult response = RouteResultManager.getInstance().getResultByType(resultKey);
            if (response.isSuccess) {
                AutoCarResultCard.this.onRouteSearchSuccess(response);
            } else {
                AutoCarResultCard.this.onRouteSearchFailed(response);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            RouteResult response = RouteResultManager.getInstance().createErrorResult(error);
            AutoCarResultCard.this.onRouteSearchFailed(response);
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            // The route number is sent one-based: focus 0 is reported as "1".
            StatisticsManager.getInstance().sendStat("2.2", "" + BNRoutePlaner.getInstance().getEntryType(),
                    "1", "" + (AutoCarResultCard.this.routeController.getCarFocus() + 1));
            AutoCarResultCard.this.startNavigation();
        }
    }

    class TabClickListener implements RouteTabBarCallbacks.OnTabClickListener {
        @Override
        public void onTabClick(View view) {
            // A tap on a view with no tag leaves the index at -1, which switchRouteTab ignores
            // because it accepts only indexes of 0 or more.
            int index = -1;
            if (view.getTag() != null) {
                // The tag must hold an Integer; any other tag type throws ClassCastException here.
                index = (Integer) view.getTag();
            }
            AutoCarResultCard.this.switchRouteTab(index);
        }

        @Override
        public void onNavigateClick(View view) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            AutoCarResultCard.this.startNaviWithDisclaimer();
        }
    }

    public interface CarResultListener {
        void onCardShown();

        void bindStartNaviListener(StartNaviClickListener listener);

        void onYellowTipButtonClick(Cars.Content.YellowTipsList.end_button_info buttonInfo);

        void onTipsUpdate(String from, String to);

        void onRouteStateChanged(boolean changed);

        void onCardHidden();

        void onVoiceChanged(boolean show);

        void onRouteRefresh();

        void onCardDestroy();
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Finds the tab bar only once and keeps it. init runs on every call, initView only while the
     * bar is not yet initialized, and a new click listener replaces the old one each time.
     */
    private void initTabBar() {
        if (tabBar == null) {
            tabBar = (RouteCarTabBarLand) rootContentView.findViewById(R.id.route_car_tabs_include_container);
        }
        tabBar.init(AppContext.getContext(), 0);
        if (!tabBar.initialized) {
            tabBar.initView();
        }
        tabBar.setTabClickListener(new TabClickListener());
    }

    /**
     * Acts only when called from a plan and the cars data is invalid. It makes one refresh
     * attempt, choosing the source by whether a search is active, and then checks again. If the
     * data is still invalid, it hides the tab bar and reports a search failure. Each outcome sends
     * a 7.2.1 stat together with the matching log line.
     */
    private void updateRouteTabBar(boolean fromPlan) {
        if (fromPlan && !RoutePreferenceUtil.hasValidCars()) {
            NavLogger.log("CarResultCard", "updateRouteTabBar cars error");
            StatisticsManager.getInstance().sendStat("7.2.1", "1", null, null);
            if (CarRouteStateManager.getInstance().isSearchActive()) {
                CarRouteManager.refreshCarsFromMap(18);
            } else {
                CarRouteManager.refreshCars(0);
            }
            if (RoutePreferenceUtil.hasValidCars()) {
                NavLogger.log("CarResultCard", "updateRouteTabBar cars fix ok");
                StatisticsManager.getInstance().sendStat("7.2.1", "2", null, null);
            } else {
                StatisticsManager.getInstance().sendStat("7.2.1", "3", null, null);
                NavLogger.log("CarResultCard", "updateRouteTabBar cars fix fail");
                hideTabBar();
                handleSearchFail();
            }
        }
    }

    private void hideTabBar() {
        if (tabBar != null) {
            tabBar.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the cars data is repaired before the tab bar is refreshed. The bar is then
     * set to the controller's focus, and CarRouteStateManager.currentRouteIndex is reset to 0
     * every time.
     */
    private void refreshTabBar(boolean fromPlan) {
        bottomBar.setVisibility(View.VISIBLE);
        updateRouteTabBar(fromPlan);
        CarRouteStateManager.currentRouteIndex = 0;
        initTabBar();
        tabBar.refresh();
        tabBar.setCurrentIndex(routeController.getCarFocus());
        NavLogger.log("CarResultCard", "mController.getmCarFocus()=" + routeController.getCarFocus());
        tabBar.setVisibility(View.VISIBLE);
        BNRoutePlaner.getInstance().onRouteBarShown();
        PerfTrace.record(2, "map_routepage_refresh_bottombar", System.currentTimeMillis());
    }

    private void refreshTabBarDefault() {
        refreshTabBar(false);
    }

    /**
     * Needs the tab bar found by initTabBar first; before that, tabBar is null.
     */
    public void setCurrentTab(int index) {
        tabBar.setCurrentIndex(index);
    }

    /**
     * Returns the number of routes in the tab bar. It has the same precondition as setCurrentTab.
     */
    public int getTabList() {
        return tabBar.getRoutesCounts();
    }

    private void checkTestMode() {
        if (!isTestMode) {
        }
    }

    /**
     * Request 2008 refreshes the cars and restarts the route when the result is OK or the account
     * is logged in anyway. Request 1 re-attaches the map listener and, when not searching, the
     * traffic observer. If data came back, it adds the returned point as a through node and
     * searches again. The nearby tap listener is set again for every request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2008) {
            if (resultCode == Activity.RESULT_OK || AccountManager.getInstance().isLoggedIn()) {
                CarRouteManager.refreshCars(1);
                routeController.onRouteStart();
            }
        } else if (requestCode == 1) {
            if (!CarRouteStateManager.getInstance().isSearchActive()) {
                registerTrafficObserver();
            }
            if (backgroundTapListener == null) {
                // The listener is created once and reused on later returns.
                backgroundTapListener = new MapEventListener();
            }
            mapLayout.setMapViewListener(backgroundTapListener);
            if (data != null) {
                // Missing extras default to 0 for both coordinates.
                Point point = new Point(data.getDoubleExtra("ptx", 0), data.getDoubleExtra("pty", 0));
                routeController.addThroughNode(point, "地图上的点", null);
                searchRoute(null, 4);
            }
        }
        routeController.setNearbyTapListener(mItemTapListener);
    }

    /**
     * Besides the search listener, this drops every pending handler message, including any queued
     * tab switch.
     */
    private void clearRouteCallbacks() {
        RouteSearchController.getInstance().cancelSearch();
        RouteSearchController.getInstance().setSearchListener((RouteSearchController.SearchListener) null);
        routeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * isAnimating serves as the full-screen flag here: true means full screen is showing, so a
     * call leaves it; false means it enters full screen.
     */
    private void toggleMapStatus() {
        DebugLog.log("CarResultCard", "changeMapStatus " + this.isAnimating);
        if (this.isAnimating) {
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.exitFullScreen");
            showMapViews();
            if (actionListener != null) {
                actionListener.onVoiceChanged(true);
                return;
            }
            return;
        }
        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.enterFullScreen");
        enterFullScreen();
        if (actionListener != null) {
            actionListener.onVoiceChanged(false);
        }
        hideSortGuideTip(false);
    }

    /**
     * The flag is set before the views change, so a toggle during the change already sees full
     * screen. isPendingRefresh is cleared only when the map layout exists.
     */
    private void enterFullScreen() {
        isAnimating = true;
        onCancelClick(mRouteContainer);
        StatisticsManager.getInstance().sendEvent("2.j.3");
        if (mapLayout != null) {
            mapLayout.hideMapButtons();
            isPendingRefresh = false;
            hideSortSettingTips();
            updateLocationButtons(false);
        }
        resetCompassPosition();
    }

    /**
     * Needs mapLayout to be non-null; callers check it first. The sort layout fades only while it
     * is not marked hidden.
     */
    private void updateLocationButtons(boolean show) {
        if (show) {
            if (mapLayout.findViewById(R.id.ll_location_buttons) != null) {
                mapLayout.findViewById(R.id.ll_location_buttons).setVisibility(View.VISIBLE);
            }
        } else if (mapLayout.findViewById(R.id.ll_location_buttons) != null) {
            mapLayout.findViewById(R.id.ll_location_buttons).setVisibility(View.GONE);
        }
        boolean sortHidden = CarRouteStateManager.getInstance().sortHidden;
        if (!sortHidden && mapLayout.findViewById(R.id.route_sort_layout) != null) {
            mapLayout.findViewById(R.id.route_sort_layout).clearAnimation();
            createFadeAnimator(mapLayout.findViewById(R.id.route_sort_layout), show).start();
        }
    }

    /**
     * Returns null for a null view and does not start the animator; the caller starts it. It runs
     * a 470 ms accelerating fade. Showing sets alpha to 0 and makes the view visible at start. At
     * the end alpha is put back to 1 in both directions, so a hidden view comes back opaque the
     * next time it is shown; hiding ends in GONE. A cancelled fade leaves the alpha where it
     * stopped.
     */
    private Animator createFadeAnimator(final View view, final boolean show) {
        if (view == null) {
            return null;
        }
        float startAlpha = show ? 0f : 1f;
        float endAlpha = show ? 1f : 0f;
        view.clearAnimation();
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", new float[]{startAlpha, endAlpha});
        fade.setDuration(470);
        fade.setInterpolator(new AccelerateInterpolator());
        fade.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show && view != null) {
                    view.setAlpha(0f);
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setAlpha(1f);
                    view.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return fade;
    }

    private void updateNearSearchView(boolean show) {
        if (mapLayout != null) {
            if (show) {
                if (mFilterContainer == null) {
                    RouteDefaultMapLayout layout = mapLayout;
                }
            } else if (SimpleMapLayout.zoomLeftFlag) {
                ViewGroup buttons = (ViewGroup) mapLayout.findViewById(R.id.ll_location_buttons);
            } else {
                ViewGroup buttons = (ViewGroup) mapLayout.findViewById(R.id.ll_location_buttons);
            }
        }
    }

    /**
     * Clears the full-screen flag and restores the route container and map buttons without
     * animation.
     */
    private void resetMapViews() {
        isAnimating = false;
        mRouteContainer.setVisibility(View.VISIBLE);
        if (mapLayout != null) {
            mapLayout.resetMapButtons();
        }
    }

    /**
     * A null listener also detaches the input listener from the controller. A non-null one is
     * wrapped so that input changes reach onTipsUpdate. The wrapper reads actionListener when
     * called, so the latest listener gets the calls.
     */
    public void setCarCommonListener(CarResultListener listener) {
        actionListener = listener;
        if (listener == null) {
            routeController.setInputViewListener((CarRouteManager.CarRouteListener) null);
            routeOverlayListener = null;
        } else {
            routeOverlayListener = new CarRouteManager.CarRouteListener() {
                @Override
                public void onInputChanged(String from, String to) {
                    AutoCarResultCard.this.actionListener.onTipsUpdate(from, to);
                }
            };
            routeController.setInputViewListener(routeOverlayListener);
        }
    }

    public void setCarResultLandCommonListener(RouteCarCallback listener) {
        carResultPresenter = listener;
    }

    /**
     * Unlike toggleMapStatus, this raises onVoiceChanged(true) only while canShowMap is set.
     */
    private void showMapViews() {
        isAnimating = false;
        onConfirmClick(mRouteContainer);
        DebugLog.log("CarResultCard", "showMapViews");
        if (actionListener != null && CarRouteStateManager.getInstance().canShowMap) {
            actionListener.onVoiceChanged(true);
        }
        if (mapLayout != null) {
            mapLayout.showMapButtons();
            updateLocationButtons(true);
        }
        updateCompassPosition();
        if (mFilterContainer != null && mFilterContainer.getVisibility() == View.VISIBLE) {
        }
    }

    /**
     * Ignores negative indexes and the index already in focus. The switch itself is posted as
     * message 101 with the index, so it happens after this returns. The switch counter is bumped
     * before that.
     */
    private void switchRouteTab(int index) {
        if (index >= 0 && routeController.getCarFocus() != index) {
            routeStats.routeSwitchCount++;
            StatisticsManager.getInstance().sendStat("2.4", String.valueOf(index), null, null);
            StatisticsManager.getInstance().sendStat("2.4", null, "1", null);
            routeHandler.sendMessage(routeHandler.obtainMessage(101, index));
        }
    }

    /**
     * Starts navigation from a button tap. Taps are dropped unless 1.2 s have passed since both
     * the last accepted tap and the last navigation launch. naviType 0 proceeds at once, 2 only
     * shows a toast, and 1 first shows a disclaimer when one exists. Any other value does nothing
     * past the timing check.
     */
    public void startNavigation() {
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint(
                "Perf_MS_NaviStartTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.startNavigation = 1;
        PerformanceMonitorForMultiSteps.logStart(
                "Perf_MS_NaviStartTime", "UserTrigger", SystemClock.elapsedRealtime());
        // This registers a new callback on every call, before the timing check, so even a dropped
        // tap registers one.
        NavProxy.getInstance().registerCallback(new NavProxy.NavProxyCallback() {
            @Override
            public void onReady() {
                AutoCarResultCard.this.startNaviAfterInit();
            }
        });
        // Ignore taps within 1.2 s of the previous click or navigation launch
        if (System.currentTimeMillis() - animStartTime >= 1200L
                && System.currentTimeMillis() - NaviLauncher.getInstance().lastLaunchTime >= 1200L) {
            NaviStartInfo.startSource = 1;
            NaviStartInfo.startTime = System.currentTimeMillis();
            // animStartTime starts at 0, so the first tap always passes the check above.
            // Afterwards it holds the time of the last accepted tap; a tap at 1000 ms after it is
            // dropped, one at 1300 ms passes.
            animStartTime = System.currentTimeMillis();
            PerfTrace.record(2, "map_poi_click_start", animStartTime);
            int naviType = RoutePreferenceUtil.getNaviType();
            if (naviType == 0) {
                AppHooks.invokeNavProxyCallback();
                return;
            }
            if (naviType == 2) {
                MToast.show(AppContext.getContext(), R.string.nav_international_not_support_navi);
                return;
            }
            if (naviType == 1) {
                DisclaimerInfo disclaimerDetail = DisclaimerFactory.create(naviType);
                if (disclaimerDetail != null) {
                    // Rejecting the disclaimer does nothing, so navigation stays unstarted and the
                    // card stays as it was.
                    BNDisclaimerFragment.setDisclaimerListener(new DisclaimerListener() {
                        @Override
                        public void onReject() {
                        }

                        @Override
                        public void onAccept() {
                            AppHooks.invokeNavProxyCallback();
                        }
                    });
                    Bundle args = new Bundle();
                    args.putSerializable("disclaimer", disclaimerDetail);
                    NavPageManager.getInstance().showPage(BNDisclaimerFragment.class.getName(), args);
                } else {
                    AppHooks.invokeNavProxyCallback();
                }
            }
        }
    }

    /**
     * Launches navigation once the proxy reports ready. When the engine is not ready, the launch
     * moves into the init callback and this method returns early, so the click logs and
     * recordRouteStats at the end run only on the in-navi path and the engine-ready path.
     */
    private void startNaviAfterInit() {
        RouteManager.getInstance().recommendEnabled = false;
        if (locationMapAction != null) {
            locationMapAction.setUseMapLocation(true);
        }
        // Elapsed time is sent in seconds: 4500 ms since lastUpdateTime is sent as "4.5". While
        // lastUpdateTime is still -1, the value is the whole current time plus a millisecond.
        StatisticsManager.getInstance().sendStat("2.y.1", "2",
                String.valueOf((System.currentTimeMillis() - lastUpdateTime) / 1000.0), null);
        if (RouteSession.getInstance().isInNavi()) {
            routeController.goToNavi(4);
        } else {
            // The activity is captured before init, so the launch inside onStart uses the activity
            // from tap time.
            final Activity activity = getActivity();
            if (!NaviLauncher.isEngineReady) {
                NaviLauncher.getInstance().init(activity, new EngineInitCallback() {
                    @Override
                    public void onStart() {
                        TaskScheduler.getInstance().submit(new AsyncTask2("InitSucEG-" + getClass().getSimpleName(), null) {
                            @Override
                            protected Object doInBackground() {
                                MProgressDialog.dismiss();
                                NaviLauncher.getInstance().launchNavi(activity,
                                        NavSettings.getInstance().getStartNode(),
                                        NavSettings.getInstance().getEndNode(), null,
                                        NavSettings.getInstance().getThroughNodes(), true, 1);
                                return null;
                            }
                        }, new Listener(100, 0));
                    }

                    @Override
                    public void onCancel() {
                        TaskScheduler.getInstance().submit(new AsyncTask2("InitStartEG-" + getClass().getSimpleName(), null) {
                            @Override
                            protected Object doInBackground() {
                                return null;
                            }
                        }, new Listener(100, 0));
                    }

                    @Override
                    public void onFinish() {
                        TaskScheduler.getInstance().submit(new AsyncTask2("InitFailEG-" + getClass().getSimpleName(), null) {
                            @Override
                            protected Object doInBackground() {
                                MToast.show(AppContext.getContext(), R.string.nav_can_not_use);
                                MProgressDialog.dismiss();
                                return null;
                            }
                        }, new Listener(100, 0));
                    }
                });
                // Navigation is launched by the callback once the engine is ready
                return;
            } else {
                NaviLauncher.getInstance().launchNavi(getActivity(),
                        NavSettings.getInstance().getStartNode(),
                        NavSettings.getInstance().getEndNode(), null,
                        NavSettings.getInstance().getThroughNodes(), true, 1);
            }
        }
        ControlLogStatistics.getInstance().addArg("time", System.currentTimeMillis() + "");
        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.naviBtnClickTime");
        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.driveNavBt");
        recordRouteStats(true);
    }

    /**
     * Engine-based start. When already in navigation, it relaunches with parameters built from the
     * current result and opens page 28 if that launch returns false. Otherwise it follows the same
     * init-or-launch path as startNaviAfterInit but passes false as the launch flag and records no
     * click statistics.
     */
    private void startNaviWithEngine() {
        StatisticsManager.getInstance().sendEvent("2.3.3");
        RouteManager.getInstance().recommendEnabled = false;
        if (RouteSession.getInstance().isInNavi()) {
            boolean launched = NaviLauncher.getInstance().launchNaviWithParams(RoutePreferenceUtil.buildNaviParams(
                    RouteManager.getInstance().getCurrentResult()), false, false, null);
            if (!launched) {
                RoutePreferenceUtil.launchPage(28, (Bundle) null);
            }
            return;
        }
        final Activity activity = getActivity();
        if (!NaviLauncher.isEngineReady) {
            NaviLauncher.getInstance().init(activity, new EngineInitCallback() {
                @Override
                public void onStart() {
                    DebugLog.log("SDKHelper", "engineInitSuccess");
                    TaskScheduler.getInstance().submit(new AsyncTask2("EngIntSuc-" + getClass().getSimpleName(), null) {
                        @Override
                        protected Object doInBackground() {
                            MProgressDialog.dismiss();
                            NaviLauncher.getInstance().launchNavi(activity,
                                    NavSettings.getInstance().getStartNode(),
                                    NavSettings.getInstance().getEndNode(), null,
                                    NavSettings.getInstance().getThroughNodes(), false, 1);
                            return null;
                        }
                    }, new Listener(100, 0));
                }

                @Override
                public void onCancel() {
                    TaskScheduler.getInstance().submit(new AsyncTask2("EngIntStart-" + getClass().getSimpleName(), null) {
                        @Override
                        protected Object doInBackground() {
                            return null;
                        }
                    }, new Listener(100, 0));
                }

                @Override
                public void onFinish() {
                    TaskScheduler.getInstance().submit(new AsyncTask2("EngIntFail-" + getClass().getSimpleName(), null) {
                        @Override
                        protected Object doInBackground() {
                            MToast.show(AppContext.getContext(), R.string.nav_can_not_use);
                            MProgressDialog.dismiss();
                            return null;
                        }
                    }, new Listener(100, 0));
                }
            });
        } else {
            NaviLauncher.getInstance().launchNavi(activity,
                    NavSettings.getInstance().getStartNode(),
                    NavSettings.getInstance().getEndNode(), null,
                    NavSettings.getInstance().getThroughNodes(), false, 1);
        }
    }
}

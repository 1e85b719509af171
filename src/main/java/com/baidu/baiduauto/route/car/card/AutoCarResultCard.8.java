package com.baidu.baiduauto.route.car.card;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.RouteBannerProvider;
import com.baidu.baiduauto.route.car.RouteCarAdapter;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baiduauto.route.event.RoutePreferEvent;
import com.baidu.baidumaps.common.event.ModuleEvent;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.favorite.FavoriteManager;
import com.baidu.baidumaps.route.RouteOption;
import com.baidu.baidumaps.route.car.controller.CarRouteManager;
import com.baidu.baidumaps.route.car.controller.CarRouteOverlayManager;
import com.baidu.baidumaps.route.car.loading.CarNaviLoadCard;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.helper.RouteSceneHelper;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidumaps.route.recommend.RouteRecommendModel;
import com.baidu.baidumaps.route.recommend.RouteRecommendState;
import com.baidu.baidumaps.route.search.RouteRequestManager;
import com.baidu.baidumaps.route.search.RouteRequestManager2;
import com.baidu.baidumaps.route.search.RouteResult;
import com.baidu.baidumaps.route.search.RouteResultManager;
import com.baidu.baidumaps.route.widget.RouteNearbySearchWindowFragment;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.baidunavis.control.NaviControl;
import com.baidu.baidunavis.control.NaviPageControl;
import com.baidu.baidunavis.control.RouteResultControl;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.MapViewLogStaticstics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.voice.voicepanel.VoiceStatusEvent;
import com.baidu.mapframework.voice.widget.VoiceWidget;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.comapi.callback.MapJamReportListener;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryController;
import com.baidu.navisdk.comapi.trajectory.TrajectoryModel;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.framework.message.EventBus2;
import com.baidu.navisdk.framework.message.EventBusImpl;
import com.baidu.navisdk.framework.message.bean.UgcReportEvent;
import com.baidu.navisdk.module.nearby.NearbySearchPanel;
import com.baidu.navisdk.module.ugc.event.UgcEvent;
import com.baidu.navisdk.ui.widget.dialog.NavDialog;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.stat.item.PerfSwitch;
import com.baidu.navisdk.stat.item.PerfTrace;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observer;

public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {

    private static final int MSG_UPDATE = 1;
    private static final int REQUEST_CODE = 101;
    private static final int MAX_COUNT = 12;
    private static final String EMPTY_TAG = "empty";
    private static final int PAGE_SIZE = 10;
    /**
     * Public and mutable; used as the delay for the map padding update on resume.
     */
    public static int RESULT_SHOW_DELAY = 30;
    public static boolean isTestMode = false;
    private static boolean firstResultShow = true;
    private View bottomView;
    private View cardContentView;
    private View headerView;
    private TextView tipsTextView;
    private View footerView;
    private NavDialog naviDialog;
    private View shadowView;
    private TimeStamper routeStats;
    private View contentView2;
    private BaseMapViewListener mapViewListener;
    private int mCurrentTabIndex;
    private boolean isRefreshing;
    private RouteBannerProvider bannerViewProvider;
    private LinearLayout mRouteContainer;
    private RouteCarTabBarLand tabBar;
    private View contentView3;
    boolean hasResultShown = false;
    private boolean isOverviewShown = false;

    /**
     * Cancels the outstanding request only if a callback exists. The dialog is dismissed either
     * way.
     */
    public DialogInterface.OnCancelListener searchCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (searchCallback != null) {
                SearchControl.cancelRequest(searchCallback);
            }
            MProgressDialog.dismiss();
        }
    };

    private CarNaviLoadCard loadCard = null;
    private ResultActionListener actionListener = null;
    private ViewGroup cardContainer = null;
    private boolean hasShown = false;
    private boolean hasResumed = false;
    private boolean hasRequested = false;
    private long lastUpdateTime = -1L;
    private CarRouteManager routeController = null;
    private View emptyStateView = null;
    private LinearLayout listContainer = null;
    private View divider = null;
    private RouteDefaultMapLayout mapLayout = null;
    private RouteLocationMapAction locationMapAction = null;
    private RouteNearbySearchWindowFragment nearbySearchFragment = null;
    private FragmentActivity activity = null;
    private long lastClickTime = 0L;
    private boolean isAnimating = false;
    private ViewGroup toolContainer = null;
    private NearbySearchPanel nearbyPanel = null;
    private ImageView iconView = null;
    private TextView titleTextView = null;
    private boolean isPendingRefresh = false;
    private boolean isBottomShown = false;
    private View guideView = null;
    private boolean isNearSearchShown = false;
    private boolean isLongDisMode = false;

    public interface ActionCallback {
        void onAction();
    }

    class SearchResultCallback implements SearchResponse {

        /**
         * The progress dialog is dismissed before the result is handled, on both the success and
         * failure paths.
         */
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            MProgressDialog.dismiss();
            int resultType = SearchControl.typeToResultKey(result.getResultType());
            // The stored result is looked up by the key derived from the response type.
            RouteResult resultResponse = RouteResultManager.getInstance().getResult(resultType);
            if (resultResponse.success) {
                onRouteSearchSuccess(resultResponse);
            } else {
                onRouteSearchFailed(resultResponse);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            RouteResult response = RouteResultManager.getInstance().getErrorResult(error);
            onRouteSearchFailed(response);
        }
    }

    public class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The current panel is closed before the action runs.
            closeCurrentPanel();
            radaClickListener.onAction();
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            // The route index is logged 1-based, so route 0 is reported as "1".
            StatisticsManager.getInstance()
                    .add("2.2", "" + BNRoutePlaner.getInstance().getEntry(), "1",
                            "" + (routeController.getCurrentRouteIndex() + 1));
            startNavi();
        }
    }

    class CarAdapterListener implements RouteCarAdapter.OnActionListener {
        @Override
        public void onTabClick(View view) {
            // A tab view without a tag passes -1 to selectRoute.
            int currentSelectedTabIndex = -1;
            if (view.getTag() != null) {
                currentSelectedTabIndex = (Integer) view.getTag();
            }
            selectRoute(currentSelectedTabIndex);
        }

        @Override
        public void onSimulateNaviClick(View view) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            startSimulateNavi();
        }
    }

    public interface ResultActionListener {
        void onRefresh();

        void onRouteSelected(StartNaviClickListener listener);

        void onEndButtonInfo(Cars.Content.YellowTipsList.end_button_info info);

        void onShowTips(String title, String content);

        void onStateChanged(boolean enabled);

        void onShow();

        void onVisibilityChanged(boolean visible);

        void onHide();

        void onDestroy();
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * isAnimating doubles as the "events registered" flag, so repeated calls register each bus
     * once only. The method is synchronized so that two concurrent calls cannot both pass the
     * check.
     */
    private synchronized void registerEvents() {
        if (!isAnimating) {
            isAnimating = true;
            EventBus.getDefault().register(this);
            // onEvent dispatches exactly these classes, so a new event type must be added both
            // here and in onEvent.
            BMEventBus.getInstance().regist(this, Module.ROUTE_CAR_MODULE, MotionEvent.class, ModuleEvent.class,
                    RoadConditionVoiceEvent.class, VoiceStatusEvent.class, RoutePreferEvent.class);
            EventBus2.getInstance().register(navEventListener, UgcReportEvent.class,
                    new Class[]{UgcEvent.class});
        }
    }

    /**
     * Unregisters only what registerEvents registered, and only while the flag is set. The cast
     * requires EventBus2.getInstance() to be an EventBusImpl, or a ClassCastException is thrown.
     */
    private synchronized void unregisterEvents() {
        if (isAnimating) {
            isAnimating = false;
            EventBus.getDefault().unregister(this);
            BMEventBus.getInstance().unregist(this);
            ((EventBusImpl) EventBus2.getInstance()).unregister(navEventListener);
        }
    }

    public void handleResume() {
        NavLogUtils.logDebug("CarResultCard", "onResume() this=" + this.hashCode());
        RouteSceneHelper.getInstance().setEnabled(false);
        // Keeps the screen on while the result card is resumed.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PerformanceMonitor.getInstance().addEndTime("ROUTE_SEARCH:UI", System.currentTimeMillis());
        long resumeTime = System.currentTimeMillis();
        NavLogger.log("CalcRoutePlanTime", "RouteDetailPage------onResume time = " + resumeTime);
        // Padding is updated only when it is needed and not suppressed. skipPaddingOnce is cleared
        // right after on every resume, so setting it skips exactly one resume.
        if (CarRouteStateManager.getInstance().needUpdatePadding
                && !CarRouteStateManager.getInstance().skipPaddingOnce) {
            updateMapPadding(false, RESULT_SHOW_DELAY);
        }

        CarRouteStateManager.getInstance().skipPaddingOnce = false;
        this.listenZoomVisibility();

        // Data refresh and the result-shown notice are deferred by 200 ms and skipped entirely
        // when contentView2 is null. The refresh runs before the notice.
        if (contentView2 != null) {
            contentView2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshRouteData();
                    NaviPageControl.getInstance().onResultShown();
                }
            }, 200L);
        }

        if (PerfSwitch.enabled) {
            PerfTrace.record(6, "routepage_onresume_end", System.currentTimeMillis());
        }
    }

    private void refreshRouteData() {
        // The whole refresh runs only when isTestMode is true. handleDestroyState always sets it
        // back to false.
        if (isTestMode) {
            long doOnResumeTime = System.currentTimeMillis();
            NavLogger.log("CalcRoutePlanTime", "RouteDetailPage------doOnResumeTime Start time = " + doOnResumeTime);
            this.updateCompassPosition();
            Cars cars = RouteRequestManager2.getInstance().cars;
            // The distance stays "0" unless there is at least one route whose first leg has at
            // least one entry with a distance. A distance of 12345 is logged as "12345".
            String distance = "0";
            if (cars != null && cars.getContent() != null && cars.getContent().getRoutesCount() > 0 &&
                    cars.getContent().getRoutes(0).getLegsCount() > 0 && cars.getContent().getRoutes(0).getLegs(0).hasDistance()) {
                distance = String.valueOf(cars.getContent().getRoutes(0).getLegs(0).getDistance());
            }
            MapViewLogStaticstics.getInstance().start();
            MapViewLogStaticstics.getInstance().addRouteLoadMapLog(distance);
            contentView2.findViewById(R.id.into_driving_no_touch).setVisibility(View.GONE);
            if (locationMapAction != null) {
                LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
                // The location overlay is redrawn only in navi mode and when locationMapAction
                // exists.
                if (CarRouteStateManager.getInstance().isNaviMode()) {
                    locationMapAction.updateLocOverlay(locData, MapViewConfig.getInstance().getPositionStatus());
                }
            }

            RouteResultControl.INSTANCE.onResume();
            NaviLauncher.getInstance().onRouteResultShow();
            doOnResumeTime = System.currentTimeMillis();
            NavLogger.log("CalcRoutePlanTime", "RouteDetailPage------doOnResumeTime End time = " + doOnResumeTime);
        }
    }

    private void registerLocationListener() {
        // The observer is registered only while the overview is shown. The location listener is
        // always added.
        if (isOverviewShown) {
            registerObserver();
        }
        LocationManager.getInstance().addLocationChangeLister(locationListener);
        NavSettings.getInstance().put("cctc", NavControlManager.getInstance().getCctcValue());
    }

    /**
     * mapLayout, contentView2 and routeController are used here without null checks, so they must
     * be set before this is called. isOverviewShown is cleared so that a later
     * registerLocationListener does not register the observer again.
     */
    public void handleDestroyState() {

        releaseLocationObserver();
        NavLogger.log("CarResultCard", "onDestroyState() isExitNaviMapMode=" + routeController.inNaviMode);
        isOverviewShown = false;
        TrajectoryModel.getInstance().resultPageExited = true;
        isTestMode = false;
        mapLayout.setCarNaviLocateAction(false);
        if (RouteRecommendState.getInstance().isActive) {
            closeCurrentPanel();
        }

        RouteRequestManager.getInstance().clear();

        if (cardContentView != null) {
            cardContentView.setVisibility(View.GONE);
        }

        contentView2.findViewById(R.id.into_driving_no_touch).setVisibility(View.GONE);

        resetNearbySearch(true);
        routeController.setRegeoItem((OverlayItem) null);
        routeController.hideNearbySearchOverlay();
        routeController.resetNearbyOverlay();
        routeController.refreshNearbyOverlay();

        RouteRecommendModel.getInstance().clear();

        // Outside navi mode, and when the controller is not in navi mode either, the map mode and
        // scene are reset to 0 and overlays are cleared. In navi mode, overlays are cleared only
        // when the route scene helper is disabled.
        if (!CarRouteStateManager.getInstance().isNaviMode()) {
            if (!routeController.inNaviMode) {
                NaviControl.getInstance().resetMapMode();
                NaviControl.getInstance().setMapScene(0);
                PerfTrace.record(6, "car_result_card setNaviMapMode start", System.currentTimeMillis());
                NaviControl.getInstance().setNaviMapMode(0);
                PerfTrace.record(6, "car_result_card setNaviMapMode end", System.currentTimeMillis());
                CarRouteOverlayManager.getInstance().clearOverlays();
                PerfTrace.record(6, "car_result_card handleMapOverlays start", System.currentTimeMillis());
                NaviControl.getInstance().handleMapOverlays(0);
                PerfTrace.record(6, "car_result_card handleMapOverlays end", System.currentTimeMillis());
            }
        } else {
            if (!RouteSceneHelper.getInstance().isEnabled()) {
                CarRouteOverlayManager.getInstance().clearOverlays();
            }
        }
        if (RouteSceneHelper.getInstance().isEnabled()) {
            RouteHelper.notifyState(2);
        }
        if (locationMapAction != null) {
            // 退出当前界面
            locationMapAction.setUseMapLocation(true);
            if (CarRouteStateManager.getInstance().isNaviMode()) {
                locationMapAction.clearLocationIcon();
            }
        }
        FavoriteManager.getInstance().release(FavoriteManager.FavoriteKind.ROUTE);
        TrajectoryModel.getInstance().isRecording = false;
        // The traffic observer stays registered while in navi mode.
        if (!CarRouteStateManager.getInstance().isNaviMode()) {
            this.unregisterTrafficObserver();
        }

        resetRouteSort();
        NaviLauncher.getInstance().onRouteResultHide();
        recordRouteStats(false);
        NavLogger.log("CarResultCard", "onDestroyState() end");
    }

    /**
     * firstResultShow is static, so resetting it here affects every instance.
     */
    public void handleDestroyView() {

        NavLogger.log("CarResultCard", "onDestroyView()");
        releaseLocationObserver();
        firstResultShow = true;

        // Hands the stored map view listener back to the layout, but only when both exist.
        if ((mapLayout != null) && (mapViewListener != null)) {
            mapLayout.setMapViewListener(mapViewListener);
        }

        resetMapView();
        clearListeners();

        CarRouteOverlayManager.getInstance().clearOverlays();
        CarRouteOverlayManager.getInstance().release();
        CarRouteStateManager.getInstance().reset();
        isBottomShown = false;

        RouteManager.getInstance().needReload = true;
        PerfTrace.record(6, "car_result_card showCarResultLayer start", System.currentTimeMillis());
        BNMapController.getInstance().showCarResultLayer(false);
        PerfTrace.record(6, "car_result_card showCarResultLayer end", System.currentTimeMillis());

        // Elapsed time since lastUpdateTime, in seconds as a decimal. For example, 90500 ms is
        // logged as "90.5".
        StatisticsManager.getInstance().add("2.y.1", "1",
                String.valueOf((System.currentTimeMillis() - lastUpdateTime) / 1000.0), null);

        // Keep-screen-on is set back only when all-bright is configured. handleResume adds the
        // flag unconditionally.
        if (GlobalConfig.getInstance().isAllBright()) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        bannerViewProvider = null;
        NavLogger.log("CarResultCard", "onDestroyView() end:");
    }

    /**
     * 是否显示结果卡
     */
    public boolean isCarResultVisible() {
        // loadCard must be non-null, or this throws a NullPointerException.
        return loadCard.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears listeners so views and the map layout stop calling back into this card. Every target
     * is null-checked, and the close button is reached only through contentView3 and divider.
     */
    private void clearListeners() {
        //重置按钮的tab
        if (tabBar != null) {
            tabBar.release();
            tabBar.setTabClickListener(null);
        }

        if (actionListener != null) {
            actionListener.onRouteSelected((StartNaviClickListener) null);
        }

        //重置关闭按钮监听
        if (contentView3 != null) {
            if (divider != null) {
                ImageView closeBtn = (ImageView) divider.findViewById(R.id.map_layers_close);
                if (closeBtn != null) {
                    closeBtn.setOnClickListener(null);
                }
            }
        }

        // 重置listContainer
        if (listContainer != null) {
            listContainer.setOnClickListener(null);
            listContainer.setClickable(false);
        }

        if (emptyStateView != null) {
            emptyStateView.setOnClickListener(null);
        }

        highlightAction(RouteDefaultMapLayout.Action.INVALID);
        stopRouteHelper();

        if (mapLayout != null) {
            // 重置mapview工具
            mapLayout.setToolClickListener(RouteDefaultMapLayout.Action.ACTION_TOOL_BOX, (View.OnClickListener) null);
            mapLayout.setToolClickListener(RouteDefaultMapLayout.Action.ACTION_TOOL_MSG, (View.OnClickListener) null);
            mapLayout.setToolClickListener(RouteDefaultMapLayout.Action.ACTION_TOOL_REPORT, (View.OnClickListener) null);
            mapLayout.setToolClickListener(RouteDefaultMapLayout.Action.ACTION_TOOL_ROAD_CONDITION, (View.OnClickListener) null);
            mapLayout.setToolClickListener(RouteDefaultMapLayout.Action.ACTION_TOOL_SETTING, (View.OnClickListener) null);
        }

    }

    /**
     * 页面日志标签
     *
     * @return 标签
     */
    public String getPageLogTag() {
        return "CarRouteDMapPG";
    }

    /**
     * 获取上报界面是否在展示
     *
     * @return boolean
     */
    public boolean getUgcPressed() {
        // Returns true only when the UGC detail is showing. In that case it exits detail mode, and
        // a pinned detail stays on screen.
        if (mapLayout != null && mapLayout.isUgcDetailShown()) {
            exitDetailMode();
            if (!mapLayout.isUgcDetailPinned()) {
                mapLayout.hideUgcDetail();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true when the back press was consumed here. It returns false only on the last path,
     * after map mode is exited and the back statistics are logged, so the caller carries on with
     * its own back handling. Overlays are closed one per press in this priority: guide view, UGC
     * detail, nearby panel, footer, sort guide tip, sort card, nearby detail, nearby result, POI
     * event detail.
     */
    public boolean handleBackPressed() {
        if (guideView != null && guideView.isShown()) {
            hideReportTab(true);
        } else if (!getUgcPressed()) {
            // A visible header re-enables bottom dragging but does not consume the press.
            if ((headerView != null) && (headerView.getVisibility() == View.VISIBLE)) {
                setBottomDragEnabled(true);
            }
            // 附近搜索面板存在
            if (nearbyPanel != null && nearbyPanel.isShowing()) {
                nearbyPanel.hide();
                return true;
            }
            if (footerView != null && footerView.isShown()) {
                footerView.setVisibility(View.GONE);
                return true;
            }
            if (isSortGuideTipShown()) {
                setSortGuideTipVisible(false);
                return true;
            }
            if (isSortCardShown()) {
                hideNearbySearch();
                return true;
            }
            if (isNearSearchShown) {
                exitDetailMode();
                return true;
            }
            if (routeController != null
                    && nearbySearchFragment != null
                    && nearbySearchFragment.isVisible()) {
                hideNearbyResult();
                return true;
            } else {
                // 如果Poi事件弹窗展示时执行返回操作，优先隐藏弹窗
                if (mapLayout != null && mapLayout.isPoiEventDetailShow()) {
                    mapLayout.hidePoiEventDetail();
                    return true;
                }

                exitMapMode();
                if (routeController != null) {
                    // 点击退出 pv
                    ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.back");
                }
                NaviPageControl.getInstance().onBackPressed();
                TrajectoryController.getInstance().endRecordCarNavi("back_pressed");
                StatisticsManager.getInstance().add("1.5", "1", null, null);
                return false;
            }
        }
        return true;
    }

    private void exitMapMode() {
        // The recommend-entry flag is cleared after hiding the card, so the card is hidden only
        // once per recommend entry.
        if (RouteManager.getInstance().isRecommendEntry) {
            onCardHidden();
            RouteManager.getInstance().isRecommendEntry = false;
        }
    }

    @Override
    public void onEvent(Object object) {
        if (object instanceof ModuleEvent) {
            onEventMainThread((ModuleEvent) object);
        } else if (object instanceof RoutePreferEvent) {
            onRoutePreferChanged((RoutePreferEvent) object);
        } else if (object instanceof RoadConditionVoiceEvent) {
            onRoadConditionVoice((RoadConditionVoiceEvent) object);
        } else if (object instanceof VoiceStatusEvent) {
            onVoicePanelEvent((VoiceStatusEvent) object);
        } else if (object instanceof MotionEvent) {
            if (mapLayout != null && mapLayout.isUgcDetailShown() && !mapLayout.isUgcDetailPinned()) {
                mapLayout.hideUgcDetail();
            }
        }
    }

    private void showUgcDetail(String simpleType, Bundle extraData) {
        if (NavLogger.DEBUG) {
            NavLogger.log("CarResultCard", "RouteResult page showUgcDetailView eventId: " + simpleType
                    + ",bundle: " + (extraData == null ? "null" : extraData.toString()));
        }
        if (mapLayout != null) {
            // Detail mode is entered only when nearby detail is not already active. Completing the
            // report always exits detail mode.
            if (!isNearSearchShown) {
                enterDetailMode();
            }
            mapLayout.showUgcDetailView(simpleType, true, extraData, new MapJamReportListener() {
                @Override
                public void onComplete(int from) {
                    exitDetailMode();
                }
            });
        }
    }

    private void onRoadConditionVoice(RoadConditionVoiceEvent event) {
        if (event != null) {
            updateTrafficIcon();
        }
    }

    private void onVoicePanelEvent(VoiceStatusEvent event) {
        if (event != null && event.status == VoiceWidget.VoiceState.START) {
            StatisticsManager.getInstance().add("3.c.z", null, null, "3");
        }
    }

    // 切换路线偏好
    private void onRoutePreferChanged(RoutePreferEvent event) {
        // Tracks how many times in a row the same route preference is chosen. Counting runs only
        // while the sort-setting guide has not been shown and bit 0x01 of the route-sort flags is
        // set. A choice with bit 0x01 clear bumps the count if it equals the stored value, or else
        // is stored with a count of 1. A choice with bit 0x01 set is stored with a count of 0. For
        // example, choosing 4 three times gives counts 1, 2, 3, and then choosing 5 resets the
        // count to 0.
        final boolean isPreferChange = event.isPreferChanged();
        final int lastSelectedPreferValue = event.getPreferValue();
        if (isPreferChange) {
            //检查当前有没有展示过偏好引导
            if (!BNSettingManager.hasShowRouteSortSettingGuide() &&
                    ((BdussHelper.getRouteSortFlags() & 0x01) != 0)) {
                //检查当前选中的是什么
                if ((lastSelectedPreferValue & 0x01) == 0) {
                    //检查是不是之前选中过
                    if (BNSettingManager.getSelectedRouteSortValue() == lastSelectedPreferValue) {
                        //累加连续选中的次数
                        BNSettingManager.setSelectedRouteSortCount((
                                                                           BNSettingManager.getSelectedRouteSortCount() + 1));
                    } else {
                        BNSettingManager.setSelectedRouteSortValue(lastSelectedPreferValue);
                        BNSettingManager.setSelectedRouteSortCount(1);
                    }
                } else {
                    BNSettingManager.setSelectedRouteSortValue(lastSelectedPreferValue);
                    BNSettingManager.setSelectedRouteSortCount(0);
                }
            }
        }
        hideRouteSortMenu();
        updateRouteSortView();
        // A new route request is sent only when the preference actually changed. The menu is
        // hidden and the sort view refreshed in every case.
        if (isPreferChange) {
            onVoiceRouteRequest(false);
        }
        //同样的值连续选择三次后，标记展示偏好引导
        if (!BNSettingManager.hasShowRouteSortSettingGuide()
                && !BNSettingManager.hasShowRouteSortSettingGuide() &&
                BNSettingManager.getSelectedRouteSortCount() == 3) {
            BNSettingManager.setHasShowRouteSortSettingGuide(true);
            isPendingRefresh = true;
        }
    }

    private void onEventMainThread(ModuleEvent event) {
        if (mRouteContainer == null) {
        }

    }

    /**
     * A nearby search starts only for non-empty text with mode 0. isLongDisMode is set only when
     * searchNearby reports success. The nearby result is hidden in every case.
     */
    private void onEventMainThread(RouteOption event) {
        // 发起查询
        if (!TextUtils.isEmpty(event.text) && event.mode == 0) {
            HashMap<String, ArrayList<String>> data = new HashMap<>();
            data.put(event.text, null);
            boolean ret = searchNearby(data, true);
            if (ret) {
                isLongDisMode = true;
            }
        }
        hideNearbyResult();
    }

    private void setRouteNearbySearchViewAvailable(boolean isAvailable) {
        if (isAvailable) {
            showNearbyFilter();
        } else {
            hideNearbyFilter();
        }
    }

}

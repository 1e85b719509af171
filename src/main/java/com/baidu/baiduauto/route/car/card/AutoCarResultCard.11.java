package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.RouteCarAdapter;
import com.baidu.baiduauto.route.car.callback.RouteCarCallback;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.common.util.ScreenUtils2;
import com.baidu.baidumaps.route.car.controller.CarRouteManager;
import com.baidu.baidumaps.route.car.loading.CarNaviLoadCard;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.route.helper.RouteUtils;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baidumaps.route.session.RouteSessionManager;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.baidunavis.control.NaviControl;
import com.baidu.baidunavis.log.StatLog;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.baidunavis.model.NavSessionHolder;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.beans.map.CompassLayerEvent;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.scenefw.binding.TaskVar;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.config.BdussHelper;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.module.routeprefer.PreferNames;
import com.baidu.navisdk.module.routeprefer.PreferencePrefs;
import com.baidu.navisdk.module.routeprefer.RoutePreferListener;
import com.baidu.navisdk.module.routeprefer.RoutePreferPanel;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.util.location.LocationProvider;
import com.baidu.navisdk.util.statistics.RouteStatistics;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import java.util.Observer;

/**
 * Bottom card for the car route result page: it handles route search callbacks, tab and navigation
 * clicks, the route preference panel with its default-setting tip, the long-distance refresh
 * prompt, and the map and compass padding.
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {

    private static final int CARD_PADDING_DP = 12;
    private static final String EMPTY_VALUE = "empty";

    public interface CarResultListener {
        void onCardDragLocked();
        void onLoadingChanged(boolean isLoading);
        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info button);

        void onTipsUpdate(String ctMsg,String dialog);

        void onRouteSelected(StartNaviClickListener route);

        void onCardDragUnlocked();

        void onRefresh();

        void onReset();

        void onVoiceChanged(boolean isEnableVoice);
    }

    public interface ResultVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private static final String PREF_ROUTE_REPORT_PROMPT_SHOWN = "key_pref_has_route_report_prompt_shown";

    private RouteCarCallback carResultPresenter;

    private int mCurrentTabIndex;
    private int pendingRouteIndex;

    public void updateCompassPosition() {
        // 设置指南针位置
        Resources resources = AppContext.getContext().getResources();
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 23.6 px becomes 24. The
        // top margin is the default compass y plus 50 dp.
        int compassMarginRightInPixel = (int) (resources.getDimension(R.dimen.default_compass_x) + 0.5);
        int compassMarginTopInPixel = (int) (resources.getDimension(R.dimen.default_compass_y)
                + ScreenUtils2.dip2px(50.0F, AppContext.getContext()) + 0.5);
        CompassLayerEvent event = new CompassLayerEvent(compassMarginRightInPixel,
                compassMarginTopInPixel);
        BMEventBus.getInstance().post(event);
    }

    private void resetCompassPosition() {
        // 指南针恢复默认位置
        Resources resources = AppContext.getContext().getResources();
        int compassMarginRightInPixel = (int) (resources.getDimension(R.dimen.default_compass_x) + 0.5);
        // The reset position reuses the rounded x margin as the top margin.
        int compassMarginTopInPixel = compassMarginRightInPixel;
        CompassLayerEvent event = new CompassLayerEvent(compassMarginRightInPixel,
                compassMarginTopInPixel);
        BMEventBus.getInstance().post(event);
    }

    /**
     * Both paths dismiss the progress dialog before handing the result on, so it closes on
     * success, failure and error alike.
     */
    class SearchResultCallback implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            MProgressDialog.dismiss();
            int searchType = SearchControl.typeToResultKey(result.getResultType());
            RouteResult rResponse = RouteResultManager.getInstance().getResultByType(searchType);
            // A result whose success flag is false takes the same failure path as a search error.
            if (rResponse.success) {
                onRouteSearchSuccess(rResponse);
            } else {
                onRouteSearchFailed(rResponse);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            RouteResult rResponse = RouteResultManager.getInstance().getErrorResult(error);
            onRouteSearchFailed(rResponse);
        }

    }

    public class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Route state is reset before the listener hears about the close.
            resetRouteState();
            radaClickListener.onCloseClick();
        }
    }

    // StartNavi 按钮监听器
    public class StartNaviClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            // The stat records the focused route as a 1-based number, so focus 0 is logged as "1".
            StatisticsManager.getInstance().addEvent("2.2", "" + BNRoutePlaner.getInstance().getEntryType(), "1",
                    "" + (routeController.getCarFocus() + 1));
            startNavigation();
        }
    }

    class TabClickListener implements RouteCarAdapter.OnTabClickListener {

        // 路线tab点击切换
        @Override
        public void onTabClick(View v) {
            // A tab without a tag passes -1 to onTabIndexSelected.
            int index = -1;
            if (v.getTag() != null) {
                index = (Integer) v.getTag();
            }
            onTabIndexSelected(index);
        }

        // 模拟导航按钮点击
        @Override
        public void onNavigateClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            startNaviWithDisclaimer();
        }
    }

    private CarResultListener actionListener = null;

    private RelativeLayout rootLayout = null;

    private ViewStub dialogStub = null;

    boolean hasPendingOverview = false;

    private Context appContext = null;
    private CarRouteManager routeController = null;

    private LinearLayout listContainer = null;

    private RouteDefaultMapLayout mapLayout = null;

    private FragmentActivity activity = null;

    private ImageView imageRight = null;

    TaskVar<RouteResult> resultTask = new TaskVar<RouteResult>();

    private boolean bottomDragEnabled = false;
    private CarNaviLoadCard loadCard = null;

    private long lastClickTime = 0;

    private RouteDefaultMapLayout.MapAction currentAction = RouteDefaultMapLayout.MapAction.INVALID;
    /** 路线偏好面板 start*/
    private ViewGroup actionContainer = null;
    private View actionView = null;
    private ViewGroup menuContainer = null;
    private RoutePreferPanel bottomPanel = null;
    private TextView routeSortTextView = null;
    private ImageView iconView = null;
    private ImageButton actionButton = null;
    private TimeStamper routeStats;
    /** 路线偏好面板 end*/

    private View bottomBarView = null;    //默认设置提示tips
    private TextView mPreferTipView = null;
    private TextView distanceText = null;
    private TextView distanceTextView = null;
    private boolean isPendingRefresh = false;

    private View headerView;
    private TextView headerTitleView;

    private View footerView;
    private View contentView2;

    /**
     * This does nothing unless both the view and the listener are non-null, so the drag state and
     * the callback always change together.
     */
    private void lockCardDrag(View view) {
        if (view != null && actionListener != null) {
            setBottomDragEnabled(false);
            actionListener.onCardDragLocked();
        }
    }

    private void showNetworkToast() {
        String netToast = RoutePreferenceUtil.getNetToast();
        // An empty or null message shows no toast.
        if (!TextUtils.isEmpty(netToast)) {
            MToast.show(appContext, netToast);
        }
    }

    private void unlockCardDrag(View view) {
        if (view != null && actionListener != null) {
            setBottomDragEnabled(true);
            actionListener.onCardDragUnlocked();
        }
    }

    // 记录一次路线统计，每次统计周期只记录一次
    private void recordRouteStatistics(boolean startNavi) {
        if (!TimeStamper.getInstance().isDone()) {
            routeStats.isStartNavi = startNavi;
            routeStats.routeIndex = routeController.getCarFocus();
            if (RoutePreferenceUtil.getCarsResult() != null && RoutePreferenceUtil.getCarsResult().hasContent()) {
                routeStats.routeCount = RoutePreferenceUtil.getCarsResult().getContent().getRoutesCount();
            } else {
                // -1 marks that there was no result content to count routes from.
                routeStats.routeCount = -1;
            }
            StatLog.log("CarResultCard", "stat test route routecount = " + routeStats.routeCount);
            routeStats.startTime = SystemClock.elapsedRealtime();
            int passTime = RoutePreferenceUtil.getPassTime(RoutePreferenceUtil.getCarsResult(), routeStats.routeIndex);
            int distance = RoutePreferenceUtil.getDistance(RoutePreferenceUtil.getCarsResult(), routeStats.routeIndex);
            RouteStatistics.getInstance().setRouteInfo(passTime, distance);
            routeStats.setRouteInfo(passTime, distance);
            // The route is marked as not navigated only when this record does not come from
            // starting navigation.
            if (!startNavi) {
                RouteStatistics.getInstance().markNotNavigated();
            }
            TimeStamper.getInstance().markDone();
        }
    }

    /**
     * Returns true only when the refresh prompt was shown. A null start node, or a node type other
     * than 3, never prompts.
     */
    private boolean checkStartNodeShift() {
        boolean startNodeShifted = false;
        NavNode startNode = NavSessionHolder.getInstance().getStartNode();
        if (startNode == null) {
            NavLogger.log("CarResultCard", "checkStartNodeShift: startNode --> " + startNode);
        } else if (startNode.nodeType != 3) {
            NavLogger.log("CarResultCard", "checkStartNodeShift: --> not MyLoc (" + startNode.nodeType + ")");
        } else {
            LocationData locData = LocationProvider.getInstance().getLastLocation();
            int spaceShift = BNRoutePlaner.getInstance().calcStartNodeShift(locData, true);
            NavLogger.log("CarResultCard", "checkStartNodeShift: spaceShift --> " + spaceShift);
            // A negative shift never prompts. A shift of 3000 or more prompts at once. A smaller
            // shift prompts only when at least an hour (3600 * 1000 ms) has passed since the last
            // route plan.
            if (spaceShift >= 0) {
                if (spaceShift < 3000) {
                    long timeShift = SystemClock.elapsedRealtime()
                            - RouteSessionManager.getInstance().lastRoutePlanTime;
                    NavLogger.log("CarResultCard", "checkStartNodeShift: timeShift(s) --> " + timeShift / 1000f);
                    if (timeShift >= 3600 * 1000) {
                        showLongDistRefresh(1);
                        startNodeShifted = true;
                    }
                } else {
                    showLongDistRefresh(1);
                    startNodeShifted = true;
                }
            }
        }
        return startNodeShifted;
    }

    /**
     * The prompt view is looked up lazily. If it is not cached and contentView2 is null, this
     * returns without showing anything or locking drag.
     */
    private void showLongDistRefresh(final int reason) {
        if (headerView == null) {
            if (contentView2 == null) {
                return;
            }
            headerView = rootLayout.findViewById(R.id.long_dist_route_refresh_dialog);
        }
        // Card drag stays disabled while the prompt is visible. Both the cancel and refresh
        // buttons hide the prompt, clear its click interceptor and enable drag again.
        setBottomDragEnabled(false);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，避免穿透到下层视图
            }
        });
        headerView.setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.long_dist_route_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (headerView != null) {
                    headerView.setVisibility(View.GONE);
                    headerView.setOnClickListener(null);
                    setBottomDragEnabled(true);
                }
            }
        });
        headerTitleView = (TextView) headerView.findViewById(R.id.long_dis_refrsh_info_tx);

        String freshtx = RouteUtils.getRouteChangeMessage(reason);

        // A null message leaves the previous text in place.
        if (headerTitleView != null && freshtx != null) {
            headerTitleView.setText(freshtx);
        }

        headerView.findViewById(R.id.long_dist_route_refresh).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (headerView != null) {
                    headerView.setVisibility(View.GONE);
                    headerView.setOnClickListener(null);
                    setBottomDragEnabled(true);
                }

                // The prompt is hidden and drag restored before the new search starts.
                onSearchAgainClick();
            }
        });

    }

    public TaskVar<RouteResult> getRouteResult() {
        return resultTask;
    }

    private void setRouteSortParentView(View view) {
        if (view != null && view instanceof ViewGroup) {
            actionContainer = (ViewGroup) view;
        }
    }

    public void setRouteSortPannel(View view) {
        actionView = view;
    }

    private void showRouteSortMenu() {
        // The panel is built once with the orientation at that moment. releaseRouteSortMenu sets
        // it to null so the next call builds a new one.
        int direction = BaiduMapApplication.getProxy().currentOrientation;
        if (bottomPanel == null) {
            bottomPanel = new RoutePreferPanel(appContext,
                    actionContainer, actionView, menuContainer,
                    new RoutePreferListener() {

                        @Override
                        public void onPreferSelected(boolean isPreferChange, int selectedPrefer) {
                            // Selections are counted only when the preference changed, the setting
                            // guide has not been shown yet, and bit 1 of the feature flags is set.
                            if (isPreferChange && !BNSettingManager.hasShowRouteSortSettingGuide()
                                    && (BdussHelper.getFeatureFlags() & 1) != 0) {
                                // 选择了非默认选项
                                if ((selectedPrefer & 1) == 0) {
                                    // 选择的偏好与BNSettingManager中的偏好相同
                                    if (BNSettingManager.getSelectedRouteSortValue() == selectedPrefer) {
                                        // Choosing the same non-default preference again adds to
                                        // the count. A different non-default preference restarts
                                        // the count at 1, and the default preference resets it to
                                        // 0.
                                        BNSettingManager.setSelectedRouteSortCount(
                                                BNSettingManager.getSelectedRouteSortCount() + 1);
                                    } else {
                                        // 选择的偏好与BNSettingManager中的偏好不同
                                        BNSettingManager.setSelectedRouteSortValue(selectedPrefer);
                                        BNSettingManager.setSelectedRouteSortCount(1);
                                    }
                                } else {
                                    // 选择了默认项
                                    BNSettingManager.setSelectedRouteSortValue(selectedPrefer);
                                    BNSettingManager.setSelectedRouteSortCount(0);
                                }
                            }

                            // 隐藏路线偏好面板
                            hideRouteSortMenu();

                            // 收起路线偏好面板后,更新路线偏好展示 icon 的选中状态
                            updateRouteSortView();
                            // A new route request is sent only when the preference actually
                            // changed.
                            if (isPreferChange) {
                                onVoiceRouteRequest(false);
                            }
                            // After the third consecutive selection of the same non-default
                            // preference, the guide is marked as shown so this happens only once.
                            // The tip itself is deferred through isPendingRefresh.
                            if (!BNSettingManager.hasShowRouteSortSettingGuide()
                                    && !BNSettingManager.hasShowRouteSortSettingGuide()
                                    && BNSettingManager.getSelectedRouteSortCount() == 3) {
                                // 同一非默认偏好连续选择三次，标记需要显示默认设置提示
                                BNSettingManager.setHasShowRouteSortSettingGuide(true);
                                isPendingRefresh = true;
                            }
                        }

                        @Override
                        public void onCloseRequested() {
                            hideRouteSortMenu();
                        }

                        @Override
                        public void onDefaultPreferSelected(boolean isChange, int selectedDefaultPrefer) {
                            // Choosing a default preference always resets the count to 0. The
                            // route is searched again only if the choice changed.
                            BNSettingManager.setSelectedRouteSortValue(selectedDefaultPrefer);
                            BNSettingManager.setSelectedRouteSortCount(0);
                            hideRouteSortMenu();
                            if (isChange) {
                                // 更新路线偏好展示view的选中状态, 并重新算路
                                updateRouteSortView();
                                searchRoute(null, 24);
                            }
                        }

                        @Override
                        public void onPanelOpened() {
                        }

                        @Override
                        public void onDefaultPreferChanged(boolean isChangeDefaultPrefer) {
                            hideRouteSortMenu();
                            updateRouteSortView();
                            // Unlike onDefaultPreferSelected, this searches again unconditionally.
                            searchRoute(null, 24);
                        }
                    }, direction, 2) {

                @Override
                public boolean enableDefaultSetting() {
                    return true;
                }

                @Override
                public boolean enableOutsideClose() {
                    return true;
                }

                @Override
                public boolean enableAnimation() {
                    return true;
                }

            };

            if (!DrawableUtils.isDayStyle()) {
                bottomPanel.updateStyle(true);
            }
        }
        if (bottomPanel != null) {
            bottomPanel.show();
        }
        // Opening the panel drops any pending default-setting tip and hides the tips already on
        // screen.
        isPendingRefresh = false;

        hideSortSettingTips();

        hideSortGuideTip(false);
        if (bottomPanel != null) {
            bottomPanel.updateStyle(DrawableUtils.isDayStyle());
        }
        if (carResultPresenter != null) {
            carResultPresenter.onRouteSortMenusViewVisibilityChange(true);
        }
    }

    private void hideRouteSortMenu() {
        if (bottomPanel != null) {
            bottomPanel.hide();
        }
        if (carResultPresenter != null) {
            carResultPresenter.onRouteSortMenusViewVisibilityChange(false);
        }
    }

    /**
     * Release also removes every child of the panel container.
     */
    private void releaseRouteSortMenu() {
        if (bottomPanel != null) {
            bottomPanel.release();
            bottomPanel = null;
        }
        if (actionContainer != null) {
            actionContainer.removeAllViews();
        }
    }

    private void initRouteSortEntrance() {
        // This runs only once both contentView2 and mapLayout exist. Button and icon are looked up
        // once, while the text view is looked up again on every call.
        if (contentView2 != null && mapLayout != null) {
            // 获取UI对象
            routeSortTextView = (TextView) mapLayout.findViewById(R.id.bnav_rg_cp_route_sort_tv);
            if (actionButton == null) {
                actionButton = (ImageButton) mapLayout.findViewById(R.id.route_sort_btn);
            }
            if (iconView == null) {
                iconView = (ImageView) mapLayout.findViewById(R.id.bnav_rg_cp_route_sort_iv);
            }

            updateRouteSortView();
        }
    }

    /**
     * 按钮文字与settings同步.
     */
    public void updateRouteSortView() {
        String routePreferStr = PreferNames.getInstance().getPreferName();
        // When offline, the default preference message replaces the preference name.
        if (!RoutePreferenceUtil.isOnline()) {
            routePreferStr = activity.getResources().getString(
                    R.string.nsdk_string_default_prefer_msg);
        }
        // An empty name leaves the text and the entrance styling unchanged.
        if (!TextUtils.isEmpty(routePreferStr)) {
            if (routeSortTextView != null) {
                routeSortTextView.setText(routePreferStr);
            }
            // When returning from navigation, the name is read again and overwrites the text set
            // above.
            if (carResultPresenter != null && carResultPresenter.isBackFromNav()) {
                int nCurrentPrefer = PreferencePrefs.getInstance().getCurrentPrefer();
                routePreferStr = PreferNames.getInstance().getPreferName();
                NavLogger.log("CarResultCard", "updateRouteSortView prefer:" + nCurrentPrefer
                        + " str=" + routePreferStr);
                if (routeSortTextView != null) {
                    routeSortTextView.setText(routePreferStr);
                }
            }
            updateRouteSortEntrance();
        }
    }

    // 显示时若有待显示的默认设置提示则显示，隐藏时关闭提示
    private void updateSortTipsVisibility(boolean isShow) {
        // A pending tip is shown once and then cleared. Showing again without a new pending flag
        // does nothing, and hiding always closes the tip.
        if (isShow && isPendingRefresh) {
            isPendingRefresh = false;
            showSortSettingTips();
        } else if (!isShow) {
            hideSortSettingTips();
        }
    }

    /**
     * Clears the pending tip, drops the panel, hides both tips and cancels any queued message 202.
     */
    private void resetRouteSort() {
        isPendingRefresh = false;
        releaseRouteSortMenu();
        hideSortSettingTips();
        hideSortGuideTip(false);
        if (uiHandler != null) {
            uiHandler.removeMessages(202);
        }
    }

    /**
     * Views are looked up from mapLayout only the first time. Without mapLayout nothing is shown
     * and no timer is queued.
     */
    private void showSortSettingTips() {
        if (mapLayout != null) {
            if (bottomBarView == null) {
                bottomBarView = mapLayout.findViewById(R.id.route_sort_setting_default_tips_layout);
            }
            if (mPreferTipView == null) {
                mPreferTipView = (TextView) mapLayout.findViewById(R.id.route_sort_setting_default_tips_title);
            }
            if (distanceText == null) {
                distanceText = (TextView) mapLayout.findViewById(R.id.route_sort_setting_default_tips_cancel);
            }
            if (distanceTextView == null) {
                distanceTextView = (TextView) mapLayout.findViewById(R.id.route_sort_setting_default_tips_confirm);
            }
            if (mPreferTipView != null) {
                String prefer = PreferNames.getInstance().getPreferName();
                if (!TextUtils.isEmpty(prefer)) {
                    mPreferTipView.setText(getResources().getString(R.string.nsdk_string_route_sort_setting_default_tip, prefer));
                }
            }
            if (distanceText != null) {
                distanceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel stat is sent with "2". Cancel only hides the tip and keeps
                        // the defaults unchanged.
                        StatisticsManager.getInstance().addEvent("2.i.4", "2", ""
                                + PreferencePrefs.getInstance().getCurrentPrefer(), null);
                        isPendingRefresh = false;
                        hideSortSettingTips();
                    }
                });
            }
            if (distanceTextView != null) {
                distanceTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm stat is sent with "1", and the current route preference is
                        // saved as the default.
                        StatisticsManager.getInstance().addEvent("2.i.4", "1", ""
                                + PreferencePrefs.getInstance().getCurrentPrefer(), null);
                        NavSettings.getInstance().setDefaultRoutePrefer(NavSettings.getInstance().getCurrentRoutePrefer());
                        isPendingRefresh = false;
                        hideSortSettingTips();
                    }
                });
            }


            // The shown stat is sent with "0" only when the tip view exists.
            if (bottomBarView != null) {
                StatisticsManager.getInstance().addEvent("2.i.4", "0", ""
                        + PreferencePrefs.getInstance().getCurrentPrefer(), null);
                bottomBarView.setVisibility(View.VISIBLE);
            }
            if (uiHandler != null) {
                // The previous 201 is removed first, so only one 10-second auto-hide timer is
                // pending at a time.
                uiHandler.removeMessages(201);
                uiHandler.sendEmptyMessageDelayed(201, 10 * 1000);
            }
        }
    }

    /**
     * Listeners are cleared and the 201 timer is cancelled, so a hidden tip cannot be confirmed or
     * hidden again later.
     */
    private void hideSortSettingTips() {
        if (distanceText != null) {
            distanceText.setOnClickListener(null);
        }
        if (distanceTextView != null) {
            distanceTextView.setOnClickListener(null);
        }
        if (bottomBarView != null) {
            bottomBarView.setVisibility(View.GONE);
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(201);
        }
    }

    private void updateRouteSortEntrance() {
        // All three views must exist. Otherwise the entrance keeps its current look.
        if (actionButton != null && routeSortTextView != null && iconView != null) {
            iconView.setVisibility(View.VISIBLE);
            if (!RoutePreferenceUtil.isOnline()) {
                // offline
                NavLogger.log("CarResultCard", "updateRouteSortEntrance isoffline");

                // Offline dims the text and icon to 30% alpha and shows the default icon and
                // colour.
                routeSortTextView.setAlpha(0.3f);
                iconView.setAlpha(0.3f);

                routeSortTextView.setTextColor(getResources().getColor(
                        R.color.auto_route_car_route_prefer_bnt_text_normal));
                iconView.setImageResource(R.drawable.auto_smart_recommend);
            } else {
                // online
                NavLogger.log("CarResultCard", "updateRouteSortEntrance isonline " + PreferNames.getInstance().getPreferName());

                routeSortTextView.setAlpha(1.0f);
                iconView.setAlpha(1.0f);

                // Bit 1 set in the current preference is styled as default. Otherwise the entrance
                // shows a highlighted colour and the selected icon.
                if ((PreferencePrefs.getInstance().getCurrentPrefer() & 1) != 0) {
                    // 默认
                    routeSortTextView.setTextColor(getResources().getColor(
                            R.color.auto_route_car_route_prefer_bnt_text_normal));
                    iconView.setImageResource(R.drawable.auto_smart_recommend);
                } else {
                    // 非默认
                    routeSortTextView.setTextColor(Color.parseColor("#3385ff"));
                    iconView.setImageResource(R.drawable.auto_route_sort_selected);
                }
            }
        }
    }

    /** 更新卡片上下边距, 并按屏幕方向设置地图可视区域的边界*/
    private void updateMapPadding(boolean isYellowBarShowed, int layoutHight) {
        // Values are in dp. With the yellow bar 40 dp high, top = 40 + 7 + 130 = 177 dp. Without
        // the bar, top = 137 dp. bottom = bottomCardHeight + 13 dp.
        int top = (isYellowBarShowed ? layoutHight + 7 : 7) + 130;
        int bottom = CarRouteStateManager.bottomCardHeight + 13;
        // These two fields hold the top and bottom padding converted to pixels here.
        mCurrentTabIndex = ScreenUtils2.dip2px((float) top, (Context) getActivity());
        pendingRouteIndex = ScreenUtils2.dip2px((float) bottom, (Context) getActivity());
        // Vertical padding is the sum of the top and bottom pixel paddings. Bottom padding is also
        // set on its own.
        routeController.setVerticalPadding(mCurrentTabIndex + pendingRouteIndex);
        routeController.setBottomPadding(pendingRouteIndex);

        float landSbwPadding = getResources().getDimension(
                R.dimen.car_route_land_bounder_padding);
        float landLpw = getResources()
                .getDimension(R.dimen.auto_dimens_380dp);  // 左侧区域的宽度
        float landToolboxWidth = getResources()
                .getDimension(R.dimen.auto_dimens_80dp);

        float portToolboxWidth = getResources().getDimension(
                R.dimen.auto_dimens_52dp);
        float portLpw = getResources().getDimension(
                R.dimen.auto_dimens_340dp);
        int right;
        int left;
        // From here on, top and bottom are reused in pixels for the map bound; the dp values above
        // are already applied. In orientation 0, top, right and bottom are all toolbox width plus
        // padding.
        if (BaiduMapApplication.getProxy().currentOrientation == 0) {
            right = (int) (landToolboxWidth + landSbwPadding);
            bottom = right;
            left = (int) (landSbwPadding + landLpw + landToolboxWidth);
            top = right;
        } else {
            left = (int) (portLpw + landSbwPadding + portToolboxWidth);
            right = (int) (landSbwPadding + portToolboxWidth);
            top = right;
            // The cast applies before the multiply, so a padding of 12.7 px gives 12 * 2 = 24.
            bottom = (int) landSbwPadding * 2;
        }
        LogUtil2.e("routedev", "card !! bound--(" + left + ", "
                + top + ", " + right + ", " + bottom + ")");
        // The map bound is pushed only while not navigating. Arguments go in the order top,
        // bottom, left, right.
        if (!CarRouteStateManager.getInstance().isNavigating()) {
            NaviControl.getInstance().setMapBound(top, bottom, left, right);
        }
    }

}

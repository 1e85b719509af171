/*
 * Runs the middle layer of the route result page. It finds the page's buttons and containers, sets
 * their visibility for each page state and type, and fades or slides them in and out. initViews
 * registers the location switcher and level container. onScrollStart then looks up every other
 * control, tags it with a SubModule id, fills the animation lists and binds the click listeners;
 * until it runs, those other fields stay null. Visibility changes go through setViewVisibility,
 * which keeps visibleViews in step, and the animation methods act only on views found in that
 * list.
 */
package com.baidu.navisdk.module.routeresult.view.panel.center;

import android.animation.AnimatorSet;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.location.NaviLocationManager;
import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiParam;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceState;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.module.routeresult.view.RouteCardPreloader;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ApiTypeConstants.ModuleApiTypes;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.widgit.RouteResultButton;
import com.baidu.navisdk.module.routeresult.view.support.widgit.RouteResultPreferButton;
import com.baidu.navisdk.module.routeresult.view.support.widgit.RouteResultUgcReportHelper;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportButton;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.version.StatisticsManager;

import java.util.ArrayList;

/**
 * 路线结果页主屏中间面板
 */
public class RouteResultCenterPanel extends PanelLayouts.PanelViews {
    /**
     * Log tag, used only by the debug message in showPageLoading.
     */
    private final static String TAG = RouteResultCenterPanel.class.getSimpleName();

    /**
     * Not part of any list: it is moved with TranslateAnimation in the slide hides, and its bottom
     * margin is rewritten when an animation ends and in setNearbySearchVisible.
     */
    private ViewGroup leftBottomCollection;//左下角控件集合
    /**
     * Views that snapshotVisibleViews checks. initViews seeds it and onScrollStart rebuilds it in
     * full.
     */
    private ArrayList<View> controlViews = new ArrayList<>();//上半屏所有控件控件
    /**
     * Views faded by hideToolboxButtons and hideYellowBanner, alongside the slide animations.
     * Unlike fadeViews, it includes the prefer button.
     */
    private ArrayList<View> slideViews = new ArrayList<>();//侧滑动画的控件
    /**
     * Filter used by animateViews: a view in slideViews or fadeViews is animated only if it is
     * also here. It is kept up to date by setViewVisibility, addVisibleView, setHeadView,
     * snapshotVisibleViews and hideDownloadButtons.
     */
    private ArrayList<View> visibleViews = new ArrayList<>();//正常显示的控件
    /**
     * Views faded by hideLongDistanceButtons and hideNearbySearchButtons. It holds the same views
     * as slideViews except the prefer button.
     */
    private ArrayList<View> fadeViews = new ArrayList<>();//需要褪色的控件
    /**
     * Looked up in onScrollStart and handed out through getEmptyTopView.
     */
    private View mEmptyTopLayout; //空白布局顶部

    private ViewSwitcher locationSwitcher;//输入布局切换控件

    private RouteResultButton refreshButton;//刷新按钮
    private RelativeLayout levelContainer;//层级容器
    private RouteResultPreferButton preferButton;//偏好按钮
    private RouteResultButton nearbySearchClearButton;//清除周边搜索按钮
    private LinearLayout longDistanceContainer;//长距离容器
    private LinearLayout toolsBoxContainer;//工具箱容器
    private FrameLayout nearbySearchFilterContainer;//周边搜索筛选容器
    private FrameLayout yellowBannerContainer;//黄条容器
    private FrameLayout notifyBannerContainer;//通知横幅容器
    private RouteResultButton offlineDownloadButton;//离线下载按钮
    /**
     * Wraps the UgcReportButton. Tag, click listener and position changes go through the helper;
     * visibility and animations use the button it returns.
     */
    private RouteResultUgcReportHelper ugcReportHelper;//ugc上报按钮
    /**
     * The same object as the presenter passed to setPresenter, kept as BasePanel so the click
     * handlers can call initSubModules and initLoadingView.
     */
    private PanelLayouts.BasePanel panelPresenter;//面板逻辑处理

    public RouteResultCenterPanel(RouteResultPage viewContext) {
        super(viewContext);
    }

    @Override
    public void setPresenter(PanelContract.ContractCallback presenter) {
        // The base class keeps its own reference. The cast below throws ClassCastException if the
        // presenter is not a PanelLayouts.BasePanel.
        super.setPresenter(presenter);
        panelPresenter = (PanelLayouts.BasePanel) presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nsdk_layout_route_result_page_center;
    }

    //使用预加载的根布局
    private void loadRootView() {
        // When nothing is preloaded, panelView is not assigned here.
        if (RouteCardPreloader.isCenterPanelLoaded()) {
            // Reuses the preloaded root as this panel's view. setToolboxVisible and
            // changeUgcReportPosition later cast the same panelView to RelativeLayout.
            panelView = (ViewGroup) (RouteCardPreloader.centerCardRootView);
        }
    }

    /**
     * Intentionally empty: this panel takes no bound data, and its state comes from the show
     * methods and the page.
     */
    @Override
    protected void bindData(Object object) {
    }

    @Override
    public void initViews() {
        // Runs first so that panelView already holds the preloaded root, when there is one, before
        // any view lookup below.
        loadRootView();
        // initViews clears controlViews and onScrollStart rebuilds it from the two views found
        // here, so running onScrollStart again does not add a view twice.
        controlViews.clear();

        locationSwitcher = (ViewSwitcher) findViewById(R.id.location_switcher);
        // These two views always start controlViews, and onScrollStart re-adds them in the same
        // order.
        controlViews.add(locationSwitcher);

        levelContainer = (RelativeLayout) findViewById(R.id.level_container);
        controlViews.add(levelContainer);
    }

    /**
     * Looks up every control except the two found in initViews, and adds each to controlViews and
     * to slideViews and/or fadeViews. Each container gets the SubModule id it belongs to as its
     * tag, and the click listeners are bound last. Because the three lists are cleared first, a
     * repeated call rebuilds them rather than appending duplicates.
     */
    @Override
    public void onScrollStart() {
        //初始化侧滑动画隐藏显示的控件
        slideViews.clear();
        //初始化褪色动画隐藏显示的控件
        fadeViews.clear();
        // controlViews is reset and re-seeded with the switcher and level container, so the order
        // stays: those two first, then the controls found below.
        controlViews.clear();
        controlViews.add(locationSwitcher);
        controlViews.add(levelContainer);


        mEmptyTopLayout = findViewById(R.id.rr_empty_top_layout);
        refreshButton = (RouteResultButton) findViewById(R.id.btn_refresh);
        controlViews.add(refreshButton);
        // The refresh button gets no tag but joins every list, so both the slide hides and the
        // fade hides include it.
        slideViews.add(refreshButton);
        fadeViews.add(refreshButton);

        offlineDownloadButton = (RouteResultButton) findViewById(R.id.btn_offline_download);
        controlViews.add(offlineDownloadButton);
        offlineDownloadButton.setTag(SubModule.SUB_OFFLINE_DOWNLOAD);
        slideViews.add(offlineDownloadButton);
        fadeViews.add(offlineDownloadButton);


        preferButton = (RouteResultPreferButton) findViewById(R.id.route_prefer_button);
        controlViews.add(preferButton);
        preferButton.setTag(SubModule.SUB_ROUTE_PREFER_PANEL);
        // The prefer button is left out of fadeViews, so hideLongDistanceButtons and
        // hideNearbySearchButtons never fade it.
        slideViews.add(preferButton);


        nearbySearchClearButton = (RouteResultButton) findViewById(R.id.btn_nearby_search_clear);
        controlViews.add(nearbySearchClearButton);
        // The clear button and the filter container below both carry SUB_NEARBY_SEARCH_FILTER.
        nearbySearchClearButton.setTag(SubModule.SUB_NEARBY_SEARCH_FILTER);
        slideViews.add(nearbySearchClearButton);
        fadeViews.add(nearbySearchClearButton);

        nearbySearchFilterContainer = (FrameLayout) findViewById(R.id.nearby_search_filter_container);
        controlViews.add(nearbySearchFilterContainer);
        nearbySearchFilterContainer.setTag(SubModule.SUB_NEARBY_SEARCH_FILTER);
        slideViews.add(nearbySearchFilterContainer);
        fadeViews.add(nearbySearchFilterContainer);

        longDistanceContainer = (LinearLayout) findViewById(R.id.long_distance_container);
        controlViews.add(longDistanceContainer);
        longDistanceContainer.setTag(SubModule.SUB_LONG_DISTANCE_BUTTON);

        slideViews.add(longDistanceContainer);
        fadeViews.add(longDistanceContainer);
        toolsBoxContainer = (LinearLayout) findViewById(R.id.tools_box_container);
        controlViews.add(toolsBoxContainer);
        toolsBoxContainer.setTag(SubModule.SUB_TOOLBOX_PACK_UP);
        slideViews.add(toolsBoxContainer);
        fadeViews.add(toolsBoxContainer);


        yellowBannerContainer = (FrameLayout) findViewById(R.id.yellow_banner_container);
        controlViews.add(yellowBannerContainer);
        yellowBannerContainer.setTag(SubModule.SUB_SINGLE_YELLOW_BANNER);
        slideViews.add(yellowBannerContainer);
        fadeViews.add(yellowBannerContainer);

        notifyBannerContainer = (FrameLayout) findViewById(R.id.notify_banner_container);
        controlViews.add(notifyBannerContainer);
        notifyBannerContainer.setTag(SubModule.SUB_NOTIFY_BANNER);
        slideViews.add(notifyBannerContainer);
        fadeViews.add(notifyBannerContainer);

        // The report button joins the lists directly, while the tag is set through the helper.
        ugcReportHelper = new RouteResultUgcReportHelper((UgcReportButton) findViewById(R.id.route_result_ugc_report_btn));
        controlViews.add(ugcReportHelper.getReportButton());
        ugcReportHelper.setTag(SubModule.SUB_UGC_REPORT);
        slideViews.add(ugcReportHelper.getReportButton());
        fadeViews.add(ugcReportHelper.getReportButton());

        // The left-bottom group is moved as one unit by TranslateAnimation, so it is kept out of
        // the alpha-animated lists.
        leftBottomCollection = (ViewGroup) findViewById(R.id.left_bottom_collection);

        // Bound after every lookup because each bind method skips its view while it is still null.
        bindAllListeners();
    }

    @Override
    View getEmptyTopView() {
        return mEmptyTopLayout;
    }

    @Override
    RelativeLayout getLevelContainer() {
        return levelContainer;
    }

    //偏好按钮
    @Override
    View getLevelView() {
        return preferButton;
    }

    /**
     * Looked up on each call instead of being cached in a field.
     */
    @Override
    View getToolboxView() {
        return findViewById(R.id.toolbox_second_btn);
    }

    /**
     * The view returned here is the refresh button.
     */
    @Override
    View getNotifyBannerView() {
        return refreshButton;
    }

    /**
     * The view returned here is the offline download button.
     */
    @Override
    View getNearbySearchView() {
        return offlineDownloadButton;
    }

    /**
     * Returns the approach-weather button only when it is found and VISIBLE; if it is GONE,
     * INVISIBLE or not found, the result is null.
     */
    @Override
    View getLongDistanceView() {
        if (findViewById(R.id.btn_approach_weather) != null
                && findViewById(R.id.btn_approach_weather).getVisibility() == View.VISIBLE) {
            return findViewById(R.id.btn_approach_weather);
        }
        return null;
    }

    /**
     * This accessor and the ones below return fields assigned in onScrollStart, so they yield null
     * before it has run.
     */
    @Override
    LinearLayout getTopLinearLayout() {
        return longDistanceContainer;
    }

    @Override
    LinearLayout getBottomLinearLayout() {
        return toolsBoxContainer;
    }

    @Override
    FrameLayout getToolboxFrame() {
        return nearbySearchFilterContainer;
    }

    @Override
    FrameLayout getNearbyFrame() {
        return yellowBannerContainer;
    }

    @Override
    FrameLayout getLongDistanceFrame() {
        return notifyBannerContainer;
    }

    @Override
    RouteResultUgcReportHelper getYellowBannerView() {
        return ugcReportHelper;
    }

    @Override
    RouteResultButton getToolboxButton() {
        return nearbySearchClearButton;
    }

    /**
     * Controls only the nearby-search clear button. For example, isVisible true in long-distance
     * mode still gives GONE. It calls setVisibility directly, so visibleViews is not updated here.
     */
    @Override
    void setLevelVisible(boolean isVisible) {
        if (nearbySearchClearButton != null) {
            nearbySearchClearButton.setVisibility((isVisible && !LongDistanceState.getInstance().isLongDistance) ? View.VISIBLE : View.GONE);
        }
    }

    //所有监听绑定
    void bindAllListeners() {
        bindLocationSwitcherListener();
        bindPreferListener();
        bindUgcListener();
        bindClearListener();
        bindOfflineListener();
        bindRefreshListener();
    }

    /**
     * The switcher is clickable only while the route plan is not open; otherwise its listener is
     * removed. Calling this again switches between the two cases, which is why showPageSuccess
     * calls it each time.
     */
    public void bindLocationSwitcherListener() {
        if (locationSwitcher != null) {
            if (!viewContext.isRoutePlanOpen()) {
                locationSwitcher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewContext != null) {
                            StatisticsManager.getInstance().onEvent("2.j.2");
                            // After the route edit is cleared, the presenter rebuilds its
                            // sub-modules, if one has been set.
                            viewContext.clearRouteEdit();
                            if (panelPresenter != null) {
                                panelPresenter.initSubModules();
                            }
                        }
                    }
                });
            } else {
                locationSwitcher.setOnClickListener(null);
            }
        }
    }

    //设置偏好按钮
    public void bindPreferListener() {
        if (preferButton != null) {
            preferButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsManager.getInstance().onEvent("2.i.5", null,  "2", null);
                    // The empty Api array is the second argument addApi takes here, as in the
                    // other handlers.
                    viewContext.addApi(new ModuleViewBinder(ModuleApiTypes.REFRESH_ROUTE_PREFER), new Api[0]);
                    if (!BNSettingManager.isClickRoutePreferGuid()) {
                        BNSettingManager.setIsClickRoutePreferGuid(true);
                        preferButton.refreshText();
                    }
                }
            });
        }
    }

    //ugc上报
    public void bindUgcListener() {
        if (ugcReportHelper != null) {
            ugcReportHelper.setClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewContext.addApi(new ModuleViewBinder(ModuleApiTypes.STOP_UGC), new Api[0]);
                }
            });
        }
    }

    //清除周边搜索
    public void bindClearListener() {
        if (nearbySearchClearButton != null) {
            nearbySearchClearButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsManager.getInstance().onEvent("2.a.7");
                    viewContext.addApi(new ModuleViewBinder(4, new ApiParam(true)), new Api[0]);
                }
            });
        }
    }

    //离线
    public void bindOfflineListener() {
        if (offlineDownloadButton != null) {
            offlineDownloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (panelPresenter != null) {
                        panelPresenter.initLoadingView();
                    }
                }
            });
        }
    }

    /**
     * elapsedRealtime of the last accepted refresh, in milliseconds. It starts at 0, so the first
     * click is accepted whenever uptime exceeds 5000 ms.
     */
    private long lastRouteClickTime = 0;

    /**
     * A click has three outcomes: no valid location gives a toast and return; a click within 5
     * seconds of the last accepted one is rejected; otherwise the click is accepted and
     * hasRouteResult is called.
     */
    public void bindRefreshListener() {
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The location check comes before the time check, so a click rejected here
                    // leaves lastRouteClickTime unchanged.
                    if (!NaviLocationManager.getInstance().isLocationValid()) {
                        ToastUtil.showToast(viewContext.getContext(),
                                "暂时无法获取您的位置");
                        StatisticsManager.getInstance().onEvent("2.9", "2", null, null);
                        return;
                    }
                    // elapsedRealtime is monotonic, so changing the wall clock cannot open or
                    // close the 5-second window.
                    long curTime = SystemClock.elapsedRealtime();
                    // 5秒内重复点击不重新规划
                    if (curTime - lastRouteClickTime < 5000) {
                        // A rejected click does not move lastRouteClickTime, so the window counts
                        // from the last accepted click. For example, accepted at 100000, then a
                        // click at 103000 is rejected (difference 3000) and a click at 105000 is
                        // accepted. The toast appears only when the page is available and in
                        // PART_SUCCESS.
                        if (!viewContext.isPageUnavailable() && viewContext.getPageState() == PageState.PART_SUCCESS) {
                            ToastUtil.showToast(viewContext.getContext(), "重新规划结果与当前路线一致");
                        }
                        StatisticsManager.getInstance().onEvent("2.9", "2", null, null);
                    } else {
                        // Only this branch advances the timestamp. The stat event's second
                        // argument is "1" here and "2" on both rejected paths.
                        lastRouteClickTime = curTime;
                        viewContext.hasRouteResult();
                        StatisticsManager.getInstance().onEvent("2.9", "1", null, null);
                    }
                }
            });
        }
    }

    //=====================各种模式切换==================//

    /**
     * 进入加载状态时 主要隐藏左侧竖向按钮
     */
    @Override
    void showPageLoading(PageType pageType) {
        // Leaves only the location switcher and level container visible. Every other control goes
        // GONE through setViewVisibility, which also drops it from visibleViews. Future-travel
        // success, part success and release all reuse this layout.
        setViewVisibility(locationSwitcher, View.VISIBLE);
        setViewVisibility(refreshButton, View.GONE);
        setViewVisibility(offlineDownloadButton, View.GONE);

        setViewVisibility(levelContainer, View.VISIBLE);
        setViewVisibility(preferButton, View.GONE);

        setViewVisibility(nearbySearchClearButton, View.GONE);
        setViewVisibility(nearbySearchFilterContainer, View.GONE);

        setViewVisibility(longDistanceContainer, View.GONE);
        setViewVisibility(toolsBoxContainer, View.GONE);
        setViewVisibility(yellowBannerContainer, View.GONE);
        setViewVisibility(notifyBannerContainer, View.GONE);
        if (ugcReportHelper != null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "enterLoadingState mUgcReportButton set Gone");
            }
            // Hidden through the helper's button, because the helper has no visibility method of
            // its own here.
            setViewVisibility(ugcReportHelper.getReportButton(), View.GONE);
        }
    }

    /**
     * 进入成功状态时 按页面类型设置控件显示
     */
    @Override
    void showPageSuccess(PageType pageType) {
        // Page types other than these four apply no layout, but still rebind the switcher and
        // update the refresh and offline buttons below.
        if (pageType == PageType.NORMAL) {
            applyNormalState();
        } else if (pageType == PageType.FUTURE_TRAVEL) {
            applyFutureTravelState();
        } else if (pageType == PageType.USE_MAP_LAYER) {
            applyMapLayerState();
        } else if (pageType == PageType.OFFLINE) {
            applyOfflineState();
        }

        // Rebound on every success because isRoutePlanOpen may have changed since onScrollStart.
        bindLocationSwitcherListener();
        // Runs after the per-type layout because it can override what that layout set. For
        // example, in long-distance mode before route calculation is done, the refresh button that
        // applyNormalState showed goes GONE and the offline button appears.
        updateRefreshAndOfflineButtons(pageType, viewContext.getPageState());
    }

    /**
     * The offline button, long-distance container, notify banner and report button are not touched
     * here, so they keep their previous visibility. The prefer text is refreshed after the button
     * is made visible.
     */
    private void applyNormalState() {
        setViewVisibility(locationSwitcher, View.VISIBLE);
        setViewVisibility(refreshButton, View.VISIBLE);
        setViewVisibility(levelContainer, View.VISIBLE);

        setViewVisibility(toolsBoxContainer, View.VISIBLE);

        setViewVisibility(preferButton, View.VISIBLE);
        if (preferButton != null) {
            preferButton.refreshText();
        }

        setViewVisibility(nearbySearchClearButton, View.GONE);
        setViewVisibility(nearbySearchFilterContainer, View.GONE);

        setViewVisibility(yellowBannerContainer, View.VISIBLE);
    }

    /**
     * Matches showPageLoading except that the toolbox container stays VISIBLE.
     */
    private void applyOfflineState() {
        setViewVisibility(locationSwitcher, View.VISIBLE);
        setViewVisibility(offlineDownloadButton, View.GONE);
        setViewVisibility(refreshButton, View.GONE);
        setViewVisibility(levelContainer, View.VISIBLE);
        setViewVisibility(preferButton, View.GONE);
        setViewVisibility(nearbySearchClearButton, View.GONE);
        setViewVisibility(nearbySearchFilterContainer, View.GONE);
        setViewVisibility(longDistanceContainer, View.GONE);
        setViewVisibility(toolsBoxContainer, View.VISIBLE);
        setViewVisibility(yellowBannerContainer, View.GONE);
        setViewVisibility(notifyBannerContainer, View.GONE);
        if (ugcReportHelper != null) {
            setViewVisibility(ugcReportHelper.getReportButton(), View.GONE);
        }
    }

    /**
     * Makes the same calls, in the same order, as applyNormalState.
     */
    private void applyMapLayerState() {
        setViewVisibility(locationSwitcher, View.VISIBLE);
        setViewVisibility(refreshButton, View.VISIBLE);
        setViewVisibility(levelContainer, View.VISIBLE);
        setViewVisibility(toolsBoxContainer, View.VISIBLE);
        setViewVisibility(preferButton, View.VISIBLE);
        if (preferButton != null) {
            preferButton.refreshText();
        }
        setViewVisibility(nearbySearchClearButton, View.GONE);
        setViewVisibility(nearbySearchFilterContainer, View.GONE);

        setViewVisibility(yellowBannerContainer, View.VISIBLE);
    }

    private void applyFutureTravelState() {
         // Future travel uses the loading layout, and updateRefreshAndOfflineButtons then keeps
         // both the refresh and offline buttons hidden.
         showPageLoading(PageType.FUTURE_TRAVEL);
    }

    @Override
    void showPartSuccess(PageType pageType) {
        // A part success shows the loading layout. showPageSuccess's per-type handling does not
        // run on this path.
        showPageLoading(pageType);
    }

    @Override
    void showPageFailure(PageType pageType) {
        // Only the report button is changed, through its engine-visibility flag; every other view
        // keeps its state.
        if (ugcReportHelper != null) {
            ugcReportHelper.setVisibilityFromEngine(false);
        }
    }

    /**
     * Acts only for PART_SUCCESS, TAB_SUCCESS and YAWING_SUCCESS; any other state leaves both
     * buttons as they are. Future travel and offline hide both. Otherwise the refresh button
     * shows, unless the route is long-distance and calculation is not done, in which case the
     * offline button shows instead. setHeadView and addVisibleView change only visibleViews.
     */
    private void updateRefreshAndOfflineButtons(PageType pageType, PageState pageState) {
        if (pageState == PageState.PART_SUCCESS || pageState == PageState.TAB_SUCCESS || pageState == PageState.YAWING_SUCCESS) {
            if (pageType == PageType.FUTURE_TRAVEL || pageType == PageType.OFFLINE) {
                setViewVisibility(refreshButton, View.GONE);
                setViewVisibility(offlineDownloadButton, View.GONE);
                setHeadView(refreshButton);
                setHeadView(offlineDownloadButton);
                return;
            }

            if (!LongDistanceState.getInstance().isLongDistance) {
                setViewVisibility(refreshButton, View.VISIBLE);
                setViewVisibility(offlineDownloadButton, View.GONE);
                addVisibleView(refreshButton);
                setHeadView(offlineDownloadButton);
            } else {
                // A null viewContext counts as calculation not done, so the offline button is
                // shown.
                if (viewContext != null && viewContext.isRouteCalcDone()) {
                    setViewVisibility(refreshButton, View.VISIBLE);
                    setViewVisibility(offlineDownloadButton, View.GONE);
                    addVisibleView(refreshButton);
                    setHeadView(offlineDownloadButton);
                } else {
                    setViewVisibility(refreshButton, View.GONE);
                    setViewVisibility(offlineDownloadButton, View.VISIBLE);
                    addVisibleView(offlineDownloadButton);
                    setHeadView(refreshButton);
                }
            }
        }
    }
    //=====================动画==================//

    @Override
    void hideYellowBanner() {
        //将所有的控件显示
        animateViews(true, slideViews);
        // Does not take a new snapshot. It fades back in only the slide views recorded by the last
        // hideToolboxButtons or hideLongDistanceButtons, or added since through setViewVisibility.
        if (leftBottomCollection != null) {
            // Moving up shifts the group by contentWidth dp. When the animation ends, its bottom
            // margin is set to match.
            TranslateAnimation rightWinkAnim = buildVerticalSlideAnimation(true);
            leftBottomCollection.startAnimation(rightWinkAnim);
        }
        // In future travel the level container is neither slid out nor slid back.
        if (levelContainer != null && viewContext.getPageType() != PageType.FUTURE_TRAVEL) {
            TranslateAnimation rightWinkAnim = buildHorizontalSlideAnimation(true);
            levelContainer.startAnimation(rightWinkAnim);
        }
    }

    @Override
    void hideToolboxButtons() {
        // Records what is visible before hiding, so hideYellowBanner can later bring back exactly
        // these views.
        snapshotVisibleViews();
        //将所有的控件隐藏
        animateViews(false, slideViews);
        if (leftBottomCollection != null) {
            TranslateAnimation leftWinkAnim = buildVerticalSlideAnimation(false);
            leftBottomCollection.startAnimation(leftWinkAnim);
        }
        if (levelContainer != null && viewContext.getPageType() != PageType.FUTURE_TRAVEL) {
            //向左移动
            TranslateAnimation leftWinkAnim = buildHorizontalSlideAnimation(false);
            levelContainer.startAnimation(leftWinkAnim);
        }
    }

    @Override
    void hideLongDistanceButtons() {
        // Same snapshot as the toolbox hide, but only fadeViews are faded, with no slide
        // animations.
        snapshotVisibleViews();
        //将所有的控件隐藏
        animateViews(false, fadeViews);
    }

    @Override
    void hideNearbySearchButtons() {
        // Outside long-distance mode, the long-distance container is set GONE and removed from
        // visibleViews first, so the fade-in below does not restore it.
        if (!(LongDistanceState.getInstance().isLongDistance)) {
            if (visibleViews != null) {
                visibleViews.remove(longDistanceContainer);
            }
            if (longDistanceContainer != null) {
                longDistanceContainer.setVisibility(View.GONE);
            }
        }
        //将所有的控件显示
        animateViews(true, fadeViews);
    }

    /**
     * A 300 ms accelerating X translation. Moving right goes from -44 dp to 0; moving left goes
     * from 0 to -44 dp.
     */
    private TranslateAnimation buildHorizontalSlideAnimation(boolean isMoveRight) {
        int fromXDelta = 0, toXDelta = 0;
        if (isMoveRight) {
            fromXDelta = ScreenUtils2.getInstance().dip2px(-44);
        } else {
            toXDelta = ScreenUtils2.getInstance().dip2px(-44);
        }
        TranslateAnimation rightWinkAnim = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        rightWinkAnim.setDuration(300);
        rightWinkAnim.setInterpolator(new AccelerateInterpolator());
        rightWinkAnim.setFillEnabled(true);
        return rightWinkAnim;
    }

    /**
     * A 300 ms Y translation of contentWidth dp, upward or downward. When it ends, the listener
     * moves the group by layout instead, setting bottomMargin to contentWidth plus paddingSmall dp
     * when moving up and paddingSmall alone when moving down. For example, with contentWidth 100
     * and paddingSmall 8, that is 108 dp up or 8 dp down.
     */
    private TranslateAnimation buildVerticalSlideAnimation(boolean isMoveUp) {
        int toYDelta = 0;
        if (isMoveUp) {
            toYDelta = ScreenUtils2.getInstance().dip2px(-RouteResultDimens.contentWidth);
        } else {
            toYDelta = ScreenUtils2.getInstance().dip2px(RouteResultDimens.contentWidth);
        }
        TranslateAnimation leftWinkAnim = new TranslateAnimation(0, 0, 0, toYDelta);
        leftWinkAnim.setDuration(300);
        leftWinkAnim.setInterpolator(new AccelerateInterpolator());
        leftWinkAnim.setFillEnabled(true);
        leftWinkAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (leftBottomCollection != null && leftBottomCollection.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftBottomCollection.getLayoutParams();
                    params.bottomMargin = ScreenUtils2.getInstance().dip2px((isMoveUp ? RouteResultDimens.contentWidth : 0) + RouteResultDimens.paddingSmall);
                    leftBottomCollection.setLayoutParams(params);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return leftWinkAnim;
    }

    private void setFullScreen(boolean full) {
    }

    @Override
    void setNearbySearchVisible(boolean isMultiRoute) {
        // The margins below do not depend on isMultiRoute. Each is set only when the view's layout
        // params are RelativeLayout.LayoutParams.
        if (panelView == null)
            return;
        if (leftBottomCollection != null && leftBottomCollection.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftBottomCollection.getLayoutParams();
            params.bottomMargin = ScreenUtils2.getInstance().dip2px(RouteResultDimens.contentWidth + RouteResultDimens.paddingSmall);
            leftBottomCollection.setLayoutParams(params);
        }

        if (refreshButton != null && refreshButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshButton.getLayoutParams();
            params.bottomMargin = ScreenUtils2.getInstance().dip2px(RouteResultDimens.contentWidth + RouteResultDimens.paddingSmall);
            refreshButton.setLayoutParams(params);
        }
        if (offlineDownloadButton != null && offlineDownloadButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) offlineDownloadButton.getLayoutParams();
            params.bottomMargin = ScreenUtils2.getInstance().dip2px(RouteResultDimens.contentWidth + RouteResultDimens.paddingSmall);
            offlineDownloadButton.setLayoutParams(params);
        }
        if (nearbySearchFilterContainer != null && nearbySearchFilterContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nearbySearchFilterContainer.getLayoutParams();
            // The filter container is lifted by contentWidth plus itemHeight dp, while the other
            // views use contentWidth plus paddingSmall.
            params.bottomMargin = ScreenUtils2.getInstance().dip2px(RouteResultDimens.contentWidth + RouteResultDimens.itemHeight);
            nearbySearchFilterContainer.setLayoutParams(params);
        }
    }

    //记录当前可见的控件
    private void snapshotVisibleViews() {
        // In base map mode this returns without clearing, so the previous snapshot stays in effect
        // for the next show animation.
        if (viewContext.isInBaseMapMode()) {
            return;
        }
        visibleViews.clear();
        for (View element : controlViews) {
            if (isViewVisible(element)) {
                visibleViews.add(element);
            }
        }
    }

    /**
     * Counts only VISIBLE; INVISIBLE, GONE and null all count as not visible.
     */
    private boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * The 300 ms duration and accelerate interpolator set on the AnimatorSet apply to every child.
     * Each matching view's alpha animator is added separately, and all start together when the set
     * starts. If no view matches, an empty set is started.
     */
    private void animateViews(boolean isAlphaShow, ArrayList<View> viewList) {
        if (viewList == null || viewList.size() == 0 || visibleViews == null) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        for (View wantSeeView : viewList) {//只对可见的控件执行动画
            if (visibleViews.contains(wantSeeView)) {
                animatorSet.playTogether(RouteResultUtils.createAlphaAnimator(isAlphaShow, wantSeeView));
            }
        }
        animatorSet.start();
    }

    @Override
    public void setToolboxVisible(boolean isVisible) {
        if (ugcReportHelper == null) {
            return;
        }
        if (isVisible) {
            if (nearbySearchFilterContainer == null) {
                return;
            }
            // A top of 0 or less is taken to mean the container has not been laid out yet, so the
            // move waits for the next global layout pass.
            if (nearbySearchFilterContainer.getTop() <= 0) {
                nearbySearchFilterContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (nearbySearchFilterContainer != null) {
                            // The listener is removed on its first call so it runs once.
                            // removeOnGlobalLayoutListener exists from API 16 on; older versions
                            // use the earlier method name.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                nearbySearchFilterContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                nearbySearchFilterContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            changeUgcReportPosition();
                        }
                    }
                });
            } else {
                changeUgcReportPosition();
            }
        } else {
            // This casts panelView to RelativeLayout, so the root layout must be a RelativeLayout.
            ugcReportHelper.changePosition((RelativeLayout) panelView, R.id.left_bottom_collection);
        }
    }

    /**
     * 设置可见性的同时同步可见控件列表
     */
    @Override
    protected <T extends View> void setViewVisibility(T element, int visibility) {
        // Keeps visibleViews in step with the change. Adds are deduplicated, and any visibility
        // other than VISIBLE, INVISIBLE included, removes the view.
        super.setViewVisibility(element, visibility);
        if (visibleViews != null) {
            if (visibility == View.VISIBLE) {
                if (!visibleViews.contains(element)) {
                    visibleViews.add(element);
                }
            } else {
                visibleViews.remove(element);
            }
        }
    }

    private void changeUgcReportPosition() {
        // Moves the report button beside the filter container only when there is room above it.
        // For example, a top of 300 against an occupied space of 200 moves it, while a top of 150
        // leaves it where it was.
        if (nearbySearchFilterContainer.getTop() > ugcReportHelper.getOccupiedSpace()) {
            ugcReportHelper.changePosition((RelativeLayout) panelView, R.id.nearby_search_filter_container);
        }
    }

    //=====================工具方法==================//

    @Override
    public void setHeadView(View newHead) {
        // Only removes the view from visibleViews; its actual visibility is not changed.
        if (visibleViews != null) {
            visibleViews.remove(newHead);
        }
    }

    public void addVisibleView(View view) {
        // Only records the view as visible, with no change to its visibility and no duplicate
        // entries.
        if (visibleViews != null) {
            if (!visibleViews.contains(view)) {
                visibleViews.add(view);
            }
        }
    }

    @Override
    public void hideDownloadButtons() {
        if (visibleViews != null) {
            // Uses setVisibility directly rather than setViewVisibility, because the latter would
            // remove entries from visibleViews while this loop is iterating over it.
            for (View hideButtons : visibleViews) {
                hideButtons.setVisibility(View.GONE);
            }
            visibleViews.clear();
        }
    }

    @Override
    public void release() {
        // Applies the loading layout before the base release, which leaves only the switcher and
        // level container visible and prunes visibleViews.
        showPageLoading(PageType.NORMAL);
        super.release();
    }

}

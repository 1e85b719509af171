/*
 * Hosts the full-screen layer of the route result page. It takes the preloaded root view when one
 * is ready, finds the container for each screen-level sub-module when scrolling starts, and hands
 * those containers to the base page through overridden getters. The container fields are assigned
 * only in onScrollStart, so every getter returns null until that has run. Fade-in and fade-out
 * animations on the bubble container follow the normal, delayed, expanded and collapsed states. A
 * separate entry point shows a dialog that lets the user redo route planning with an online or
 * offline network mode, and mutes voice while the dialog is open.
 */
package com.baidu.navisdk.module.routeresult.view.panel.page;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanSession;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.module.routeresult.view.RouteCardPreloader;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.panel.page.listener.BNTouchListener;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.widgit.BNFrameLayout;
import com.baidu.navisdk.module.util.PowerUtils;
import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.PreferenceUtil;
import com.baidu.navisdk.version.StatisticsManager;

public class RoutePanelPage2 extends PanelPageHolders.FullPanelPage {
    private static final String TAG = RoutePanelPage2.class.getSimpleName();

    /**
     * Same object as the presenter passed to setPresenter, narrowed to SinglePanelPage; null until
     * setPresenter runs.
     */
    private PanelPageHolders.SinglePanelPage pagePresenter;

    public RoutePanelPage2(final RouteResultPage ctx) {
        super(ctx);

    }

    @Override
    public void setPresenter(PanelContract.ContractCallback presenter) {
        super.setPresenter(presenter);
        // The base class receives the presenter first; the cast then throws ClassCastException for
        // any ContractCallback that is not a PanelPageHolders.SinglePanelPage.
        pagePresenter = (PanelPageHolders.SinglePanelPage) presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nsdk_layout_route_result_page_screen;
    }

    @Override
    protected void initViews() {
        // panelView is swapped for the preloaded root only when the preloader reports the screen
        // panel as loaded; otherwise this method leaves panelView untouched.
        if (RouteCardPreloader.isScreenPanelLoaded()) {
            panelView = (ViewGroup) RouteCardPreloader.screenCardRootView;
        }
    }

    @Override
    protected void bindData(Object data) {
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * Most recent online/offline dialog, kept so a later call can cancel it before building a new
     * one; at most one dialog is tracked at a time.
     */
    private BMAlertDialog dialog;

    /**
     * 半屏遮罩层
     */
    private View halfScreenMaskView;

    /**
     * 半屏内容容器
     */
    private RelativeLayout halfScreenContainer;
    /**
     * 全屏内容容器
     */
    private FrameLayout fullScreenContainer;

    /**
     * 黄条容器
     */
    private FrameLayout yellowBannerHalfContainer;
    /**
     * 路线偏好半屏容器
     */
    private FrameLayout routePreferHalfContainer;
    /**
     * 附近搜半屏频容器
     */
    private FrameLayout nearbySearchHalfContainer;
    /**
     * 工具箱半屏容器
     */
    private FrameLayout toolBoxHalfContainer;
    /**
     * ugc上报半屏容器
     */
    private FrameLayout ugcReportHalfContainer;
    /**
     * ugc上报错误半屏容器
     */
    private FrameLayout ugcReportHalfErrorContainer;
    /**
     * ugc上报事件半屏容器
     */
    private FrameLayout ugcEventHalfContainer;
    /**
     * 路线偏好全屏容器
     */
    private FrameLayout routePreferFullContainer;
    /**
     * 设置全屏容器
     */
    private FrameLayout settingFullContainer;
    /**
     * 气泡容器
     */
    private FrameLayout bubbleContainer;
    /**
     * guideCard容器
     */
    private FrameLayout guideContainer;

    /**
     * 未来出行半屏容器
     */
    private FrameLayout futureTripHalfContainer;
    /**
     * 长途预刷新
     */
    private FrameLayout longDistanceRefreshContainer;
    /**
     * 离线下载
     */
    private FrameLayout offlineDownloadFullContainer;

    /**
     * 触摸响应
     */
    private FrameLayout watchTouchView;

    /**
     * Every container is looked up again on each call and the fields are overwritten. Each id must
     * exist in the current layout, because calling setTag on a missing view (null from
     * findViewById) throws NullPointerException.
     */
    @Override
    public void onScrollStart() {
        // This view is later cast to BNFrameLayout to attach the touch listener, so the view at
        // watch_touch must be a BNFrameLayout or that cast throws.
        watchTouchView = (FrameLayout) findViewById(R.id.watch_touch);
        halfScreenMaskView = findViewById(R.id.half_screen_mask_view);
        halfScreenContainer = (RelativeLayout) findViewById(R.id.half_screen_view_container);
        fullScreenContainer = (FrameLayout) findViewById(R.id.full_screen_view_container);
        // 黄条
        yellowBannerHalfContainer = (FrameLayout) findViewById(R.id.yellow_banner_half_screen_view_container);
        // Each tag is a SubModule constant that ModuleRegistry assigns to PanelType.SCREEN_PANEL,
        // so the tag identifies which screen-panel sub-module the container hosts.
        yellowBannerHalfContainer.setTag(SubModule.SUB_MULTI_YELLOW_BANNER);
        // 路线偏好
        routePreferHalfContainer = (FrameLayout) findViewById(R.id.route_prefer_half_screen_view_container);
        routePreferHalfContainer.setTag(SubModule.SUB_ROUTE_PREFER_PANEL);
        // 附近搜
        nearbySearchHalfContainer = (FrameLayout) findViewById(R.id.nearby_search_half_screen_view_container);
        nearbySearchHalfContainer.setTag(SubModule.SUB_NEARBY_SEARCH_PANEL);
        // 工具箱
        toolBoxHalfContainer = (FrameLayout) findViewById(R.id.tool_box_half_screen_view_container);
        toolBoxHalfContainer.setTag(SubModule.SUB_TOOLBOX_EXPANSION);
        //ugc上报
        ugcReportHalfContainer = (FrameLayout) findViewById(R.id.ugc_report_half_screen_view_container);
        ugcReportHalfContainer.setTag(SubModule.SUB_UGC_REPORT);
        //ugc错误上报
        ugcReportHalfErrorContainer = (FrameLayout) findViewById(R.id.ugc_report_half_error_screen_view_container);
        ugcReportHalfErrorContainer.setTag(SubModule.SUB_UGC_REPORT_ERROR);
        //ugc事件上报
        ugcEventHalfContainer = (FrameLayout) findViewById(R.id.ugc_event_half_screen_view_container);
        ugcEventHalfContainer.setTag(SubModule.SUB_UGC_EVENT);
        //路线偏好
        routePreferFullContainer = (FrameLayout) findViewById(R.id.route_prefer_full_screen_view_container);
        routePreferFullContainer.setTag(SubModule.SUB_ROUTE_PREFER_DETAIL);
        //设置
        settingFullContainer = (FrameLayout) findViewById(R.id.setting_full_screen_view_container);
        settingFullContainer.setTag(SubModule.SUB_SETTING);
        //气泡
        bubbleContainer = (FrameLayout) findViewById(R.id.bubble_view_container);
        bubbleContainer.setTag(SubModule.SUB_BUBBLE);
        //操作指南面板
        guideContainer = (FrameLayout) findViewById(R.id.guide_view_container);
        guideContainer.setTag(SubModule.SUB_GUIDE);
        futureTripHalfContainer = (FrameLayout) findViewById(R.id.future_trip_half_screen_view_container);
        futureTripHalfContainer.setTag(SubModule.SUB_FUTURE_TRIP);
        longDistanceRefreshContainer = (FrameLayout) findViewById(R.id.long_distance_route_refresh_dialog);
        offlineDownloadFullContainer = (FrameLayout) findViewById(R.id.offline_download_full_screen_view_container);
        offlineDownloadFullContainer.setTag(SubModule.SUB_OFFLINE_DOWNLOAD);
        // 设置触摸监听
        ((BNFrameLayout) watchTouchView).setBNTouchEventListener(new BNTouchListener() {

            @Override
            public void onTouchEvent(MotionEvent event) {
                // There is no action filter: every event passed to this listener, whether down,
                // move or up, calls startOverview.
                viewContext.startOverview();
            }
        });
    }

    /**
     * These getters only return fields set in onScrollStart, and each yields null before that
     * call.
     */
    @Override
    View getReferenceView() {
        return halfScreenMaskView;
    }

    @Override
    RelativeLayout getPanelRootLayout() {
        return halfScreenContainer;
    }

    @Override
    FrameLayout getPageRootLayout() {
        return fullScreenContainer;
    }

    @Override
    FrameLayout getYellowBannerContainer() {
        return yellowBannerHalfContainer;
    }

    @Override
    FrameLayout getRoutePreferPanelContainer() {
        return routePreferHalfContainer;
    }

    @Override
    FrameLayout getNearbySearchContainer() {
        return nearbySearchHalfContainer;
    }

    @Override
    FrameLayout getToolboxContainer() {
        return toolBoxHalfContainer;
    }

    @Override
    FrameLayout getUgcReportContainer() {
        return ugcReportHalfContainer;
    }

    @Override
    FrameLayout getUgcReportErrorContainer() {
        return ugcReportHalfErrorContainer;
    }

    @Override
    FrameLayout getUgcEventContainer() {
        return ugcEventHalfContainer;
    }

    @Override
    FrameLayout getRoutePreferDetailContainer() {
        return routePreferFullContainer;
    }

    @Override
    FrameLayout getSettingContainer() {
        return settingFullContainer;
    }

    @Override
    FrameLayout getBubbleContainer() {
        return bubbleContainer;
    }

    @Override
    FrameLayout getGuideContainer() {
        return guideContainer;
    }

    @Override
    FrameLayout getFutureTripContainer() {
        return futureTripHalfContainer;
    }

    @Override
    FrameLayout getLongDistanceContainer() {
        return longDistanceRefreshContainer;
    }

    @Override
    FrameLayout getOfflineDownloadContainer() {
        return offlineDownloadFullContainer;
    }

    @Override
    void showNormalView() {
        // The first argument of createAlphaAnimator selects showing (true) or hiding (false) the
        // bubble container.
        ObjectAnimator alphaShow = RouteResultUtils.createAlphaAnimator(true, bubbleContainer);
        // A null animator means there is nothing to run, and the bubble's alpha is left as it is.
        if (alphaShow != null) {
            alphaShow.start();
        }
    }

    @Override
    void showDelayView() {
        ObjectAnimator alphaHide = RouteResultUtils.createAlphaAnimator(false, bubbleContainer);
        if (alphaHide != null) {
            alphaHide.start();
        }
    }

    /**
     * Expanding hides the bubble and handlePanelCollapse shows it again; changing one side without
     * the other leaves the bubble stuck hidden or stuck visible.
     */
    @Override
    void handlePanelExpand() {
        // Same fade-out animation as showDelayView.
        ObjectAnimator alphaHide = RouteResultUtils.createAlphaAnimator(false, bubbleContainer);
        if (alphaHide != null) {
            alphaHide.start();
        }
    }

    @Override
    void handlePanelCollapse() {
        // Same fade-in animation as showNormalView.
        ObjectAnimator alphaShow = RouteResultUtils.createAlphaAnimator(true, bubbleContainer);
        if (alphaShow != null) {
            alphaShow.start();
        }
    }

    /**
     * 在线算路切换离线算路的提示弹框
     */
    public void showOnlineToOfflineDialog() {
        NavLogUtils.logDebug("RoutePlan", "showOnlineToOfflineDialog!");
        // Nothing is shown when the activity is null, when there is no route-plan session, or when
        // the calculation type is 43 (the future-trip type, per the log below). It is also not
        // shown unless PowerUtils.isEnabled() and the stored network mode is 3.
        if (viewContext.getActivity() == null) {
            NavLogUtils.logDebug("RoutePlan", "showOnlineToOfflineDialog! getActivity() = " + viewContext.getActivity());
        } else {
            RoutePlanSession routePlanSession = BNRoutePlaner.getInstance().getRoutePlanSession();
            if (routePlanSession == null) {
                NavLogUtils.logDebug("RoutePlan", "showOnlineToOfflineDialog! - routePlanSession = " + routePlanSession);
            } else {
                if (NavLogUtils.LOGGABLE) {
                    NavLogUtils.logDebug("showOnlineToOfflineDialog",
                            "viewContext.getRoutePlanTime():" + viewContext.getRoutePlanTime());
                }
                // 未来出行算路不弹框
                if (BNRoutePlaner.getInstance().getCalcRouteType() == 43) {
                    NavLogUtils.logDebug("RoutePlan", "calculate route type:future trip");
                } else {
                    // The stored NAVI_RP_NET_MODE falls back to 3 when unset, so with no saved
                    // preference the mode check passes and only PowerUtils.isEnabled() decides.
                    int networkMode = PreferenceUtil.getInstance(AppContextHolder.getInstance().getContext())
                            .getInt("NAVI_RP_NET_MODE", 3);
                    NavLogUtils.logDebug("RoutePlan",
                            new StringBuilder()
                            .append("showOnlineToOfflineDialog! - routePlanSession.nodesOfflineDataStatus = ")
                            .append(routePlanSession.getNodesOfflineDataStatus()).append(", networkMode = ")
                            .append(networkMode == 3).toString());
                    if (PowerUtils.isEnabled() && networkMode == 3) {
                        // An earlier dialog that is still tracked is cancelled before the field is
                        // overwritten, so two prompts are never tracked at once.
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        // Speech recognition is stopped and voice is disabled while the prompt is
                        // up; the cancel and dismiss listeners attached below enable voice again.
                        AsrManager.getInstance().stopListening();
                        BdussHelper.setVoiceEnabled(false);
                        // Records that the prompt was shown; the click handlers then record event
                        // 2.h.9.1 with "1" for the positive button and "2" for the negative
                        // button.
                        StatisticsManager.getInstance().onEvent("2.h.9", null, null, null);
                        String message = viewContext.getActivity().getResources()
                                .getString(R.string.nsdk_route_result_tip_online_to_offline_dialog);
                        dialog = new BMAlertDialog.Builder(viewContext.getActivity()).setMessage(message)
                                .setPositiveButton("\u5728\u7ebf\u7b97\u8def", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                NavLogUtils.logDebug("RoutePlan",
                                        "showOnlineToOfflineDialog - \u70b9\u51fb\u5728\u7ebf\u7b97\u8def");
                                StatisticsManager.getInstance().onEvent("2.h.9.1", "1", null, null);
                                // Re-plans with request type 24 and net_mode 3 in the bundle. The
                                // current route parameter is only checked for null and is not
                                // passed on; when it is null, no request is made.
                                Bundle extra = new Bundle();
                                extra.putInt("net_mode", 3);
                                RouteSearchParam2 searchParam = RoutePanelPage2.this.viewContext.getCurrentRouteParam();
                                if (searchParam != null) {
                                    RoutePanelPage2.this.viewContext.requestRouteWithBundle(24, extra);
                                }
                            }
                        }).setNegativeButton("\u79bb\u7ebf\u7b97\u8def", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                NavLogUtils.logDebug("RoutePlan", "showOnlineToOfflineDialog - \u79bb\u7ebf\u7b97\u8def");
                                StatisticsManager.getInstance().onEvent("2.h.9.1", "2", null, null);
                                // This static flag is set only in this branch, before the re-plan
                                // request; the positive button does not change it.
                                BNRoutePlaner.offlineSelected = true;
                                Bundle extra = new Bundle();
                                extra.putInt("net_mode", 2);
                                RouteSearchParam2 searchParam = RoutePanelPage2.this.viewContext.getCurrentRouteParam();
                                if (searchParam != null) {
                                    RoutePanelPage2.this.viewContext.requestRouteWithBundle(24, extra);
                                }
                            }
                        }).create();
                        // A touch outside the dialog does not close it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // Both listeners are attached after show(). Cancel and dismiss each
                        // restore voice, so voice comes back whichever of the two closes the
                        // dialog.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                BdussHelper.setVoiceEnabled(true);
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                BdussHelper.setVoiceEnabled(true);
                            }
                        });
                    }
                }
            }
        }
    }
}

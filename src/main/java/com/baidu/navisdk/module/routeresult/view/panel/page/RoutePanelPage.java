/*
 * Presenter for the route result panel, built on SinglePanelPage. setupModuleParams reads
 * containers and root layouts from the bound view and dispatches one ViewModuleParams per
 * SubModule key, while initViews looks up each module controller and caches it in a field. Api
 * calls arrive through the executor returned by createRouteData and go to small private helpers.
 * Lifecycle and page-state callbacks run the base presenter's handling first and then act on the
 * cached controllers, and each page state is forwarded only to the sub-modules chosen for it.
 */
package com.baidu.navisdk.module.routeresult.view.panel.page;

import android.os.Bundle;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiExecutor;
import com.baidu.navisdk.module.routeresult.framework.api.ApiResult;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.framework.message.MessageHandler;
import com.baidu.navisdk.module.routeresult.framework.message.RouteResultMessage;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module.bubble.RouteResultBubbleController;
import com.baidu.navisdk.module.routeresult.view.support.module.futuretrip.FutureTripSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.guide.GuideController;
import com.baidu.navisdk.module.routeresult.view.support.module.nearbysearch.NearbySearchController;
import com.baidu.navisdk.module.routeresult.view.support.module.routeprefer.RoutePreferController;
import com.baidu.navisdk.module.routeresult.view.support.module.blank.RouteBlankController;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.LongDistanceModule;
import com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload.OfflineDownloadController;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.ToolboxController;
import com.baidu.navisdk.module.routeresult.view.support.module.ugc.UgcController;
import com.baidu.navisdk.module.routeresult.view.support.module.yellowbanner.RouteYellowBannerModule;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.module.params.ViewModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ApiTypeConstants.ModuleApiTypes;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.ui.toast.ToastUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Route result panel presenter. It hands each sub-module its layers from RoutePanelPage2 and
 * forwards Api calls and page states to them. Module fields stay null until initViews runs, and
 * most actions skip a null module.
 */
public class RoutePanelPage extends PanelPageHolders.SinglePanelPage {

    /**
     * Controllers cached by initViews, one per RouteModule key; each use below checks its field
     * for null before calling it.
     */
    private RouteYellowBannerModule yellowBannerModule;
    private RoutePreferController routePreferModule;
    private NearbySearchController nearbySearchModule;
    private ToolboxController toolboxModule;
    private UgcController ugcModule;
    private RouteResultBubbleController bubbleModule;
    private RouteBlankController settingModule;
    private GuideController guideModule;
    private FutureTripSubModule futureTripModule;
    private LongDistanceModule longDistanceModule;
    private OfflineDownloadController offlineDownloadModule;
    /**
     * The bound view, cast once in the constructor; setupModuleParams reads every container from
     * it and the expand, collapse and view-switch calls go to it.
     */
    private RoutePanelPage2 rootPanel;

    public RoutePanelPage(PanelContract.ContractView panelView, ConcurrentHashMap<RouteModule, SubModuleListener> sceneModuleMap) {
        super(panelView, sceneModuleMap);
        // The cast requires the bound panel view to be a RoutePanelPage2; any other ContractView
        // throws ClassCastException here.
        this.rootPanel = (RoutePanelPage2) panelView;
    }

    // Overrides
    @Override
    protected ApiExecutor createRouteData() {
        // Maps each Api type to one private helper, so the dispatch for a new type needs both a
        // ModuleApiTypes case here and a helper below.
        return new ApiExecutor() {
            @Override
            public void execute(Api api) {
                // An unmatched type falls to default and does nothing; REGISTER_ROUTE_DATA is not
                // handled here because execute returns nothing, only executeWithCallback answers
                // it.
                switch (api.getApiType()) {
                    case ModuleApiTypes.SHOW_YELLOW_BANNER:
                        showYellowBanner();
                        break;
                    case ModuleApiTypes.HIDE_YELLOW_BANNER:
                        hideYellowBanner();
                        break;
                    case ModuleApiTypes.HIDE_FUTURE_TRIP:
                        hideFutureTrip();
                        break;
                    case ModuleApiTypes.RESUME_FUTURE_TRIP:
                        resumeFutureTrip();
                        break;
                    case ModuleApiTypes.STOP_UGC:
                        stopUgc();
                        break;
                    case ModuleApiTypes.SHOW_UGC_REPORT:
                        showUgcReport();
                        break;
                    case ModuleApiTypes.REFRESH_ROUTE_PREFER:
                        refreshRoutePrefer();
                        break;
                    case ModuleApiTypes.SHOW_TOOLBOX:
                        showToolbox();
                        break;
                    case ModuleApiTypes.HIDE_TOOLBOX:
                        hideToolbox();
                        break;
                    case ModuleApiTypes.SHOW_NEARBY_SEARCH:
                        showNearbySearch();
                        break;
                    case ModuleApiTypes.HIDE_NEARBY_SEARCH:
                        hideNearbySearch();
                        break;
                    case ModuleApiTypes.REQUEST_NEARBY_SEARCH:
                        requestNearbySearch();
                        break;
                    case ModuleApiTypes.SHOW_OFFLINE_DOWNLOAD:
                        showOfflineDownload();
                        break;
                    case ModuleApiTypes.HIDE_OFFLINE_DOWNLOAD:
                        hideOfflineDownload();
                        break;
                    case ModuleApiTypes.REFRESH_OFFLINE_DOWNLOAD:
                        refreshOfflineDownload();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public ApiResult executeWithCallback(Api api) {
                ApiResult ret = null;
                // Only type REGISTER_ROUTE_DATA produces a result, wrapping the boolean from registerRouteData.
                // For example, a showing UGC detail gives ApiResult(TRUE). Every other type
                // returns null, so callers must handle null.
                switch (api.getApiType()) {
                    case ModuleApiTypes.REGISTER_ROUTE_DATA:
                        ret = new ApiResult(Boolean.valueOf(registerRouteData()));
                        break;
                    default:
                        ret = null;
                        break;
                }
                return ret;
            }
        };
    }

    private void showYellowBanner() {
        if (yellowBannerModule != null) {
            // Passes the index of the route the page has selected, so the banner call depends on
            // the current route choice.
            yellowBannerModule.showMultiBanner(viewContext.getSelectedRouteIndex());
        }
    }

    private void hideYellowBanner() {
        if (yellowBannerModule != null) {
            yellowBannerModule.hideMultiBanner();
        }
    }

    private void hideFutureTrip() {
        if (futureTripModule != null) {
            // The future trip panel is dismissed first and the page's overview starts afterwards;
            // the overview still starts when the module is null, as long as the page exists.
            futureTripModule.dismissPanel();
        }
        if (viewContext != null) {
            viewContext.startOverview();
        }
    }

    public void resumeFutureTrip() {
        // Public so the YAWING page state can reuse it; it hides the future trip panel only when
        // the module reports that panel as showing.
        if (futureTripModule != null && futureTripModule.isPanelShowing()) {
            futureTripModule.hidePanel();
        }
    }

    @Override
    protected MessageHandler createRouteModel() {
        return new MessageHandler() {
            @Override
            public <T extends RouteResultMessage> void handle(T resultMessage) {
            }

            @Override
            public CopyOnWriteArraySet<Integer> getCareAboutSet() {
                return null;
            }
        };
    }

    @Override
    protected void initViews() {
        // Each lookup is cast to its concrete controller class: a controller of another class
        // under the key throws ClassCastException, while a null result just leaves the field null.
        yellowBannerModule = (RouteYellowBannerModule) getModuleController(RouteModule.YELLOW_BANNER);
        routePreferModule = (RoutePreferController) getModuleController(RouteModule.ROUTE_PREFER);
        nearbySearchModule = (NearbySearchController) getModuleController(RouteModule.NEARBY_SEARCH);
        toolboxModule = (ToolboxController) getModuleController(RouteModule.TOOLBOX);
        ugcModule = (UgcController) getModuleController(RouteModule.UGC);
        bubbleModule = (RouteResultBubbleController) getModuleController(RouteModule.BUBBLE);
        settingModule = (RouteBlankController) getModuleController(RouteModule.SETTING);
        guideModule = (GuideController) getModuleController(RouteModule.GUIDE);
        futureTripModule = (FutureTripSubModule) getModuleController(RouteModule.FUTURE_TRIP);
        longDistanceModule = (LongDistanceModule) getModuleController(RouteModule.LONG_DISTANCE);
        offlineDownloadModule = (OfflineDownloadController) getModuleController(RouteModule.OFFLINE_DOWNLOAD);
    }

    @Override
    public void onBeforeLoading() {
    }

    /** 在这里对这些组件进行参数的进行装载
     *
     *  包括：     例如
     *                containerView       布局容器
     *                rootView            XML根布局容器
     *               view                 依赖View
     * */
    @Override
    public void setupModuleParams() {

        /** Multi Yellow Banner模块组件 */
        ViewModuleParams multiYellowBannerParams = new ViewModuleParams();
        multiYellowBannerParams.containerView = rootPanel.getYellowBannerContainer();
        // Panel-level pieces such as this banner take the panel root layout as rootView and the
        // reference view as view.
        multiYellowBannerParams.rootView = rootPanel.getPanelRootLayout();
        multiYellowBannerParams.view = rootPanel.getReferenceView();
        dispatchModuleParams(SubModule.SUB_MULTI_YELLOW_BANNER, multiYellowBannerParams);

        /** 半屏态的RoutePrefer模块组件 */
        ViewModuleParams halfRoutePreferModuleParams = new ViewModuleParams();
        halfRoutePreferModuleParams.containerView = rootPanel.getRoutePreferPanelContainer();
        halfRoutePreferModuleParams.rootView = rootPanel.getPanelRootLayout();
        halfRoutePreferModuleParams.view = rootPanel.getReferenceView();
        dispatchModuleParams(SubModule.SUB_ROUTE_PREFER_PANEL, halfRoutePreferModuleParams);

        /** 全屏态的RoutePrefer模块组件 */
        ViewModuleParams fullsteRoutePreferModuleParams = new ViewModuleParams();
        fullsteRoutePreferModuleParams.containerView = rootPanel.getRoutePreferDetailContainer();
        // The full-screen route prefer detail is rooted in the page root layout instead of the
        // panel root and gets no reference view, so its view field stays unset.
        fullsteRoutePreferModuleParams.rootView = rootPanel.getPageRootLayout();
        dispatchModuleParams(SubModule.SUB_ROUTE_PREFER_DETAIL, fullsteRoutePreferModuleParams);

        /** 附近搜索模块组件 */
        ViewModuleParams nearbySearchoduleParams = new ViewModuleParams();
        nearbySearchoduleParams.containerView = rootPanel.getNearbySearchContainer();
        nearbySearchoduleParams.rootView = rootPanel.getPanelRootLayout();
        nearbySearchoduleParams.view = rootPanel.getReferenceView();
        dispatchModuleParams(SubModule.SUB_NEARBY_SEARCH_PANEL, nearbySearchoduleParams);

        /** 工具箱模块组件 */
        ViewModuleParams toolboxModuleParams = new ViewModuleParams();
        toolboxModuleParams.containerView = rootPanel.getToolboxContainer();
        toolboxModuleParams.rootView = rootPanel.getPanelRootLayout();
        toolboxModuleParams.view = rootPanel.getReferenceView();
        dispatchModuleParams(SubModule.SUB_TOOLBOX_EXPANSION, toolboxModuleParams);

        /** Ugc上报模块组件 */
        ViewModuleParams ugcModuleParams = new ViewModuleParams();
        ugcModuleParams.containerView = rootPanel.getUgcReportContainer();
        ugcModuleParams.rootView = rootPanel.getPanelRootLayout();
        ugcModuleParams.view = rootPanel.getReferenceView();
        dispatchModuleParams(SubModule.SUB_UGC_REPORT, ugcModuleParams);


        /** Ugc报错模块组件 */
        ViewModuleParams ugcErrorModuleParams = new ViewModuleParams();
        ugcErrorModuleParams.containerView = rootPanel.getUgcReportErrorContainer();
        ugcErrorModuleParams.rootView = rootPanel.getPanelRootLayout();
        ugcErrorModuleParams.view = rootPanel.getReferenceView();
        dispatchModuleParams(SubModule.SUB_UGC_REPORT_ERROR, ugcErrorModuleParams);

        /** Ugc详情页模块组件 */
        ViewModuleParams ugcDetatilModuleParams = new ViewModuleParams();
        ugcDetatilModuleParams.containerView = rootPanel.getUgcEventContainer();
        // The UGC event detail is also rooted in the page root layout, unlike the report and error
        // panels above, which use the panel root.
        ugcDetatilModuleParams.rootView = rootPanel.getPageRootLayout();
        ugcDetatilModuleParams.view = rootPanel.getReferenceView();
        dispatchModuleParams(SubModule.SUB_UGC_EVENT, ugcDetatilModuleParams);

        /** BUBBLE模块组件 */
        ViewModuleParams bubbleModuleParams = new ViewModuleParams();
        bubbleModuleParams.containerView = rootPanel.getBubbleContainer();
        // The bubble is rooted in the page root layout and, like the route prefer detail, gets no
        // reference view.
        bubbleModuleParams.rootView = rootPanel.getPageRootLayout();
        dispatchModuleParams(SubModule.SUB_BUBBLE, bubbleModuleParams);

        /** Guide模块组件 */
        ViewModuleParams guideModuleParams = new ViewModuleParams();
        guideModuleParams.containerView = rootPanel.getGuideContainer();
        guideModuleParams.rootView = rootPanel.getPageRootLayout();
        guideModuleParams.view = rootPanel.getReferenceView();
        dispatchModuleParams(SubModule.SUB_GUIDE, guideModuleParams);

        /** Setting模块组件 */
        ViewModuleParams settingModuleParams = new ViewModuleParams();
        settingModuleParams.containerView = rootPanel.getSettingContainer();
        // Setting uses its own container both as containerView and as rootView and sets no
        // reference view.
        settingModuleParams.rootView = rootPanel.getSettingContainer();
        dispatchModuleParams(SubModule.SUB_SETTING, settingModuleParams);

        /**
         * 行程面板模块
         * */
        addFutureTripPanel();

        /**
         * 附近搜索面板
         * */
        addNearbySearchPanel();

        // 长途刷新
        ViewModuleParams LongDistanceModuleParams = new ViewModuleParams();
        LongDistanceModuleParams.containerView = rootPanel.getLongDistanceContainer();
        // Long distance refresh follows the panel-level pattern: panel root layout plus reference
        // view.
        LongDistanceModuleParams.rootView = rootPanel.getPanelRootLayout();
        LongDistanceModuleParams.view = rootPanel.getReferenceView();
        dispatchModuleParams(SubModule.SUB_LONG_DISTANCE_REFRESH, LongDistanceModuleParams);

        ViewModuleParams offlineDownloadModuleParams = new ViewModuleParams();
        offlineDownloadModuleParams.containerView = rootPanel.getOfflineDownloadContainer();
        // Offline download is rooted in the page root layout and receives no reference view.
        offlineDownloadModuleParams.rootView = rootPanel.getPageRootLayout();
        dispatchModuleParams(SubModule.SUB_OFFLINE_DOWNLOAD, offlineDownloadModuleParams);
    }

    @Override
    public void onAfterLoading() {

    }

    private void addFutureTripPanel() {
        // Future trip params follow the panel-level pattern: its own container inside the panel
        // root layout, with the reference view.
        ViewModuleParams FutureTripModuleParams = new ViewModuleParams();
        FutureTripModuleParams.containerView = rootPanel.getFutureTripContainer();
        FutureTripModuleParams.rootView = rootPanel.getPanelRootLayout();
        FutureTripModuleParams.view = rootPanel.getReferenceView();
        dispatchModuleParams(SubModule.SUB_FUTURE_TRIP, FutureTripModuleParams);
    }

    private void addNearbySearchPanel() {
        ViewModuleParams NearbySearchPanelModuleParams = new ViewModuleParams();
        NearbySearchPanelModuleParams.containerView = rootPanel.getNearbySearchContainer();
        NearbySearchPanelModuleParams.rootView = rootPanel.getPanelRootLayout();
        NearbySearchPanelModuleParams.view = rootPanel.getReferenceView();
        dispatchModuleParams(SubModule.SUB_NEARBY_SEARCH_PANEL, NearbySearchPanelModuleParams);
    }

    public void initNormalView() {
        // Switches the bound view to its normal layout; initDelayView below does the same for the
        // delay layout, and both do nothing when no view is bound.
        if (rootPanel != null) {
            rootPanel.showNormalView();
        }
    }

    public void initDelayView() {
        if (rootPanel != null) {
            rootPanel.showDelayView();
        }
    }

    @Override
    public void onPanelExpand() {
        // Expand and collapse both run the base presenter's handling first and only then the
        // view's own handler, which is skipped when no view is bound.
        super.onPanelExpand();
        if (rootPanel != null) {
            rootPanel.handlePanelExpand();
        }
    }


    @Override
    public void onPanelCollapse() {
        super.onPanelCollapse();
        if (rootPanel != null) {
            rootPanel.handlePanelCollapse();
        }
    }

    @Override
    protected void releaseViews() {

    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState pageState) {
        // Base handling runs before the per-state dispatch; states without a case here, and
        // sub-modules not named in a branch, get nothing from this method.
        super.onPageStateChanged(pageType, pageState);
        switch (pageState) {
            // TAB_SUCCESS and LOADING share a branch: the multi banner is hidden first, then the
            // bubble, route prefer panel, UGC report and offline download receive the state.
            case  TAB_SUCCESS:
            case  LOADING:
                if (rootPanel != null) {
                    hideYellowBanner();
                }
                dispatchPageState(pageType, pageState, SubModule.SUB_BUBBLE, SubModule.SUB_ROUTE_PREFER_PANEL,
                        SubModule.SUB_UGC_REPORT, SubModule.SUB_OFFLINE_DOWNLOAD);
                break;
            case  PART_SUCCESS:
                // For PART_SUCCESS the state reaches the bubble, toolbox expansion, route prefer
                // panel and guide, while the UGC report and offline download do not receive it.
                dispatchPageState(pageType, pageState, SubModule.SUB_BUBBLE, SubModule.SUB_TOOLBOX_EXPANSION,
                        SubModule.SUB_ROUTE_PREFER_PANEL, SubModule.SUB_GUIDE);
                break;
            case  FAILURE:
                dispatchPageState(pageType, pageState, SubModule.SUB_BUBBLE, SubModule.SUB_ROUTE_PREFER_PANEL);
                // The online-to-offline dialog appears only when the route planner says switching
                // is possible and a view is bound; otherwise a failure only reaches the bubble and
                // route prefer panel.
                if (BNRoutePlaner.getInstance().canSwitchToOffline() && rootPanel != null) {
                    rootPanel.showOnlineToOfflineDialog();
                }
                break;
            case YAWING:
                // On YAWING the bubble and UGC report get the state, and a showing future trip
                // panel is hidden through resumeFutureTrip.
                dispatchPageState(pageType, pageState, SubModule.SUB_BUBBLE, SubModule.SUB_UGC_REPORT);
                resumeFutureTrip();
                break;

            default:
                break;
        }
    }

    @Override
    public void initSubModules() {
        // The only sub-module work in this hook is the offline data request; with no offline
        // module it does nothing.
        if (offlineDownloadModule != null) {
            offlineDownloadModule.requestOfflineData();
        }
    }

    @Override
    public void initLoadingView() {
        // Cancels the offline download; with no offline module this hook does nothing.
        if (offlineDownloadModule != null) {
            offlineDownloadModule.cancelDownload();
        }
    }

    private void refreshRoutePrefer() {
        // Refreshing route prefer means calling show again; both REFRESH_ROUTE_PREFER and
        // refreshPanelState reach it.
        if (routePreferModule != null) {
            routePreferModule.show();
        }
    }

    // Method to handle UGC events
    public void onUgcEvent(String currentEventId, boolean isPathSelected, Bundle bundle, boolean isOpen) {
        if (ugcModule != null) {
            // Hands the event id, the route-selected flag, the bundle and the open flag to the UGC
            // module unchanged, which opens its detail panel from the map.
            ugcModule.showUgcDetailPanelByMap(currentEventId, isPathSelected, bundle, isOpen);
        }
    }

    private void stopUgc() {
        if (ugcModule != null) {
            ugcModule.showReportPanel();
        }
    }

    /**
     * 展示UGC上报或者报错
     */
    private void showUgcReport() {
        // Any route plan mode other than 0 shows the global not-support string as a toast instead
        // of a panel; only mode 0 opens the UGC error panel.
        if (RouteResultUtils.getRoutePlanMode() != 0) {
            ToastUtil.showToast(viewContext.getContext(), DrawableUtils.getString(R.string.nsdk_string_global_not_support));
        } else {
            if (ugcModule != null) {
                ugcModule.showErrorPanel();
            }
        }
    }

    // Method to show Nearby Search
    private void showNearbySearch() {
        if (nearbySearchModule != null) {
            nearbySearchModule.showPanel();
        }
    }

    private void hideNearbySearch() {
        if (nearbySearchModule != null) {
            nearbySearchModule.hidePanel();
        }
    }


    @Override
    public void onDetach() {
        // Base detach runs first, then the UGC panels are suspended; onAttach mirrors this by
        // updating the UGC resume flag after the base attach.
        super.onDetach();
        if (ugcModule != null) {
            ugcModule.suspendPanels();
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        if (ugcModule != null) {
            ugcModule.updateResumeFlag();
        }
    }


    @Override
    public void onHide() {
        // Hiding the panel hides every transient overlay: bubble, banner, toolbox, nearby search, route
        // prefer, UGC panels and future trip. Each one is skipped if its module is null.
        super.onHide();
        //隐藏气泡
        if (bubbleModule != null) {
            bubbleModule.dismiss();
        }
        //隐藏黄条
        if (yellowBannerModule != null) {
            yellowBannerModule.hideMultiBanner();
        }
        if (toolboxModule != null) {
            toolboxModule.hideExpandedToolbox();
        }
        if (nearbySearchModule != null) {
            nearbySearchModule.hidePanel();
        }
        if (routePreferModule != null) {
            // Route prefer is released here rather than only hidden, the same call release()
            // makes.
            routePreferModule.releasePanel();
        }
        //关闭UGC面板
        if (ugcModule != null) {
            ugcModule.closeAllPanels();
        }
        if (futureTripModule != null) {
            futureTripModule.hidePanel();
        }
    }

    @Override
    public void release() {
        // Base release runs first; then the UGC panels close, the bubble resets and route prefer
        // is released, while the toolbox, nearby search, banner and future trip are left to
        // onHide.
        super.release();
        if (ugcModule != null) {
            ugcModule.closeAllPanels();
        }
        if (bubbleModule != null) {
            bubbleModule.reset();
        }
        if (routePreferModule != null) {
            routePreferModule.releasePanel();
        }
    }

    // Method to show toolbox
    private void showToolbox() {
        if (toolboxModule != null) {
            toolboxModule.showExpandedToolbox();
        }
    }

    // Method to hide toolbox
    private void hideToolbox() {
        if (toolboxModule != null) {
            toolboxModule.hideExpandedToolbox();
        }
    }

    // Method to request Nearby Search
    private void requestNearbySearch() {
        if (nearbySearchModule != null) {
            // Asks the nearby search module for its search request; showing the panel is a
            // separate Api type, SHOW_NEARBY_SEARCH.
            nearbySearchModule.requestNearbySearch();
        }
    }

    // Method to show offline download
    private void showOfflineDownload() {
        if (offlineDownloadModule != null) {
            // SHOW_OFFLINE_DOWNLOAD starts the download rather than only revealing a view, while
            // HIDE_OFFLINE_DOWNLOAD below only hides the view.
            offlineDownloadModule.startDownload();
        }
    }

    // Method to hide offline download
    private void hideOfflineDownload() {
        if (offlineDownloadModule != null) {
            offlineDownloadModule.hideOfflineView();
        }
    }

    /** The routes were calculated again: the preference and offline offers follow them. */
    public void refreshPanelState() {
        // Route prefer is refreshed before the offline data request, and each step is skipped on
        // its own when its module is null.
        refreshRoutePrefer();
        refreshOfflineDownload();
    }

    /** The calculation failed: the page's overlays go. */
    public void hidePanelState() {
        // Reuses onHide, so the base hide handling and every overlay step in onHide run.
        onHide();
    }

    // Whether the UGC detail panel is showing
    public boolean registerRouteData() {
        // Answers REGISTER_ROUTE_DATA; false when no UGC module is cached.
        return ugcModule != null && ugcModule.isDetailShowing();
    }

    // Whether the offline download view is showing
    public boolean registerRouteModel() {
        // False when no offline download module is cached.
        return offlineDownloadModule != null && offlineDownloadModule.isOfflineViewShowing();
    }

    public void initPanelType() {
        // Pauses the UGC detail; with no UGC module it does nothing.
        if (ugcModule != null) {
            ugcModule.pauseDetail();
        }
    }

    // Method to refresh offline download
    private void refreshOfflineDownload() {
        if (offlineDownloadModule != null) {
            // Repeats the same offline data request that initSubModules makes;
            // REFRESH_OFFLINE_DOWNLOAD and refreshPanelState both reach it.
            offlineDownloadModule.requestOfflineData();
        }
    }

}

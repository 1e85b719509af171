/*
 * Drives the center panel of the route-result page. It treats the root view as a
 * PanelLayouts.PanelViews and fetches the level, toolbox, notify-banner, long-distance,
 * nearby-search and yellow-banner controllers in initViews. It then gives each controller a
 * container view through dispatchModuleParams. Page-state changes arrive in onPageStateChanged and
 * go to one handler per state; these switch panel views, update the level module, and show or
 * remove the long-distance buttons based on the LongDistanceState singleton. Other modules reach
 * the panel through the ApiExecutor from createRouteData, which maps numeric api types either to
 * view lookups or to actions. The module fields stay null until initViews runs, so most callers
 * null-check them first.
 */
package com.baidu.navisdk.module.routeresult.view.panel.center;

import android.os.SystemClock;
import android.view.View;

import com.baidu.baidunavis.data.NavigationData;
import com.baidu.navisdk.R;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.module.ybanner.listener.RouteCarYBannerListener;
import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiExecutor;
import com.baidu.navisdk.module.routeresult.framework.api.ApiParam;
import com.baidu.navisdk.module.routeresult.framework.api.ApiResult;
import com.baidu.navisdk.module.routeresult.framework.message.MessageHandler;
import com.baidu.navisdk.module.routeresult.framework.message.RouteResultMessage;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceState;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ApiTypeConstants.ModuleApiTypes;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.module.level.LevelController;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module.params.NaviModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module.nearbysearch.NearbySearchController;
import com.baidu.navisdk.module.routeresult.view.support.module.notifybanner.NotifyBannerController;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.LongDistanceModule;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.ToolboxController;
import com.baidu.navisdk.module.routeresult.view.support.module.yellowbanner.RouteYellowBannerModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.ui.toast.DrawableUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class RoutePanelController extends PanelLayouts.BasePanel {

    private final static String TAG = RoutePanelController.class.getSimpleName();

    /**
     * The root view after one cast in the constructor; every view change goes through it, and it
     * is null only if a null root view was passed in.
     */
    private PanelLayouts.PanelViews panelViews;

    /**
     * 是否正在加载
     */
    private volatile boolean loading;

    /**
     * Sub-module controllers filled by initViews; each stays null if the module map has no entry
     * for it.
     */
    private LevelController levelModule;
    private ToolboxController toolboxModule;
    private NotifyBannerController notifyBannerModule;
    private LongDistanceModule longDistanceModule;
    private NearbySearchController nearbySearchModule;
    private RouteYellowBannerModule yellowBannerModule;

    private NavigationData navigationData;

    public RoutePanelController(PanelContract.ContractView rootView,
                                ConcurrentHashMap<RouteModule, SubModuleListener> moduleMap) {
        super(rootView, moduleMap);
        // Throws ClassCastException if rootView is not a PanelViews; a null rootView passes the
        // cast and leaves panelViews null.
        panelViews = (PanelLayouts.PanelViews) rootView;
    }

    @Override
    protected ApiExecutor createRouteData() {
        // The executor has two entry points: executeWithCallback answers queries by returning an
        // ApiResult, and execute performs actions that return nothing.
        return new ApiExecutor() {

            @Override
            public ApiResult executeWithCallback(Api api) {
                // A null api, or an api type not listed below, leaves this null, so callers must
                // handle a null result.
                ApiResult apiResult = null;
                if (api != null) {
                    switch (api.getApiType()) {
                        case 131074:
                            apiResult = createYellowBannerResult();
                            break;
                        case 131073:
                            apiResult = createLevelResult();
                            break;
                        case 131075:
                            apiResult = createLongDistanceResult();
                            break;
                        case 131092:
                            apiResult = createToolboxResult();
                            break;
                        case 131093:
                            apiResult = createNearbyResult();
                            break;
                        case 131094:
                            apiResult = createNotifyResult();
                            break;
                        case 131079:
                            apiResult = initPanelType();
                            break;
                        default:
                            break;
                    }

                }
                return apiResult;
            }

            @Override
            public void execute(Api api) {
                if (api != null) {
                    // Read once before the switch; only some cases use it, and each of those
                    // checks its shape itself.
                    ApiParam apiParam = api.getParam();
                    switch (api.getApiType()) {
                        case 131076:
                            // showTipFromApi ignores the call unless args is exactly an Integer
                            // followed by a String.
                            showTipFromApi(apiParam);
                            break;
                        case 131077:
                            // Three global tips are shown in this fixed order through the
                            // yellow-banner module; each call does nothing when that module is
                            // missing.
                            showGlobalTip(11);
                            showGlobalTip(12);
                            showGlobalTip(17);
                            break;
                        case 131078:
                            longDistanceModule.deselectAction();
                            break;
                        case 131080:
                            // The first argument must be a Boolean; it is unboxed and sets the
                            // toolbox visibility.
                            if (panelViews != null && apiParam != null && apiParam.args != null
                                    && apiParam.args.length > 0) {
                                boolean isShow = ((Boolean) apiParam.args[0]).booleanValue();
                                panelViews.setToolboxVisible(isShow);
                            }
                            break;
                        case 131081:
                            if (panelViews != null) {
                                panelViews.setLevelVisible(true);
                            }
                            break;
                        case 131088:
                            showGlobalTip(8);
                            break;
                        case 131089:
                        // Both api types fall through to the same notify-banner refresh.
                        case 131090:
                            notifyBannerModule.refresh();
                            break;
                        case 131091:
                            if (panelViews != null) {
                                panelViews.hideDownloadButtons();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };

    }

    @Override
    protected MessageHandler createRouteModel() {
        // The handler acts on no message and reports a null care-about set.
        return new MessageHandler() {
            @Override
            public <T extends RouteResultMessage> void handle(T message) {

            }
            @Override
            public CopyOnWriteArraySet<Integer> getCareAboutSet() {
                return null;
            }
        };
    }


    @Override
    protected void initViews() {
        // Each lookup is cast to its concrete controller type; a missing entry stays null, and an
        // entry of another type throws ClassCastException here.
        toolboxModule = (ToolboxController) RoutePanelController.this.getModuleController(RouteModule.TOOLBOX);
        levelModule = (LevelController) RoutePanelController.this.getModuleController(RouteModule.LEVEL);
        notifyBannerModule = (NotifyBannerController) RoutePanelController.this.getModuleController(RouteModule.NOTIFY_BANNER);
        longDistanceModule = (LongDistanceModule) RoutePanelController.this.getModuleController(RouteModule.LONG_DISTANCE);
        nearbySearchModule = (NearbySearchController) RoutePanelController.this.getModuleController(RouteModule.NEARBY_SEARCH);
        yellowBannerModule = (RouteYellowBannerModule) RoutePanelController.this.getModuleController(RouteModule.YELLOW_BANNER);
    }

    @Override
    protected void releaseViews() {

    }


    @Override
    public void onBeforeLoading() {
        BaseModuleParams levelParams = new BaseModuleParams();
        // The level module gets its container before loading starts, separately from the modules
        // wired in setupModuleParams; panelViews must be non-null here.
        levelParams.containerView = panelViews.getLevelContainer();
        dispatchModuleParams(SubModule.SUB_LEVEL, levelParams);
    }

    @Override
    public void setupModuleParams() {
        // Each sub-module gets a fresh params object whose containerView is the layout it mounts
        // into; which sub-module goes with which getter is fixed here.
        BaseModuleParams toolboxParams = new BaseModuleParams();
        toolboxParams.containerView = panelViews.getBottomLinearLayout();
        dispatchModuleParams(SubModule.SUB_TOOLBOX_PACK_UP, toolboxParams);

        BaseModuleParams notifyParams = new BaseModuleParams();
        notifyParams.containerView = panelViews.getLongDistanceFrame();
        dispatchModuleParams(SubModule.SUB_NOTIFY_BANNER, notifyParams);

        // The long-distance button module also needs navigation data, so it gets NaviModuleParams
        // instead of BaseModuleParams.
        NaviModuleParams longDistanceParams = new NaviModuleParams();
        longDistanceParams.containerView = panelViews.getTopLinearLayout();
        longDistanceParams.navi = navigationData;
        dispatchModuleParams(SubModule.SUB_LONG_DISTANCE_BUTTON, longDistanceParams);

        BaseModuleParams nearbySearchParams = new BaseModuleParams();
        nearbySearchParams.containerView = panelViews.getToolboxFrame();
        dispatchModuleParams(SubModule.SUB_NEARBY_SEARCH_FILTER, nearbySearchParams);

        BaseModuleParams yellowBannerParams = new BaseModuleParams();
        yellowBannerParams.containerView = panelViews.getNearbyFrame();
        dispatchModuleParams(SubModule.SUB_SINGLE_YELLOW_BANNER, yellowBannerParams);

        BaseModuleParams nearbySearchFilterPanelParams = new BaseModuleParams();
        nearbySearchFilterPanelParams.containerView = panelViews.getToolboxFrame();
        dispatchModuleParams(SubModule.SUB_NEARBY_SEARCH_FILTER, nearbySearchFilterPanelParams);
    }

    @Override
    public void onAfterLoading() {

    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState state) {
        // The base class sees every state first; states with no case here, such as ALL_SUCCESS,
        // then do nothing more.
        super.onPageStateChanged(pageType, state);
        switch (state) {
            case LOADING:
                onLoading(pageType);
                break;
            case TAB_SUCCESS:
                onTabSuccess(pageType);
                break;
            case PART_SUCCESS:
                onPartSuccess(pageType);
                break;
            case FAILURE:
                onFailure(pageType);
                break;
            case YAWING:
                onYawing(pageType);
                break;
            case YAWING_SUCCESS:
                onYawingSuccess(pageType);
                break;
            case ENTER_LIGHT_NAV:
                onEnterLightNav(pageType);
                break;
            default:
                break;
        }
    }

    private void onLoading(PageType pageType) {
        if (panelViews != null) {
            // On loading, nearby search is forced visible, old yellow banners and tips are
            // cleared, and the long-distance buttons are taken down (false); only the single
            // yellow-banner sub-module is told about the loading state.
            panelViews.setNearbySearchVisible(true);
            panelViews.showPageLoading(pageType);
            initDelayView();
            updateLongDistanceActions(false);
            dispatchPageState(pageType, PageState.LOADING, SubModule.SUB_SINGLE_YELLOW_BANNER);
        }
        // The level update runs even when panelViews is null.
        initSubModules();
    }

    private void onTabSuccess(PageType pageType) {
        // Stamped with elapsedRealtime, a monotonic clock that wall-clock changes do not move,
        // before the height check reads the same singleton.
        LongDistanceState.getInstance().lastRouteSuccessTime = SystemClock.elapsedRealtime();
        updateCenterHeight();
        updateLongDistanceActions(true);

        if (panelViews != null) {
            // Nearby search shows only while the route can be edited.
            panelViews.setNearbySearchVisible(viewContext.isRouteEditable());
            panelViews.showPageSuccess(pageType);
        }
        initSubModules();
    }

    private void onPartSuccess(PageType pageType) {
        if (panelViews != null) {
            panelViews.setNearbySearchVisible(viewContext.isRouteEditable());
            panelViews.showPageSuccess(pageType);
        }
        if (yellowBannerModule != null) {
            // On part success the banners for the selected route are shown again, and only the
            // notify-banner sub-module hears about PART_SUCCESS.
            yellowBannerModule.showBannerForRoute(viewContext.getSelectedRouteIndex());
        }

        initSubModules();
        dispatchPageState(pageType, PageState.PART_SUCCESS, SubModule.SUB_NOTIFY_BANNER);
    }

    private void onFailure(PageType pageType) {
        if (panelViews != null) {
            // On failure the view is rendered through showPartSuccess and the long-distance
            // buttons are taken down.
            panelViews.showPartSuccess(pageType);
        }
        updateLongDistanceActions(false);
    }

    private void onYawing(PageType pageType) {
        if (panelViews != null) {
            // Yawing is rendered through showPageFailure; nothing else changes.
            panelViews.showPageFailure(pageType);
        }
    }

    private void onYawingSuccess(PageType pageType) {
        // Yaw success follows tab success, but it first clears the yellow banners, skips
        // initSubModules, and tells only the long-distance sub-module.
        initDelayView();
        LongDistanceState.getInstance().lastRouteSuccessTime = SystemClock.elapsedRealtime();
        updateCenterHeight();
        updateLongDistanceActions(true);

        if (panelViews != null) {
            panelViews.setNearbySearchVisible(viewContext.isRouteEditable());
            panelViews.showPageSuccess(pageType);
        }
        dispatchPageState(pageType, PageState.YAWING_SUCCESS, SubModule.SUB_LONG_DISTANCE_BUTTON);
    }

    private void onEnterLightNav(PageType pageType) {

    }

    public void setPanelVisible(boolean isVisibility) {
        if (panelViews != null && panelViews.getYellowBannerView() != null) {
            // The visibility goes to the yellow banner view's engine-driven setter; nothing
            // happens if that view is absent.
            panelViews.getYellowBannerView().setVisibilityFromEngine(isVisibility);
        }
    }

    // 中部空间不足时，工具箱只显示更多按钮
    private void updateCenterHeight() {
        // Runs only when the page callback supplies a head view; otherwise the toolbox keeps its
        // current mode.
        if (viewContext != null && viewContext.getCallback() != null) {
            View mapLogo = viewContext.getCallback().getHeadView();
            if (mapLogo != null && panelViews != null) {
                int mapLogoHeight = mapLogo.getHeight();
                int emptyTopHeight = panelViews.getEmptyTopView() == null ? 0 : panelViews.getEmptyTopView().getHeight();
                int screenHeight = ScreenUtils2.getInstance().getHeightPixels()
                        - ScreenUtils2.getInstance().dip2px(viewContext.getTopOffset());
                int bottomHeight = ScreenUtils2.getInstance()
                        .dip2px(RouteResultDimens.contentWidth + RouteResultDimens.paddingSmall);
                int toolboxMarginTop = DrawableUtils.getDimensionPixelSize(R.dimen.navi_dimens_6dp);
                // Example: if 42dp is 126px, 4dp is 12px and 6dp is 18px, a screen height of 1900
                // minus a logo of 200, a bottom of 300, an empty top of 0 and a margin of 18 gives
                // 1382; with long distance, 1382 - 24 - 380 - 507 - 12 = 459 is not below 0, so
                // the full toolbox stays.
                int RCHeight = screenHeight - mapLogoHeight - bottomHeight - emptyTopHeight - toolboxMarginTop;
                int toolboxMargin = DrawableUtils.getDimensionPixelSize(R.dimen.navi_dimens_4dp);
                // Three rows of 42dp plus 2px for dividers bound the toolbox; long distance
                // reserves four rows plus 3px.
                int toolboxMaxHeight = DrawableUtils.getDimensionPixelSize(R.dimen.navi_dimens_42dp) * 3 + 2;
                int LDHeight = 0;
                if (LongDistanceState.getInstance().isLongDistance) {
                    LDHeight = DrawableUtils.getDimensionPixelSize(R.dimen.navi_dimens_42dp) * 4 + 3;
                }
                int dowloadHeight = DrawableUtils.getDimensionPixelSize(R.dimen.navi_dimens_4dp);
                // True means the room left is negative; with RCHeight 900 in the example above,
                // 900 - 923 = -23, and the toolbox then shows only its more button.
                boolean isNotNeedHide = RCHeight - toolboxMargin * 2 - toolboxMaxHeight - LDHeight - dowloadHeight < 0;

                setToolboxMoreOnly(isNotNeedHide);
            }
        }

    }

    /**
     * Answers api 131092 with the notify-banner view; this and the other view lookups below return
     * null rather than an ApiResult when panelViews is null.
     */
    private ApiResult createToolboxResult() {
        if (panelViews == null) {
            return null;
        }
        return new ApiResult(panelViews.getNotifyBannerView());
    }

    /**
     * Answers api 131073 with the level view.
     */
    private ApiResult createLevelResult() {
        if (panelViews == null) {
            return null;
        }
        return new ApiResult(panelViews.getLevelView());
    }

    /**
     * Answers api 131093 with the nearby-search view.
     */
    private ApiResult createNearbyResult() {
        if (panelViews == null) {
            return null;
        }
        return new ApiResult(panelViews.getNearbySearchView());
    }

    /**
     * Answers api 131094 with the long-distance view.
     */
    private ApiResult createNotifyResult() {
        if (panelViews == null) {
            return null;
        }
        return new ApiResult(panelViews.getLongDistanceView());
    }

    /**
     * Answers api 131075 with the toolbox view.
     */
    private ApiResult createLongDistanceResult() {
        if (panelViews == null) {
            return null;
        }
        return new ApiResult(panelViews.getToolboxView());
    }

    public void setYellowBannerVisible(boolean visible) {
        if (yellowBannerModule != null && viewContext != null) {
            // The selected route index picks which route's banner changes; the call needs both the
            // module and viewContext.
            yellowBannerModule.setRouteBannerVisible(viewContext.getSelectedRouteIndex(), visible);
        }
    }

    public void initDelayView() {
        if (yellowBannerModule != null) {
            // Clears the tip before removing every banner; it runs on loading and on yaw success
            // so banners from the previous route do not remain.
            yellowBannerModule.hideTip();
            yellowBannerModule.removeBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toolboxModule != null) {
            // The traffic item is refreshed on each resume, after the base resume.
            toolboxModule.refreshTrafficItem();
        }
    }

    @Override
    public void onHide() {
        // Long-distance state and its dialog are cleared only in long-distance mode, and before
        // the base onHide runs.
        if (LongDistanceState.getInstance().isLongDistance) {
            if (longDistanceModule != null) {
                longDistanceModule.resetLongDistance();
                longDistanceModule.dismissRefreshDialog();
            }
        }
        // The notify banner is refreshed on every hide, in any mode.
        if (notifyBannerModule != null) {
            notifyBannerModule.refresh();
        }
        super.onHide();
    }

    @Override
    public void release() {
        // The views are released first and the long-distance module second; the base release runs
        // last.
        if (panelViews != null) {
            panelViews.release();
        }
        if (longDistanceModule != null) {
            longDistanceModule.release();
        }
        super.release();
    }

    @Override
    public void onPanelExpand() {
        super.onPanelExpand();
        // Expanding hides the long-distance buttons and the selected route's yellow banner;
        // collapsing below reverses the banner and calls showSecondaryViews.
        hideSecondaryViews();
        setYellowBannerVisible(false);
    }

    @Override
    public void onPanelCollapse() {
        super.onPanelCollapse();
        showSecondaryViews();
        setYellowBannerVisible(true);
    }

    @Override
    public void onSubPanelSelected(int routeIndex) {
        super.onSubPanelSelected(routeIndex);
        // The banner update needs route data that is at least partly ready, while the toolbox
        // scroll and the long-distance selection run in every state.
        if (viewContext.getPageState() == PageState.PART_SUCCESS ||
                viewContext.getPageState() == PageState.ALL_SUCCESS) {
            updateLevelForRoute(routeIndex);
        }
        registerRouteData();
        updateLongDistanceForRoute(routeIndex);
    }

    private ApiResult createYellowBannerResult() {
        // -1 marks a missing yellow-banner module, which is different from a route with 0 banners.
        int yellowBannerCount = -1;
        if (yellowBannerModule != null) {
            yellowBannerCount = yellowBannerModule.getYellowBannerCount(viewContext.getSelectedRouteIndex());
        }
        return new ApiResult(yellowBannerCount);
    }

    private void updateLevelForRoute(int index) {
        if (yellowBannerModule != null) {
            yellowBannerModule.showBannerForRoute(index);
        }
    }

    private void updateLongDistanceForRoute(int index) {
        if (longDistanceModule != null) {
            longDistanceModule.selectRoute(index);
        }
    }

    public void registerRouteData() {
        if (toolboxModule != null) {
            toolboxModule.scrollToCurrentRoute();
        }

    }

    public int registerRouteModel() {
        // Banner count from the module, or 0 when the module is missing.
        return yellowBannerModule != null ? yellowBannerModule.getBannerCount() : 0;

    }

    public void showTip(int tagType, String tipContent) {
        if (yellowBannerModule != null) {
            yellowBannerModule.showTip(tagType, tipContent);
        }
    }

    public void showGlobalTip(int type) {
        if (yellowBannerModule != null) {
            yellowBannerModule.showGlobalTip(type);
        }
    }

    public void setNearbySearchAvailable(boolean isAvailable) {
        if (nearbySearchModule != null) {
            nearbySearchModule.setFilterAvailable(isAvailable);
            if (panelViews != null && !isAvailable) {
                panelViews.setHeadView(panelViews.getToolboxFrame());
            }
        }
    }

    public void setToolboxAvailable(boolean isAvailable) {
        if (panelViews != null) {
            panelViews.setLevelVisible(isAvailable);
            if (panelViews != null && !isAvailable) {
                panelViews.setHeadView(panelViews.getToolboxButton());
            }
        }
    }

    private void showTipFromApi(ApiParam apiParam) {
        // Valid only with exactly two args, an Integer tag type and then String content; isEmpty
        // is checked before args is read, and anything else is ignored.
        boolean isInvalid = apiParam == null || apiParam.isEmpty()
                || apiParam.args.length != 2
                || !(apiParam.args[0] instanceof Integer)
                || !(apiParam.args[1] instanceof String);
        if (isInvalid) {
            return;
        }
        if (yellowBannerModule != null) {
            yellowBannerModule.showTip((Integer) apiParam.args[0], (String) apiParam.args[1]);
        }
    }

    public boolean showTipWithAction(int type, String updateContent, int actionRes,
                                     String actionMsg, RouteCarYBannerListener listener) {
        // Returns false when there is no banner module, otherwise whatever the module reports.
        if (yellowBannerModule == null) {
            return false;
        }
        return yellowBannerModule.showTipWithAction(type, updateContent, actionRes, actionMsg, listener);
    }

    private void updateLongDistanceVisibility(boolean visible) {
        // Starts as "removal requested"; for example, an auto plan with no ETA and no truck route
        // hides the view and removes it even when visible is true, but only if the module exists.
        boolean hasRemoved = !visible;
        if (viewContext.isAutoPlan()) {
            if (viewContext.isEtaShown() || viewContext.isTruckRoute()) {
                if (longDistanceModule != null) {
                    longDistanceModule.setViewVisible(visible);
                }
            } else {
                if (longDistanceModule != null) {
                    longDistanceModule.setViewVisible(false);
                    hasRemoved = true;
                }
            }
        } else {
            if (longDistanceModule != null) {
                longDistanceModule.setViewVisible(visible);
            }
        }

        if (hasRemoved) {
            // Removing only resets the head view, so it also runs when longDistanceModule is null
            // and visible was false.
            removeLongDistanceFromMap();
        }
    }

    private void removeLongDistanceFromMap() {
        if (panelViews != null) {
            // Points the head view back at the top linear layout, the container that
            // setupModuleParams gave the long-distance buttons.
            panelViews.setHeadView(panelViews.getTopLinearLayout());
        }
    }

    private void updateLongDistanceActions(boolean setCurrentRoute) {
        NavLogUtils.logDebug(TAG, "updateLongDisActions --> " + "isLongDistance = " + LongDistanceState.getInstance().isLongDistance
                + ", show = " + setCurrentRoute);
        // Shown only when the route is long-distance and the caller passes true; loading and
        // failure pass false, so the buttons are hidden there even in long-distance mode.
        boolean visibility = LongDistanceState.getInstance().isLongDistance && setCurrentRoute;
        updateLongDistanceVisibility(visibility);
        if (visibility) {
            // The action at index 0 is preselected each time the buttons become visible.
            longDistanceModule.updateSelectedAction(0);
        }
    }

    private void refreshLongDistance() {
        if (longDistanceModule == null || viewContext.isPageUnavailable()) {
            return;
        }

        NavLogUtils.logDebug(TAG, "updateLongDisActions: isLongDistance --> " + LongDistanceState.getInstance().isLongDistance);
        if (LongDistanceState.getInstance().isLongDistance) {
            updateLongDistanceVisibility(true);
            longDistanceModule.updateSelectedAction(0);
        } else {
            updateLongDistanceVisibility(false);
        }

    }

    @Override
    public void initSubModules() {
        // Only the level module is refreshed here.
        if (levelModule != null) {
            levelModule.update();
        }
    }

    @Override
    void initLoadingView() {
        // The log string is built only when debug logging is on.
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "jumpToOfflineDownloadPage --> click download btn!!!");
        }

        if (viewContext != null) {
            // Posts the offline-download api through the page with an empty array of extra apis;
            // nothing happens without a viewContext.
            viewContext.addApi(new ModuleViewBinder(ModuleApiTypes.SHOW_OFFLINE_DOWNLOAD), new Api[0]);
        }
    }


    public ApiResult initPanelType() {
        // Answers api 131079 with whether the expanded toolbox is visible, or false without a
        // toolbox.
        if (toolboxModule != null) {
            return new ApiResult(toolboxModule.isExpandedVisible());
        }
        return new ApiResult(false);
    }

    public void isModuleMapEmpty() {
        if (panelViews != null) {
            // Only the yellow banner view is hidden; no module state changes.
            panelViews.hideYellowBanner();
        }
    }

    public void showTopPanel() {
        if (panelViews != null) {
            // Only the toolbox buttons are hidden.
            panelViews.hideToolboxButtons();
        }
    }

    public void hideSecondaryViews() {
        if (panelViews != null) {
            // Called on panel expand; only the long-distance buttons are hidden.
            panelViews.hideLongDistanceButtons();
        }
    }

    public void showSecondaryViews() {
        if (panelViews != null) {
            // Called on panel collapse; it hides the nearby-search buttons.
            panelViews.hideNearbySearchButtons();
        }
    }

    /**
     * 设置工具箱是否只显示更多按钮
     *
     * @param isAvailable true ，只显示更多按钮
     */
    private void setToolboxMoreOnly(boolean isAvailable) {
        if (toolboxModule != null) {
            // True limits the toolbox to its more button; it is set from the height check in
            // updateCenterHeight.
            toolboxModule.setOnlyShowMoreBtn(isAvailable);
        }
    }

    @Override
    int initNormalView() {
        // Without a toolbox the fallback status is 2.
        return toolboxModule != null ? toolboxModule.getPackedUpStatus() : 2;
    }

    /** A tap on the bare map folds the opened toolbox. */
    public void onMapBlankClicked() {
        // Folds the toolbox only when it is open, so a blank tap with a closed toolbox does
        // nothing.
        if (toolboxModule != null && toolboxModule.isExpandedVisible()) {
            toolboxModule.hideExpandedToolbox();
        }
    }

    /** Height of the yellow tip on screen, 0 when none shows. */
    public int getTipHeight() {
        // Looks up the tip container by id in the content view on each call, so the height
        // reflects the current layout.
        View tip = panelViews != null && panelViews.getContentView() != null
                ? panelViews.getContentView().findViewById(R.id.yellow_banner_container) : null;
        // Gone, invisible or missing tips count as 0.
        return tip != null && tip.getVisibility() == View.VISIBLE ? tip.getHeight() : 0;
    }

    public boolean isRouteDetailShown() {
        // The first result must be a Boolean; a null result, an empty results array or any other
        // type gives false.
        ApiResult apiResult = this.viewContext.executeApi(new ModuleViewBinder(ModuleApiTypes.REGISTER_ROUTE_DATA));
        if (apiResult != null && apiResult.results != null && apiResult.results.length != 0) {
            if (apiResult.results[0] instanceof Boolean) {
                return ((Boolean) apiResult.results[0]).booleanValue();
            }
        }
        return false;
    }
}

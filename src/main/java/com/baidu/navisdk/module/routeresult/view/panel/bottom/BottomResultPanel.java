/*
 * View for the bottom panel of the route result page. It finds its child views when scrolling
 * starts, asks the presenter to append cards when scrolling ends, and switches between a loading
 * view and the card container as the presenter reports loading, tab success or failure. On failure
 * it picks an error message from the route count code and the GPS, location and network state, may
 * show a toast, and binds a retry button that requests a new route. The hasLocationError flag is
 * shared between message selection and the toast decision, so they must run in that order.
 */
package com.baidu.navisdk.module.routeresult.view.panel.bottom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.common.RoutePlanTimeHolder;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.util.location.NaviLocationManager;
import com.baidu.navisdk.util.location.GpsStatusChecker;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.RoutePlanTime;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.module.routeresult.view.RouteCardPreloader;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.panel.bottom.bottompanel.BNRRCardLayout;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.ui.widget.BNLoadingView;
import com.baidu.navisdk.ui.widget.BNResultErrorView;

public class BottomResultPanel extends BottomPanelBases.BottomCardBase {

    private static final String TAG = BottomResultPanel.class.getSimpleName();

    private LinearLayout container;
    private FrameLayout tabsContainer;
    private View bottomPanelView;
    /**
     * Set by the cast in setPresenter, where a presenter of any other type throws
     * ClassCastException.
     */
    private BottomPanelBases.BottomBasePanel bottomPresenter;
    private BNRRCardLayout cardLayout;
    private BNLoadingView loadingView;

    public BottomResultPanel(final RouteResultPage viewContext) {
        super(viewContext);
    }

    @Override
    public void setPresenter(PanelContract.ContractCallback panelCallback) {
        super.setPresenter(panelCallback);
        this.bottomPresenter = (BottomPanelBases.BottomBasePanel) panelCallback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nsdk_layout_route_result_page_bottom;
    }

    @Override
    protected void initViews() {
        // When the preloader reports the bottom panel as loaded, its cached root becomes
        // panelView; its loading view is reused only if that root is not null.
        if (RouteCardPreloader.isBottomPanelLoaded()) {
            panelView = (ViewGroup) RouteCardPreloader.bottomCardRootView;
            if (panelView != null) {
                loadingView = RouteCardPreloader.loadingView;
            }
        }
    }

    @Override
    protected void bindData(Object o) {
    }

    @Override
    public void onScrollStart() {
        // Child views are resolved here rather than in initViews, so getCardLayout and the other
        // getters return null until the first scroll start.
        container = (LinearLayout) findViewById(R.id.route_bottom_collection);
        tabsContainer = (FrameLayout) findViewById(R.id.route_tabs_container);
        bottomPanelView = findViewById(R.id.page_bottom_panel_view);
        cardLayout = (BNRRCardLayout) findViewById(R.id.bottom_card_layout);
    }

    @Override
    public void onScrollEnd() {
        // Requires setPresenter to have run first.
        bottomPresenter.initLoadingView();
    }

    @Override
    FrameLayout resolvePanelType() {
        return tabsContainer;
    }

    @Override
    BNRRCardLayout getCardLayout() {
        return cardLayout;
    }

    @Override
    View getBottomPanelView() {
        return bottomPanelView;
    }

    @Override
    void onLoadingPage(PageType pageType) {
        showLoading();
        // Loading also leaves base map mode, collapsing the panel first.
        if (viewContext != null && viewContext.isInBaseMapMode()) {
            viewContext.collapsePanel();
            viewContext.setBaseMapMode(false);
        }
        setViewVisibility(container, View.GONE);
    }

    /**
     * 显示等待布局
     */
    private void showLoading() {
        if (null != loadingView) {
            int height;
            ScreenUtils2 screenUtils2 = ScreenUtils2.getInstance();
            // The height is one dp above the side panel width when routes are editable, otherwise
            // one dp above the bottom panel height, converted to pixels.
            if (viewContext.isRouteEditable()) {
                height = screenUtils2.dip2px(RouteResultDimens.sidePanelWidth + 1);
            } else {
                height = screenUtils2.dip2px(RouteResultDimens.bottomPanelHeight + 1);
            }
            loadingView.setLoadState(1);
            // Assumes the loading view already has layout params; only their height is changed.
            ViewGroup.LayoutParams params = loadingView.getLayoutParams();
            params.height = height;
            loadingView.setLayoutParams(params);
            setViewVisibility(loadingView, View.VISIBLE);
        }
    }

    @Override
    void onTabPage(PageType pageType) {
        if (null != loadingView) {
            loadingView.setLoadState(2);
            setViewVisibility(loadingView, View.GONE);
        }
        setViewVisibility(container, View.VISIBLE);
    }

    /**
     * isValidVisibility sets this flag, and onFailurePage reads it straight afterwards to decide
     * on the toast.
     */
    private boolean hasLocationError = false;

    /**
     * 根据定位服务、定位结果与网络状态返回错误提示
     *
     * @param err_type 错误码
     */
    private String isValidVisibility(int err_type) {
        // The flag starts true and is cleared only for the GPS-off and failed-location cases. The
        // checks run in order, so GPS off wins, and the network message appears only when neither
        // earlier case matched.
        hasLocationError = true;
        String desc_info = "路线规划失败,";
        if (!GpsStatusChecker.getInstance().isGpsEnabled(AppContextHolder.getInstance().getContext())) {
            desc_info = "定位服务未开启,";
            hasLocationError = false;
        } else if (err_type == 572 && !isLocationAvailable()) {
            desc_info = "定位失败,";
            hasLocationError = false;
        } else if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            desc_info = "网络不畅,";
        }
        return desc_info;
    }

    private boolean isLocationAvailable() {
        final LocationData curLocation = NaviLocationManager.getInstance().getCurrentLocation();
        // A missing location, or a latitude or longitude at or below zero, counts as unavailable.
        return !(curLocation == null || curLocation.latitude <= 0 || curLocation.longitude <= 0);
    }

    /**
     * 是否不是超时错误
     *
     * @param err_type 网络返回错误码
     */
    private boolean isNotTimeoutError(int err_type) {
        // Returns false only for code 9000.
        boolean isNotTimeout = true;
        switch (err_type) {
            case 9000:
                isNotTimeout = false;
                break;
            default:
                break;
        }
        return isNotTimeout;
    }

    /**
     * 是否是可重试的错误
     *
     * @param err_type 网络返回错误码
     */
    private boolean isRecoverableError(int err_type) {
        // Returns false for 419, 530 and 531, and true for every other code.
        boolean noChance = true;
        switch (err_type) {
            case 419:
            case 530:
            case 531:
                noChance = false;
                break;
            default:
                break;
        }
        return noChance;
    }


    @Override
    void onFailurePage(PageType pageType) {
        // Runs first, so that the loading view is found and its retry button bound before the view
        // is shown.
        setupLoadingViewRetry();
        if (null != loadingView) {
            loadingView.setLoadState(3);
            setViewVisibility(loadingView, View.VISIBLE);
            int routeCountResult = viewContext.getRouteCount();
            String errorMsg = RouteResultUtils.getErrorMessage(routeCountResult);
            switch (routeCountResult) {
                // When the route count is 3, the error message is computed but never set.
                case 3:
                    break;
                default:
                    // Keeps the last four digits before the codes are compared; for example, 10572
                    // becomes 572.
                    routeCountResult %= 10000;
                    if (isRecoverableError(routeCountResult)) {
                        String error_info = isValidVisibility(routeCountResult);
                        // The toast with the general message appears unless the GPS or location
                        // check cleared the flag.
                        if (hasLocationError) {
                            MToast.show(viewContext.getActivity(), errorMsg);
                        }
                        if (null != loadingView) {
                            // The flag passed with the message is false only for code 9000.
                            loadingView.setErrorMessage(error_info, isNotTimeoutError(routeCountResult));
                        }
                    } else {
                        if (null != loadingView) {
                            loadingView.setErrorMessage(errorMsg, false);
                        }
                    }
                    break;
            }
        }
        setViewVisibility(container, View.GONE);
    }

    @Override
    int getCardLayoutHeight() {
        // A fixed height, independent of the card layout's contents.
        return 160;
    }

    @Override
    public void onHide() {
        super.onHide();
        // The retry listener is bound again whenever the panel hides.
        setupLoadingViewRetry();
    }

    private void setupLoadingViewRetry() {
        if (loadingView == null) {
            // Looks the view up when the preloader did not supply it, and returns without binding
            // if it is still missing.
            loadingView = (BNLoadingView) findViewById(R.id.route_loading_view);
        }
        if (loadingView == null) {
            return;
        }
        // The error view is expected inside the loading view.
        BNResultErrorView errorView = (BNResultErrorView) loadingView.findViewById(R.id.route_error_view);
        errorView.setRepeatButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug("LoadingView", "click repeat btn,mViewContext.getFutureTripTime():" + viewContext.getRoutePlanTime());
                }
                int entrySrc = BNRoutePlaner.getInstance().getEntry();
                // Entry 43 first copies the page's plan time into the shared holder and then
                // requests with entry 43; every other entry re-requests with entry 4.
                if (entrySrc == 43) {
                    RoutePlanTime time = viewContext.getRoutePlanTime();
                    RoutePlanTimeHolder.getInstance().setRoutePlanTime(time);
                    viewContext.requestRouteByEntry(43);
                } else {
                    viewContext.requestRouteByEntry(4);
                }
            }
        });
    }


    @Override
    public void release() {
        if (null != cardLayout) {
            cardLayout.refresh();
        }
        // Release returns the view to the loading state before the base release.
        onLoadingPage(PageType.NORMAL);
        super.release();
    }
}

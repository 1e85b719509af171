/*
 * Manages the yellow notice banners on the route result page: a single banner strip for the
 * selected route and an expandable panel that lists several banners. enterSubModuleWith must run
 * first. It builds the YBannerManager, the listeners and the banner callback, and it places the
 * manager's view in the single-banner container. Most public methods check bannerManager for null,
 * and several also rely on bannerContainer, which is set at that point. The multi-banner panel is
 * rebuilt on each showMultiBanner call. It is hidden by a tap on its view, by an isVisible query
 * or by a voice event whose status is START. onExit destroys the manager and unregisters from the
 * event bus.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.yellowbanner;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.core.eventbus.EventBusImpl;
import com.baidu.navisdk.module.routeresult.framework.api.ApiResult;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.module.routeresult.params.voice.VoiceEvent;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module.params.ViewModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.ybanner.control.YBannerManager;
import com.baidu.navisdk.module.ybanner.listener.RouteCarYBannerListener;
import com.baidu.navisdk.module.ybanner.listener.view.YBannerViewListener;
import com.baidu.navisdk.module.ybanner.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.ybanner.model.RouteModel;
import com.baidu.navisdk.module.ybanner.model.RouteYBannerMultiParams;
import com.baidu.navisdk.module.ybanner.view.RouteYBannerMultiView;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.NetworkUtils;

import java.util.ArrayList;

/**
 * 功能：黄条分发控制器
 * 类型： 普通子模块
 */
public class RouteYellowBannerModule extends BaseSubModule implements EventBus2.EventListener2{
    /**
     * Also returned by getName, so it serves as this module's name as well as its log tag.
     */
    private static final String TAG = RouteYellowBannerModule.class.getSimpleName();

    private RouteModel routeData;
    private BaseModuleParams singleBannerHolder;
    private ViewGroup bannerContainer;
    private YBannerManager bannerManager;
    private ViewModuleParams multiBannerParams;
    private View multiBannerView;
    /**
     * Replaced by a new instance on each showMultiBanner call, and null until the first one.
     */
    private RouteYBannerMultiView multiBannerController;
    private View.OnClickListener bannerClickListener;
    private YBannerManager.BannerCallback bannerCallback;
    private YBannerViewListener bannerViewListener;

    /**
     * Registers for VoiceEvent only; onExit removes the registration.
     */
    public RouteYellowBannerModule(RouteResultPage viewContext) {
        super(viewContext);
        EventBus2.getInstance().register(this, VoiceEvent.class,
                new Class[0]);
    }

    /**
     * Order matters here. initBannerListeners asks bannerManager for the banner callback, so the
     * manager is built first. Every entry replaces any earlier manager with a fresh one.
     */
    @Override
    public void enterSubModuleWith(SubModule subModule, Object object) {
        singleBannerHolder = getModuleParams(SubModule.SUB_SINGLE_YELLOW_BANNER);
        this.routeData = viewContext.getRouteDetailModel();
        bannerManager = new YBannerManager(viewContext.getActivity(), viewContext.getRouteDetailModel());
        initBannerListeners();
        bannerManager.setViewListener(bannerViewListener);
        attachSingleBanner();
    }

    private void attachSingleBanner() {
        singleBannerHolder = getModuleParams(SubModule.SUB_SINGLE_YELLOW_BANNER);
        bannerContainer = singleBannerHolder.containerView;
        View mChildView = bannerManager.getView();
        bannerContainer.setVisibility(View.VISIBLE);
        // view的parent如果不清空,addview会报错
        if (mChildView != null && mChildView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mChildView.getParent();
            parent.removeAllViews();
        }
        if (mChildView != null) {
            // The container is emptied first so that it holds only the manager's current view.
            bannerContainer.removeAllViews();
            bannerContainer.addView(mChildView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void initBannerListeners() {
        // The click listener is built once and reused, but the view listener and the banner
        // callback below are rebuilt on every call.
        if (bannerClickListener == null) {
            bannerClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 收起多信息黄条
                    hideMultiBanner();
                }
            };
        }
        bannerViewListener = new YBannerViewListener() {
            @Override
            public boolean isBaseMapMode() {
                return viewContext != null && viewContext.isInBaseMapMode();
            }

            @Override
            public void onBannerUpdate() {
            }

            @Override
            public void scrollPanelToTop() {
                if (viewContext != null) {
                    viewContext.setPanelScrollStatus(PageScrollStatus.TOP, false);
                }
            }

            @Override
            public void onRequestRoutePlan() {
                if (viewContext != null) {
                    viewContext.requestRouteByEntry(24);
                }
            }

            /**
             * 是否车限行信息位于前两个位置
             */
            @Override
            public boolean checkVehicleLimitAtTopTwo() {
                boolean ret = isVehicleLimitAtTopTwo();
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "isVehicleLimitAtTopTwo --> ret = " + ret);
                }
                return ret;
            }

            @Override
            public void onBannerStateChanged(boolean state) {
                if (viewContext != null) {
                    viewContext.setYBannerState(state);
                }
            }

            @Override
            public void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info endButtonInfo) {
            }
        };
        // The callback is tied to the routeData read on entry, and it is passed to each
        // multi-banner panel.
        bannerCallback = bannerManager.createBannerCallback(bannerViewListener, routeData);
    }


    @Override
    public void exitSubModule(SubModule subModule) {
        super.exitSubModule(subModule);
    }

    /**
     * When the route has no banner models, no panel is shown and the view is left as it was.
     * Otherwise the view is made visible and clickable, and a new RouteYBannerMultiView is built
     * on the shared container with the route's models and the callback.
     */
    public void showMultiBanner(int routeIndex) {
        multiBannerParams = (ViewModuleParams) getModuleParams(SubModule.SUB_MULTI_YELLOW_BANNER);
        multiBannerView = multiBannerParams.view;
        ArrayList<RouteCarYBannerModel> routeCarYBannerModels = bannerManager.getRouteBannerModels(routeIndex);
        if (routeCarYBannerModels == null || routeCarYBannerModels.isEmpty()) {
            return;
        }
        setMultiBannerVisible(true);
        RouteYBannerMultiParams routeYBannerMultiParams = new RouteYBannerMultiParams();
        routeYBannerMultiParams.setParentView(multiBannerParams.containerView);
        routeYBannerMultiParams.setBannerModels(routeCarYBannerModels);
        routeYBannerMultiParams.setBannerCallback(bannerCallback);
        multiBannerController = new RouteYBannerMultiView(viewContext.getActivity(), routeYBannerMultiParams);
        multiBannerController.show(true);
    }

    public int getYellowBannerCount(int routeIndex) {
        // A result of -1 means there is no manager yet, which is different from a real count of
        // zero.
        int count = -1;
        if (bannerManager != null) {
            count = bannerManager.getRouteBannerCount(routeIndex);
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "getAllYellowBannerInOnRoute --> yellow banner count in " + routeIndex + " route is "
                        + count);
            }
        }
        return count;
    }

    public void hideMultiBanner() {
        if (multiBannerController != null && multiBannerController.isShowing()) {
            setMultiBannerVisible(false);
            multiBannerController.hide(true);
        }
    }

    /**
     * Relies on bannerContainer having been set by attachSingleBanner; the null check on the
     * manager does not cover it.
     */
    public void showBannerForRoute(int routeIndex) {
        if (bannerManager != null) {
            bannerContainer.setVisibility(View.VISIBLE);
            updateBannerTip(routeIndex);
            bannerContainer.requestLayout();
        }
    }

    /**
     * The checks run in priority order, and the first match wins. Auto planning clears all
     * banners. A net toast starting with 未找到 shows as tip type 1. An offline plan with route-plan
     * preference 2 shows tip 16. Network type 0 shows tip 2. Only if none of these match is global
     * tip 2 set and routeIndex's own banners shown. For example, with no network on an online
     * plan, the third check fires and no route banners appear. The tip branches use the selected
     * route index, not routeIndex.
     */
    private void updateBannerTip(int routeIndex) {
        if (bannerManager == null || viewContext == null) {
            return;
        }
        if (viewContext.isAutoPlan()) {
            removeBanners();
        } else {
            String netToast = RouteDataManager.getNetToast();
            // Because of trim(), a toast with leading spaces still matches the prefix.
            if (!TextUtils.isEmpty(netToast) && netToast.trim().startsWith("未找到")) {
                bannerManager.showTip(1, netToast, viewContext.getSelectedRouteIndex());

            } else if (RouteDataManager.isOfflineRoutePlan()
                    && BNSettingManager.getPrefRoutPlanMode() == 2) {
                // 离线算路显示"当前离线算路，无法展示实时路况"
                bannerManager.showTip(16, "当前离线算路，无法展示实时路况",
                        viewContext.getSelectedRouteIndex());
            } else if (NetworkUtils.networkType == 0) { // 网络异常
                bannerManager.showTip(2, "网络异常，请检查网络设置", viewContext.getSelectedRouteIndex());
            } else { // 显示Banner
                bannerManager.updateGlobalTip(2);
                bannerManager.showRouteBanners(routeIndex);
            }
        }
    }

    public void showTip(int tipType, String title) {
        if (bannerManager == null || viewContext == null) {
            return;
        }
        // Unlike updateBannerTip, this shows the tip whatever the network or planning state.
        bannerContainer.setVisibility(View.VISIBLE);
        bannerManager.showTip(tipType, title, viewContext.getSelectedRouteIndex());
        bannerContainer.requestLayout();
    }

    public boolean showTipWithAction(int tipType, String title, int drawableId,
                                     String url,
                                     RouteCarYBannerListener routeCarYBannerListener) {
        // Returns false when there is no manager; otherwise it returns the manager's own result.
        boolean ret = false;
        if (bannerManager != null) {
            bannerContainer.setVisibility(View.VISIBLE);
            ret = bannerManager.showTipWithAction(tipType, title, drawableId, url,
                        routeCarYBannerListener);
        }

        return ret;
    }

    public void showGlobalTip(int globalTipType) {
        if (bannerManager != null) {
            bannerManager.updateGlobalTip(globalTipType);
        }
    }

    public void hideTip() {
        if (bannerManager != null) {
            bannerManager.setTipVisible(false);
        }
    }

    public void setRouteBannerVisible(int routeIndex, boolean show) {
        if (bannerManager != null) {
            bannerManager.setRouteBannerVisible(routeIndex, show);
        }
    }

    public void removeBanners() {
        if (bannerManager != null) {
            bannerManager.clearBanners();
        }
    }

    /**
     * The click listener is attached only while the panel is visible, so that a tap collapses it,
     * and it is removed when the panel is hidden.
     */
    private void setMultiBannerVisible(boolean show) {
        if (multiBannerParams != null && multiBannerParams.view != null) {
            multiBannerParams.view.setVisibility(show ? View.VISIBLE : View.GONE);
            multiBannerParams.view.setOnClickListener(show ? bannerClickListener : null);
        }
    }

    public int getBannerCount() {
        // Returns -1 when there is no manager.
        return bannerManager != null ? bannerManager.getCurrentBannerCount() : -1;
    }

    public void setBannerByClick(boolean isByClick) {
        if (bannerManager != null) {
            bannerManager.setByClick(isByClick);
        }
    }

    /**
     * Asks the page through executeApi and uses only the first result, and only if that result is
     * a Boolean. A null, empty or non-Boolean result counts as false.
     */
    public boolean isVehicleLimitAtTopTwo() {
        ApiResult result = viewContext.executeApi(new ModuleViewBinder(131079));
        if (result != null && result.results != null && result.results.length != 0) {
            // 如果有返回值， 只取第一个返回给上一层
            if (result.results[0] instanceof Boolean) {
                return (boolean) result.results[0];
            }
        }
        return false;
    }

    public void releaseBanner() {
        if (bannerManager != null) {
            bannerManager.release();
        }
    }

    /**
     * 多信息黄条展示时将其隐藏
     * @return 是否隐藏了多信息黄条
     */
    @Override
    public boolean isVisible() {
        // When the multi-banner panel is showing, it is hidden and true is returned. Otherwise
        // false is returned, and the base class is not consulted.
        if (multiBannerController != null && multiBannerController.isShowing()) {
            hideMultiBanner();
            return true;
        }
        return false;
    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState pageState) {
        switch (pageState) {
            case LOADING:
                if (bannerManager != null) {
                    bannerManager.onPageLoading();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof VoiceEvent) {
            VoiceEvent bnVoiceProgressBean = (VoiceEvent) event;
            // Only a START status acts; other voice statuses leave the panel as it is.
            if (bnVoiceProgressBean.status == VoiceEvent.VoiceStatus.START &&
                    (multiBannerController != null && multiBannerController.isShowing())) { //当前正在播放语音并且多信息黄条被展示，则隐藏多信息黄条
                hideMultiBanner();
            }
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void onExit() {
        // Destroys the manager, then removes the event-bus registration made in the constructor,
        // going through EventBusImpl.
        if (bannerManager != null) {
            bannerManager.destroy();
        }
        ((EventBusImpl) EventBus2.getInstance()).unregister(this);
    }
}

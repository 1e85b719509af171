/*
 * Presenter for the bottom panel of the route result page. It builds three cards through a
 * CardManager, appends them to the host view's card layout, and gives each card's view to the ETA,
 * route detail and footer sub modules as their container; the route tab module gets the host's
 * tabs container instead. Page state changes drive the host's loading, tab and failure views and
 * are forwarded only to chosen sub modules. API calls refresh single cards by position, scroll
 * callbacks tint the panel background and feed the tab slide progress, and hiding recomputes the
 * card list height from the screen size. Card positions 0, 1 and 2 are shared by the append,
 * update and parameter code, so they must stay in step.
 */
package com.baidu.navisdk.module.routeresult.view.panel.bottom;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiExecutor;
import com.baidu.navisdk.module.routeresult.framework.api.ApiResult;
import com.baidu.navisdk.module.routeresult.framework.message.MessageHandler;
import com.baidu.navisdk.module.routeresult.framework.message.RouteResultMessage;
import com.baidu.navisdk.module.routeresult.interfaces.ScrollCallback;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.module.routeresult.view.panel.bottom.bottompanel.CardManager;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.EtaModule;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.EtaPanel;
import com.baidu.navisdk.module.routeresult.view.support.module.footer.FooterController;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module.routedetail.RouteDetailController;
import com.baidu.navisdk.module.routeresult.view.support.module.routetab.RouteTabController;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout.Card2;
import com.baidu.navisdk.version.StatisticsManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class BottomPanel extends BottomPanelBases.BottomBasePanel {

    /**
     * The view passed to the constructor, cast to the bottom card base; a view of any other type
     * makes the constructor throw ClassCastException.
     */
    private BottomPanelBases.BottomCardBase cardHost;
    /**
     * Despite its name, this holds the CardManager created in initViews, which supplies the cards
     * at positions 0 to 2 and binds data into them.
     */
    private CardManager bottomPanel;
    /**
     * These sub module controllers stay null until initViews looks them up, so each use is
     * guarded.
     */
    private RouteTabController routeTabModule;
    private EtaModule etaModule;
    private RouteDetailController routeDetailModule;
    private FooterController footerModule;

    public BottomPanel(final PanelContract.ContractView panelContractView, ConcurrentHashMap<RouteModule, SubModuleListener> subModules) {
        super(panelContractView, subModules);
        this.cardHost = (BottomPanelBases.BottomCardBase) panelContractView;
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    protected ApiExecutor createRouteData() {
        // Routes each fire-and-forget call by type: 196611, 196612 and 196613 update the card at
        // position 0, 1 and 2 through notifySubModuleCard, and 196614 asks the whole card layout
        // to rebind. Any other type, or a null API, does nothing.
        return new ApiExecutor() {

            @Override
            public void execute(Api api) {
                if (api != null) {
                    switch (api.getApiType()) {
                        case 196611:
                            notifySubModuleCard(SubModule.SUB_ETA);
                            break;
                        case 196612:
                            notifySubModuleCard(SubModule.SUB_ROUTE_DETAIL);
                            break;
                        case 196613:
                            notifySubModuleCard(SubModule.SUB_FOOTER);
                            break;
                        case 196614:
                            if (cardHost != null && cardHost.getCardLayout() != null) {
                                cardHost.getCardLayout().notifyCardsChanged();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public ApiResult executeWithCallback(Api api) {
                // Only type 196610 produces a result, which comes from registerRouteData; every
                // other type, and a null API, returns null.
                ApiResult apiResult = null;
                if (api != null) {
                    switch (api.getApiType()) {
                        case 196610:
                            apiResult = registerRouteData();
                            break;
                        default:
                            break;
                    }
                }
                return apiResult;
            }
        };
    }

    @Override
    protected MessageHandler createRouteModel() {
        // This handler ignores every message and reports a null care-about set.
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
        // Built before the module lookups; initLoadingView and setupModuleParams read cards from
        // it, so both need initViews to have run first.
        bottomPanel = new CardManager(viewContext, moduleMap);
        routeTabModule = (RouteTabController) getModuleController(RouteModule.ROUTE_TAB);
        etaModule = (EtaModule) getModuleController(RouteModule.ETA);
        routeDetailModule = (RouteDetailController) getModuleController(RouteModule.ROUTE_DETAIL);
        footerModule = (FooterController) getModuleController(RouteModule.FOOTER);
    }

    @Override
    void initLoadingView() {
        // The start time is taken on every call but is logged only when debug logging is on.
        long startTime = System.currentTimeMillis();
        // With BottomResultPanel as host, the card layout is found only in its onScrollStart; if
        // that layout or the CardManager is missing, no card is appended.
        if (null != cardHost.getCardLayout() && null != bottomPanel) {
            // Append order fixes the card positions that notifySubModuleCard and setupModuleParams rely
            // on.
            cardHost.getCardLayout().appendCard(bottomPanel.getCard(0));
            cardHost.getCardLayout().appendCard(bottomPanel.getCard(1));
            cardHost.getCardLayout().appendCard(bottomPanel.getCard(2));
            cardHost.getCardLayout().refreshCards();
        }
        if (NavLogUtils.debugEnabled) {
            long endTime = System.currentTimeMillis();
            NavLogUtils.logDebug(logTag, "initCardLayoutView end, cost " + (endTime - startTime) + "ms");
        }
    }

    @Override
    public int initSubModules() {
        // Falls back to 160 when there is no host; the BottomResultPanel host also returns a fixed
        // 160.
        return cardHost != null ? cardHost.getCardLayoutHeight() : 160;
    }

    @Override
    public void onSubPanelSelected(int pos) {
        // Keeps the modules on one route: the tab selection and the route detail switch to pos,
        // then the footer refreshes its favourite button.
        if (routeTabModule != null) {
            routeTabModule.selectRoute(pos);
        }
        if (routeDetailModule != null) {
            routeDetailModule.changeToRoute(pos);
        }
        if (footerModule != null) {
            footerModule.updateFavoriteButton();
        }
    }

    public void setScrollCallback(ScrollCallback callback) {
        if (cardHost != null && cardHost.getCardLayout() != null) {
            cardHost.getCardLayout().setScrollCallback(callback);
        }
    }

    /**
     * Inserts at an explicit position; ALL_SUCCESS uses this to put the ETA card back at position
     * 0.
     */
    private void addCard(Card2 card, int pos) {
        if (null != card && null != cardHost.getCardLayout()) {
            this.cardHost.getCardLayout().insertCard(card, pos);
        }
    }

    /**
     * 通知子模块对应位置的Card更新
     */
    private boolean notifySubModuleCard(SubModule subModule) {
        // Returns whether the layout reported a change. The result is false when the layout is
        // null or when the sub module has no card here, such as SUB_ROUTE_TAB.
        boolean changed = false;
        if (cardHost.getCardLayout() != null) {
            switch (subModule) {
                case SUB_ETA:
                    // These positions match the append order in initLoadingView: ETA 0, route
                    // detail 1, footer 2.
                    changed = cardHost.getCardLayout().updateCardAt(0);
                    break;
                case SUB_ROUTE_DETAIL:
                    changed = cardHost.getCardLayout().updateCardAt(1);
                    break;
                case SUB_FOOTER:
                    changed = cardHost.getCardLayout().updateCardAt(2);
                    break;
                default:
                    break;
            }
        }
        return changed;
    }

    private void removeCard(Card2 card) {
        if (null != card && null != cardHost.getCardLayout()) {
            this.cardHost.getCardLayout().removeCard(card);
        }
    }

    /**
     * Writes a bundle into the card at pos through the CardManager, and is skipped before
     * initViews.
     */
    private void updateCard(int pos, Bundle info) {
        if (null != bottomPanel) {
            bottomPanel.setCardData(pos, info);
        }
    }

    /**
     * Binds a bundle to a given card object rather than to a position.
     */
    private void updateCardWithBundle(Card2 card, Bundle info) {
        if (null != card && null != bottomPanel) {
            bottomPanel.bindCardData(card, info);
        }
    }


    /**
     * @return The card View.
     */
    private View getCardView(int pos) {
        // Returns null before initViews or when the CardManager has no card at pos. Callers cast
        // the result straight to ViewGroup, so every card view must be a ViewGroup.
        if (null != bottomPanel && bottomPanel.getCard(pos) != null) {
            return bottomPanel.getCard(pos).getView();
        }
        return null;
    }

    private ApiResult registerRouteData() {
        // Wraps the route tab module's getToLightView result, or stays null when that module was
        // not found.
        ApiResult apiResult = null;
        if (null != routeTabModule) {
            apiResult = new ApiResult(routeTabModule.getToLightView());
        }
        return apiResult;
    }

    @Override
    public void onBeforeLoading() {
    }

    @Override
    public void setupModuleParams() {
        BaseModuleParams baseModuleParams = new BaseModuleParams();
        // The route tab module renders into the host's tabs container rather than into a card.
        baseModuleParams.containerView = cardHost.resolvePanelType();
        dispatchModuleParams(SubModule.SUB_ROUTE_TAB, baseModuleParams);
        BaseModuleParams etaParams = new BaseModuleParams();
        // If getCardView finds no card, the null container is passed on unchanged.
        etaParams.containerView = (ViewGroup) getCardView(0);
        dispatchModuleParams(SubModule.SUB_ETA, etaParams);
        BaseModuleParams routeDetailParams = new BaseModuleParams();
        routeDetailParams.containerView = (ViewGroup) getCardView(1);
        dispatchModuleParams(SubModule.SUB_ROUTE_DETAIL, routeDetailParams);
        BaseModuleParams footParams = new BaseModuleParams();
        footParams.containerView = (ViewGroup) getCardView(2);
        dispatchModuleParams(SubModule.SUB_FOOTER, footParams);
    }

    @Override
    public void onAfterLoading() {

    }

    @Override
    protected void releaseViews() {

    }

    @Override
    public void onScrollStatusChanged(PageScrollStatus oldSt, PageScrollStatus newSt) {
        super.onScrollStatusChanged(oldSt, newSt);
        // At the top, the ETA card is marked as top and refreshed for the selected route before
        // the statistics event is sent; at the bottom, only a different event is sent.
        switch (newSt) {
            case TOP:
                if (etaModule != null) {
                    etaModule.setCardTop(true);
                    etaModule.onRouteIndexChanged(viewContext.getSelectedRouteIndex());
                }
                StatisticsManager.getInstance().onEvent("2.3");
                break;
            case BOTTOM:
                StatisticsManager.getInstance().onEvent("2.3.z");
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollOffset(float offset) {
        super.onScrollOffset(offset);
        if (cardHost != null && cardHost.getBottomPanelView() != null) {
            int color;
            // Any offset up to 1 gives a fully transparent background, and anything above gives
            // the same grey at full opacity; for example, 0.5 is transparent and 1.2 is opaque.
            if (offset <= 1) {
                color = Color.argb(0, 247, 247, 247);
            } else {
                color = Color.argb(255, 247, 247, 247);
            }
            cardHost.getBottomPanelView().setBackgroundColor(color);
        }
        if (routeTabModule != null) {
            // The raw offset, not the clampProgress value, goes to the tab module.
            routeTabModule.setSlideProgress(offset);
        }
    }

    @Override
    public void onPanelHide() {
        super.onPanelHide();
        // The card list height is recomputed each time the panel hides.
        registerRouteModel();
    }

    /**
     * 根据屏幕可用高度设置卡片列表高度
     */
    private void registerRouteModel() {
        if (cardHost != null && cardHost.getCardLayout() != null) {
            boolean isNavBarShow = ScreenUtils2.getInstance().isNavigationBarShown();
            // The usable height starts from the visible screen height when the navigation bar is
            // shown, otherwise the full screen height. It then subtracts the contentWidth
            // dimension in pixels and the status bar height.
            int maxHeight = (isNavBarShow ? ScreenUtils2.getInstance().getHeightPixels() : ScreenUtils2.getInstance().getFullScreenHeight()) - ScreenUtils2.getInstance().dip2px(RouteResultDimens.contentWidth) - ScreenUtils2.getInstance().getStatusBarHeight();
            cardHost.getCardLayout().setRecyclerViewHeight(maxHeight);
        }
    }

    public float clampProgress(float offset) {
        // Scales the offset by three and caps it at 1: 0.2 gives 0.6, while 0.5 gives 1.5, which
        // is capped to 1. There is no lower bound, so negative offsets stay negative.
        float clampResult;
        if ((3.0F * offset) >= 1) {
            clampResult = 1;
        } else {
            clampResult = 3.0F * offset;
        }
        return clampResult;
    }

    /**
     * 页面状态变化时更新视图并分发给子模块
     */
    @Override
    public void onPageStateChanged(final PageType pageType, final PageState state) {
        super.onPageStateChanged(pageType, state);
        // The superclass runs first. Each state then updates the host view and forwards the state
        // only to the listed sub modules.
        switch (state) {
            case LOADING:
                if (cardHost != null) {
                    cardHost.onLoadingPage(pageType);
                }
                break;
            case TAB_SUCCESS:
                if (cardHost != null) {
                    cardHost.onTabPage(pageType);
                }
                // Only the route tab module learns of a tab-only success; the card modules wait
                // for ALL_SUCCESS.
                dispatchPageState(pageType, state, SubModule.SUB_ROUTE_TAB);
                break;
            case ALL_SUCCESS:
                if (cardHost != null) {
                    cardHost.onTabPage(pageType);
                }
                // Stops the ETA timer before the ETA card is added or removed.
                initNormalView();
                // The ETA card at position 0 is inserted when ETA is enabled and removed
                // otherwise, so the layout's card count follows this setting.
                if (EtaPanel.getInstance().isEtaEnable()) {
                    if (bottomPanel != null) {
                        addCard(bottomPanel.getCard(0), 0);
                    }
                    if (cardHost != null && cardHost.getCardLayout() != null) {
                        cardHost.getCardLayout().notifyCardsChanged();
                    }
                } else {
                    removeCard(bottomPanel.getCard(0));
                }
                dispatchPageState(pageType, state, SubModule.SUB_ETA, SubModule.SUB_ROUTE_DETAIL, SubModule.SUB_FOOTER);
                break;
            case FAILURE:
                if (cardHost != null) {
                    cardHost.onFailurePage(pageType);
                }
                break;
            case YAWING_SUCCESS:
                // A yawing success updates no host view here and is forwarded to all four sub
                // modules.
                dispatchPageState(pageType, state, SubModule.SUB_ROUTE_TAB, SubModule.SUB_ETA, SubModule.SUB_ROUTE_DETAIL, SubModule.SUB_FOOTER);
                break;
            default:
                break;
        }
    }

    public void initNormalView() {
        if (etaModule != null) {
            // Its only effect is stopping the ETA timer.
            etaModule.stopEtaTimer();
        }
    }

    public boolean initDelayView() {
        // True only when the tab module exists and reports its tabs as shown.
        return routeTabModule != null && routeTabModule.isTabShown();
    }


    @Override
    public void release() {
        // The superclass release runs first, then the host view is released and the ETA state
        // reset.
        super.release();
        if (cardHost != null) {
            cardHost.release();
        }
        if (etaModule != null) {
            etaModule.resetEta();
        }
    }
}

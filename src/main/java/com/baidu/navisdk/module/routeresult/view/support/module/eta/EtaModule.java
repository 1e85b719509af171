/*
 * Sub-module that places the history ETA view into the container taken from its SUB_ETA params and
 * drives the EtaPanel singleton. enterSubModuleWith captures the container, onEnter may take a
 * preloaded view, and refreshSubModule attaches that view, inflating one if needed, before
 * initializing the panel and showing the tab. Refresh does nothing until enterSubModuleWith has
 * found a container. The remaining methods forward route, pull, timer and page-state events to
 * EtaHelper, EtaPanel and SearchDomainController.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.routeresult.view.RouteCardPreloader;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.ui.toast.DrawableUtils;

public class EtaModule extends BaseSubModule {

    private BaseModuleParams subModuleEta;
    /**
     * Stays null until SUB_ETA params are found, and refreshSubModule skips all work while it is
     * null.
     */
    private ViewGroup etaContainer;
    private View etaView;

    public EtaModule(RouteResultPage viewContext) {
        super(viewContext);
    }

    @Override
    public void enterSubModuleWith(SubModule subModuleName, Object param) {
        super.enterSubModuleWith(subModuleName, param);
        // Always reads the SUB_ETA params, whatever subModuleName was passed in.
        subModuleEta = getModuleParams(SubModule.SUB_ETA);
        if (subModuleEta != null) {
            etaContainer = subModuleEta.containerView;
        }
    }

    @Override
    public void onEnter() {
        // Uses the preloaded view only once the bottom panel is loaded. Otherwise etaView keeps
        // its earlier value, and refreshSubModule inflates a view if that is null.
        if (RouteCardPreloader.isBottomPanelLoaded()) {
            etaView = RouteCardPreloader.etaView;
        }
    }

    @Override
    public void refreshSubModule(SubModule subModuleName) {
        super.refreshSubModule(subModuleName);
        if (etaContainer != null) {
            if (etaView != null) {
                // Empties the whole former parent, because a view that still has a parent cannot
                // be added to another ViewGroup.
                if (etaView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) etaView.getParent()).removeAllViews();
                }
            } else {
                // Inflates without a parent, so the layout params come only from addView below.
                etaView = ViewInflater.inflate((Context) viewContext.getActivity(),
                        R.layout.nsdk_layout_rr_history_eta, (ViewGroup) null);
            }
            etaContainer.removeAllViews();
            // The view takes full width and a fixed height from the 245dp dimension.
            etaContainer.addView(etaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DrawableUtils.getDimen(R.dimen.navi_dimens_245dp)));
            // The panel is initialized again on every refresh with the view just attached.
            EtaPanel.getInstance().initView(viewContext, (ViewGroup) etaView);
            showEta(false);
        }
    }

    public void updateSuccessState(boolean isInSuccessPageState) {
        // The flag is inverted: blank space is requested while the page is not in a success state.
        EtaPanel.getInstance().updateBlankSpace(!isInSuccessPageState);
    }

    public void showEta(boolean needScroll) {
        EtaPanel.getInstance().handleEtaTabShow(needScroll);
    }

    public void stopEtaTimer() {
        SearchDomainController.getInstance().stopEtaTimer();
    }

    public void onRouteIndexChanged(int routeIndex) {
        // Goes through EtaHelper.onPull, so the index is stored and the route switched only after
        // the panel is initialized.
        EtaHelper.onPull(routeIndex);
    }

    public void onPullDown(int routeIndex) {
        EtaHelper.onPullDownAction(routeIndex);
    }

    public void setCardTop(boolean cardTop) {
        EtaHelper.setCardTopState(cardTop);
    }

    public void setEtaUsable(boolean usable) {
        EtaHelper.setEtaUsable(usable);
    }

    /**
     * After this, EtaHelper's pull handlers return early until the panel is marked initialized
     * again.
     */
    public void resetEta() {
        EtaPanel.getInstance().release();
        EtaPanel.getInstance().setInitialized(false);
    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState pageState) {
        // Success states re-enable ETA before removing the blank space, while loading and failure
        // only show it. States not listed are ignored.
        switch (pageState) {
            case LOADING:
                updateSuccessState(false);
                break;
            case ALL_SUCCESS:
            case YAWING_SUCCESS:
                setEtaUsable(true);
                updateSuccessState(true);
                break;
            case FAILURE:
                updateSuccessState(false);
                break;
        }
    }
}

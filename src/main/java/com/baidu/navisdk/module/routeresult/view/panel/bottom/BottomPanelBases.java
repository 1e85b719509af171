/*
 * Pairs two abstract bases for the bottom panel. The presenter base adds sub module setup and card
 * loading, and the view base exposes the containers, card layout and page state hooks that the
 * presenter drives. Most abstract methods are package-private, so only classes in this package can
 * implement them.
 */
package com.baidu.navisdk.module.routeresult.view.panel.bottom;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.panel.BasePanelPresenter;
import com.baidu.navisdk.module.routeresult.view.panel.BasePanelView;
import com.baidu.navisdk.module.routeresult.view.panel.bottom.bottompanel.BNRRCardLayout;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;

import java.util.concurrent.ConcurrentHashMap;

public class BottomPanelBases {

    public static abstract class BottomBasePanel extends BasePanelPresenter {

        public BottomBasePanel(final PanelContract.ContractView panelContractView, ConcurrentHashMap<RouteModule, SubModuleListener> subModules) {
            super(panelContractView, subModules);
        }

        /**
         * BottomPanel returns the host's card layout height from this.
         */
        public abstract int initSubModules();

        /**
         * BottomResultPanel calls this from onScrollEnd to append the cards.
         */
        abstract void initLoadingView();
    }

    public abstract static class BottomCardBase extends BasePanelView {

        public BottomCardBase(final RouteResultPage viewContext) {
            super(viewContext);
        }

        /**
         * Returns the container handed to the route tab module as its parent view.
         */
        abstract FrameLayout resolvePanelType();

        abstract BNRRCardLayout getCardLayout();

        abstract View getBottomPanelView();

        abstract void onLoadingPage(PageType pageType);

        abstract void onTabPage(PageType pageType);

        abstract void onFailurePage(PageType pageType);

        abstract int getCardLayoutHeight();

    }

}

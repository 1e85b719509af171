/*
 * Groups two abstract bases for a route result panel. SinglePanelPage is the presenter side: it
 * passes its view and sub-module map to BasePanelPresenter and adds two setup hooks. FullPanelPage
 * is the view side: it extends BasePanelView and declares accessors for each layer container and
 * root layout, plus view switches, which RoutePanelPage calls on its bound view.
 */
package com.baidu.navisdk.module.routeresult.view.panel.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.panel.BasePanelPresenter;
import com.baidu.navisdk.module.routeresult.view.panel.BasePanelView;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;

import java.util.concurrent.ConcurrentHashMap;

public class PanelPageHolders {

    public abstract static class SinglePanelPage extends BasePanelPresenter {

        public SinglePanelPage(PanelContract.ContractView panelView, ConcurrentHashMap<RouteModule, SubModuleListener> sceneModuleMap) {
            super(panelView, sceneModuleMap);
        }

        /**
         * RoutePanelPage implements this hook by requesting offline data, and initLoadingView by
         * cancelling the offline download.
         */
        public abstract void initSubModules();

        public abstract void initLoadingView();
    }

    /**
     * Its abstract methods have package access, so only subclasses in this package can implement
     * them, and RoutePanelPage, in the same package, can call them directly.
     */
    public abstract static class FullPanelPage extends BasePanelView {

        /**
         * Constructs a new instance of FullPanelPage.
         *
         * @param viewContext The RouteResultPage instance associated with this panel.
         */
        public FullPanelPage(RouteResultPage viewContext) {
            super(viewContext);
        }

        // Define abstract methods for accessing the various layers within the panel

        abstract FrameLayout getFutureTripContainer();

        abstract FrameLayout getLongDistanceContainer();

        abstract FrameLayout getOfflineDownloadContainer();

        /**
         * Reached through RoutePanelPage.initNormalView and initDelayView, which switch between
         * these two layouts.
         */
        abstract void showNormalView();

        abstract void showDelayView();

        abstract void handlePanelExpand();

        abstract void handlePanelCollapse();

        /**
         * Given to most sub-modules as the view field of their ViewModuleParams.
         */
        abstract View getReferenceView();

        /**
         * Panel-level parts are rooted in this layout; page-level parts such as the bubble and UGC
         * event detail use the page root below.
         */
        abstract RelativeLayout getPanelRootLayout();

        abstract FrameLayout getPageRootLayout();

        abstract FrameLayout getYellowBannerContainer();

        abstract FrameLayout getRoutePreferPanelContainer();

        abstract FrameLayout getNearbySearchContainer();

        abstract FrameLayout getToolboxContainer();

        abstract FrameLayout getUgcReportContainer();

        abstract FrameLayout getUgcReportErrorContainer();

        abstract FrameLayout getUgcEventContainer();

        abstract FrameLayout getRoutePreferDetailContainer();

        abstract FrameLayout getSettingContainer();

        abstract FrameLayout getBubbleContainer();

        abstract FrameLayout getGuideContainer();
    }
}

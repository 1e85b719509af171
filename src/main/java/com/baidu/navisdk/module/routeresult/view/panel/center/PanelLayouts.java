/*
 * Declares the two abstract halves of the center panel on the route-result page. The view half,
 * PanelViews, exposes container layouts, module views and visibility switches. The presenter half,
 * BasePanel, sits on BasePanelPresenter and receives the root view and the shared module map.
 * RoutePanelController extends BasePanel and casts its root view to PanelViews, so the view passed
 * to it must extend PanelViews. Members without an access modifier are package-private, so only
 * classes in this package can implement or call them.
 */
package com.baidu.navisdk.module.routeresult.view.panel.center;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.panel.BasePanelPresenter;
import com.baidu.navisdk.module.routeresult.view.panel.BasePanelView;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;
import com.baidu.navisdk.module.routeresult.view.support.widgit.RouteResultButton;
import com.baidu.navisdk.module.routeresult.view.support.widgit.RouteResultUgcReportHelper;

import java.util.concurrent.ConcurrentHashMap;

public class PanelLayouts {
    
    /**
     * View contract: the getters hand out the layouts that the presenter gives to sub-modules as
     * mount points, and the set and hide methods switch groups of child views on or off.
     */
    public abstract static class PanelViews extends BasePanelView {
        public PanelViews(RouteResultPage viewContext) {
            super(viewContext);
        }
    
        abstract LinearLayout getTopLinearLayout();
    
        abstract View getEmptyTopView();
    
        abstract RelativeLayout getLevelContainer();
    
        abstract LinearLayout getBottomLinearLayout();
    
        /**
         * Called with true when api type 131081 arrives and with the toolbox availability flag
         * from setToolboxAvailable.
         */
        abstract void setLevelVisible(boolean visible);
    
        abstract View getLevelView();
    
        abstract View getNearbySearchView();
    
        abstract View getToolboxView();
    
        abstract FrameLayout getToolboxFrame();
    
        abstract FrameLayout getNearbyFrame();
    
        abstract FrameLayout getLongDistanceFrame();
    
        abstract RouteResultUgcReportHelper getYellowBannerView();
    
        abstract RouteResultButton getToolboxButton();
    
        abstract View getNotifyBannerView();
    
        abstract View getLongDistanceView();
    
        abstract void hideDownloadButtons();
    
        abstract void setToolboxVisible(boolean visible);
    
        /**
         * The presenter passes in a view it already got from this same object: the toolbox frame,
         * the toolbox button or the top linear layout.
         */
        abstract void setHeadView(View v);
    
        abstract void hideYellowBanner();
    
        abstract void hideToolboxButtons();
    
        abstract void hideLongDistanceButtons();
    
        abstract void hideNearbySearchButtons();
    
        abstract void setNearbySearchVisible(boolean visible);
    
        /**
         * Each of the four page-state renderers takes the PageType that the state change belongs
         * to, passed straight through from the presenter's page-state handler.
         */
        abstract void showPageLoading(PageType pageType);
    
        abstract void showPartSuccess(PageType pageType);
    
        abstract void showPageSuccess(PageType pageType);
    
        abstract void showPageFailure(PageType pageType);
    }
    
    /**
     * Presenter contract: the constructor forwards the module map unchanged to BasePanelPresenter,
     * and subclasses look up their sub-module controllers through the base class.
     */
    public abstract static class BasePanel extends BasePanelPresenter {
    
        public BasePanel(PanelContract.ContractView rootView,
                         ConcurrentHashMap<RouteModule, SubModuleListener> moduleMap) {
            super(rootView, moduleMap);
        }
    
        /**
         * Public and called from several page-state handlers, so an implementation must tolerate
         * being called many times.
         */
        public abstract void initSubModules();
    
        abstract void initLoadingView();
        
        /**
         * Returns an int status; RoutePanelController answers with the toolbox's packed-up status,
         * or 2 when there is no toolbox module.
         */
        abstract int initNormalView();
    }
    
    
}

package com.baidu.navisdk.module.routeresult.view.panel.listener;

import android.content.Intent;
import android.view.View;

import com.baidu.navisdk.module.routeresult.view.RouteResultPage;

/**
 *  Contract between the panel view and its callback.
 */
public interface PanelContract {

    /**
     * The panel-side contract is itself a PanelPresenter bound to a ContractCallback, so the view
     * keeps a reference to its callback.
     */
    interface ContractView extends PanelPresenter<ContractCallback> {

        /**
         * Provides access to the route view associated with the panel.
         *
         * @return RouteResultPage instance representing the route view
         */
        RouteResultPage getRouteView();

        /**
         * Provides access to the content view for the panel itself.
         *
         * @return View instance representing the panel content
         */
        View getContentView();
    }

    /**
     * The callback side is a PanelView and carries the loading hooks that panel pages implement:
     * onBeforeLoading, setupModuleParams and onAfterLoading.
     */
    interface ContractCallback extends PanelView {

        void onSubPanelSelected(int position);

        ContractView getPanelView();

        void onBeforeLoading();

        void setupModuleParams();

        void onAfterLoading();

        /* Panel lifecycle the page drives on each panel's callback. */

        void onShow();

        void onResume();

        void onPanelDisplay();

        void onDelayShow();

        void onHide();

        void onScrollStart();

        void onScrollEnd();

        void onPanelHide();

        void release();

        void onAttach();

        void onDetach();

        boolean isTouchIntercepted();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}

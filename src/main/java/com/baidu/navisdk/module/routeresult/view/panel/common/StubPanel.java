/*
 * Presenter that does nothing: it supplies no API executor and no message handler, and every
 * lifecycle hook is empty. Page state changes pass through to the base presenter unchanged.
 */
package com.baidu.navisdk.module.routeresult.view.panel.common;

import com.baidu.navisdk.module.routeresult.framework.api.ApiExecutor;
import com.baidu.navisdk.module.routeresult.framework.message.MessageHandler;
import com.baidu.navisdk.module.routeresult.view.panel.BasePanelPresenter;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;

import java.util.concurrent.ConcurrentHashMap;

public class StubPanel extends BasePanelPresenter {


    public StubPanel(final PanelContract.ContractView panelContractView, ConcurrentHashMap<RouteModule, SubModuleListener> subModules) {
        super(panelContractView, subModules);
    }

    @Override
    protected ApiExecutor createRouteData() {
        // Returns null instead of an executor, so this panel handles no API calls itself.
        return null;
    }

    @Override
    protected MessageHandler createRouteModel() {
        // Returns null instead of a handler, so no route messages reach this panel.
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onBeforeLoading() {

    }

    @Override
    public void setupModuleParams() {

    }

    @Override
    public void onAfterLoading() {

    }

    @Override
    protected void releaseViews() {

    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState state) {
        // Only the base handling runs; no view or sub module is updated here.
        super.onPageStateChanged(pageType, state);
    }
}

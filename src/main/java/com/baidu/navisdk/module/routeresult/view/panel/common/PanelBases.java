/*
 * Holds two abstract bases, one presenter and one view, that add nothing beyond their constructors
 * and give common panels a shared parent type.
 */
package com.baidu.navisdk.module.routeresult.view.panel.common;

import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.panel.BasePanelPresenter;
import com.baidu.navisdk.module.routeresult.view.panel.BasePanelView;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;

import java.util.concurrent.ConcurrentHashMap;

public class PanelBases {

    public static abstract class BasePanel extends BasePanelPresenter {

        /**
         * Passes the view and the shared sub module map straight to the base presenter.
         */
        public BasePanel(final PanelContract.ContractView panelContractView, ConcurrentHashMap<RouteModule, SubModuleListener> subModules) {
            super(panelContractView, subModules);
        }
    }

    public static abstract class ViewPanel extends BasePanelView {

        public ViewPanel(final RouteResultPage viewContext) {
            super(viewContext);
        }
    }

}

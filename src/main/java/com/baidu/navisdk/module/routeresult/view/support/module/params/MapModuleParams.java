/*
 * Adds to the base sub-module params a concurrent map that links each route module to its
 * sub-module listener.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.params;

import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;

import java.util.concurrent.ConcurrentHashMap;

public class MapModuleParams extends BaseModuleParams {
    /**
     * 所有view module
     */
    public ConcurrentHashMap<RouteModule, SubModuleListener> viewModules;
}

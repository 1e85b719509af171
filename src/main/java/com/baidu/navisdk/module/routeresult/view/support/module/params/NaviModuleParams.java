/*
 * Adds navigation data to the base sub-module params.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.params;

import com.baidu.baidunavis.model.NavigationData;

public class NaviModuleParams extends BaseModuleParams {
    public NavigationData navi;
}

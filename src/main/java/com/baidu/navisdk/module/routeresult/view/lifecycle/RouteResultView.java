/*
 * Joins the route-result listener, panel views and page lifecycle into one view type without
 * adding members.
 */
package com.baidu.navisdk.module.routeresult.view.lifecycle;

import com.baidu.navisdk.module.routeresult.interfaces.RouteResultListener;

public interface RouteResultView extends RouteResultListener, PanelViews, PageLifecycle {

}

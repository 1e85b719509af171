/*
 * A sub-module that passes the route result page to its base class and ignores every page state
 * change, so it adds nothing beyond what the base sub-module supplies.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.blank;

import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;

/**
 * 
 * 不响应页面状态变化的空子模块
 */
public class RouteBlankController extends BaseSubModule {

	public RouteBlankController(RouteResultPage viewContext) {
		super(viewContext);
	}

	/**
	 * Left empty on purpose, so no page type or state causes any work here.
	 */
	@Override
	public void onPageStateChanged(PageType pageType, PageState pageState) {

	}

}

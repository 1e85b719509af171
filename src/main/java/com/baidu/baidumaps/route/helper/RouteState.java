/*
 * Plain holder of search parameters, a route type defaulting to -1, and a search flag.
 */
package com.baidu.baidumaps.route.helper;

import com.baidu.mapframework.common.search.CommonSearchParam;

public class RouteState {

    public CommonSearchParam searchParam;

    public int routeType = -1;

    public boolean doSearch = false;// 是否发起搜索

}

package com.baidu.baidumaps.route.helper;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.mapframework.common.search.CommonSearchParam;

/** Sets the parameters of the route search from outside the search page. */
public class RouteSearchParamHelper {
    private RouteSearchParamHelper() {
    }

    public static void setSearchParam(CommonSearchParam param) {
        RouteSearchController.getInstance().setRouteSearchParam(param);
    }
}

package com.baidu.baidumaps.route.util;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.mapframework.common.search.CommonSearchParam;

/** The parameters of the route search as the result card reads them. */
public class RouteParamUtil {
    /** Search node type 3: the user's location. */
    private static final int NODE_MY_LOCATION = 3;

    private RouteParamUtil() {
    }

    public static CommonSearchParam getSearchParam() {
        return RouteSearchController.getInstance().getRouteSearchParam();
    }

    /** The route starts at the user's location, so the map shows where the user is on it. */
    public static boolean needLocateRoute(CommonSearchParam param) {
        return param != null && param.mStartNode != null && param.mStartNode.type == NODE_MY_LOCATION;
    }
}

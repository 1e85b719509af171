package com.baidu.mapframework.common.search;

import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;

import java.util.HashMap;

/**
 * Parameters of a route search whose nodes are RouteSearchNodes; sugLog carries the suggestion
 * log of the car search.
 */
public class RouteSearchParam extends CommonSearchParam {

    public HashMap<String, Object> sugLog;
    public RoutePlanByBusStrategy mBusStrategy;
    public int mCrossCityBusStrategy;

    public RouteSearchParam() {
        mStartNode = new RouteSearchNode();
        mEndNode = new RouteSearchNode();
    }
}

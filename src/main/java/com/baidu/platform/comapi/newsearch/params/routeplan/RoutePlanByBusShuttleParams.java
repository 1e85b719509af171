/*
 * Builds a bus route request. formJsonData sets the bus query type on the bus route URL and adds
 * the nodes, cities, bound, level, via points and extras held by NodeRoutePlanParams, whose
 * constructor rejects a null start or end node.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

/**
 * Params of a bus shuttle route plan between two nodes.
 */
public class RoutePlanByBusShuttleParams extends NodeRoutePlanParams {

    public RoutePlanByBusShuttleParams(RouteNodeInfo start, RouteNodeInfo end) {
        super(start, end);
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.ROUTE_PLAN_BY_BUS_SHUTTLE;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getRoutePlanByBusUrl());
        ep.addQueryParam("qt", "bus");
        addCommonParams(ep);
        return ep.toString();
    }
}

/*
 * Builds a multi-route car request: the shared route parameters from NodeRoutePlanParams, then the
 * strategy's native value as sy, the traffic setting, and whether the answer may be cached.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

/**
 * Params of a car route plan (several routes): nodes, preference, traffic and whether the
 * answer may come from the cache.
 */
public class RoutePlanByMCarSearchParams extends NodeRoutePlanParams {

    /**
     * Starts as LESS_TIME, whose native value is 0; setRoutePlanByCarStrategy ignores null, so a
     * strategy is always present when formJsonData reads it.
     */
    private RoutePlanByCarStrategy strategy = RoutePlanByCarStrategy.LESS_TIME;
    private int routeTraffic;
    /**
     * Caching stays on unless setbCache(false) is called.
     */
    private boolean bCache = true;

    public RoutePlanByMCarSearchParams(RouteNodeInfo start, RouteNodeInfo end) {
        super(start, end);
    }

    public void setRoutePlanByCarStrategy(RoutePlanByCarStrategy strategy) {
        if (strategy != null) {
            this.strategy = strategy;
        }
    }

    public void setRouteTraffic(int routeTraffic) {
        this.routeTraffic = routeTraffic;
    }

    public void setbCache(boolean cache) {
        bCache = cache;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.ROUTE_PLAN_BY_MCAR;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getRoutePlanByMCarUrl());
        ep.addQueryParam("qt", "mcar");
        addCommonParams(ep);
        ep.addQueryParam("sy", strategy.getNativeValue());
        // Traffic is added even when left at 0.
        ep.addQueryParam("route_traffic", routeTraffic);
        ep.setCached(bCache);
        return ep.toString();
    }
}

/*
 * Builds RoutePlanByBusShuttleParams between a start node and an end node in its constructor,
 * attaching map bound, current city id, zoom level and the extras map. Unlike the area and keyword
 * wrappers, it adds no indoor parameters and calls no addSeId. It passes the extras as the
 * original Object map, without string conversion.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusShuttleParams;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.Map;

public class BusShuttleSearchWrapper extends SearchWrapper {

    private PlanNodeInfo startInfo;
    private PlanNodeInfo endInfo;
    private Map<String, Object> unusedExtParams;
    /**
     * Kept as a String here, unlike the int cityId of AreaSearchWrapper and BDSearchWrapper, and
     * passed straight to setCurrentCityId.
     */
    private String cityId;
    private int mapLevel;
    private MapBound mapBound;
    private Map<String, Object> extParams;

    public BusShuttleSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo, String cityID, MapBound mapBound, int mapLevel, Map<String, Object> extParam) {
        this.startInfo = startInfo;
        this.endInfo = endInfo;
        this.cityId = cityID;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        this.extParams = extParam;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        RouteNodeInfo startNode = RouteSearchUtils.createRouteNodeInfo(startInfo);
        RouteNodeInfo endNode = RouteSearchUtils.createRouteNodeInfo(endInfo);
        // For a type 2 node with a non-empty extra, the extra goes into the sug field rather than
        // being appended to the keyword as in BNearSearchWrapper.
        if (startInfo != null && !TextUtils.isEmpty(startInfo.extra) && startInfo.type == 2) {
            startNode.setKeyword(startNode.getKeyword());
            startNode.setSug(startInfo.extra);
        }
        if (endInfo != null && !TextUtils.isEmpty(endInfo.extra) && endInfo.type == 2) {
            endNode.setKeyword(endNode.getKeyword());
            endNode.setSug(endInfo.extra);
        }

        RoutePlanByBusShuttleParams routeParams = new RoutePlanByBusShuttleParams(startNode, endNode);
        routeParams.setMapBound(mapBound);
        routeParams.setCurrentCityId(cityId);
        routeParams.setZoomLevel(mapLevel);
        routeParams.setExtParams(extParams);
        searchParams = routeParams;
    }

    @Override
    protected int sendRequest(SearchRequest comSearchRequest) {
        return super.sendRequest(comSearchRequest);
    }

}

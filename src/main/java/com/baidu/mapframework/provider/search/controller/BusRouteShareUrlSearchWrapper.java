/*
 * Holds the pieces of a bus route share request and wraps them in BusRouteShareUrlSearchParams as
 * soon as it is constructed.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.commontool.BusRouteShareUrlSearchParams;

public class BusRouteShareUrlSearchWrapper extends SearchWrapper {

    private int cityId;
    private Point startPoint;
    private String startName;
    private Point endPoint;
    private String endName;
    private int routeIndex;
    private String busType;

    public BusRouteShareUrlSearchWrapper(int cityId, Point startPoint, String startName, Point endPoint, String endName, int routeIndex, String busType){
        this.cityId = cityId;
        this.startPoint = startPoint;
        this.startName = startName;
        this.endPoint = endPoint;
        this.endName = endName;
        this.routeIndex = routeIndex;
        this.busType = busType;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        // The params take routeIndex second, right after cityId, which is not the constructor's
        // order.
        searchParams = new BusRouteShareUrlSearchParams(cityId,routeIndex,startPoint,startName,endPoint,endName,busType);
    }
}

/*
 * Packages the start and end of a driving route into a CarRouteShareUrlSearchParams held in the
 * inherited searchParams field, along with a city id and a route type; each end is a point, a name
 * and a city id. The constructor stores every value, maps the type code and then builds the
 * parameters, so the object is ready as soon as it exists. executeSearch always throws a
 * RuntimeException.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.commontool.CarRouteShareUrlSearchParams;

public class CarRouteShareUrlSearchWrapper extends SearchWrapper {

    private int cityId;
    private Point startPoint;
    private String startName;
    private int startCityId;
    private Point endPoint;
    private String endName;
    private int endCityId;
    private int routeType;

    public CarRouteShareUrlSearchWrapper(int cityId, Point startPoint, String startName, int startCityId,
                                         Point endPoint, String endName, int endCityId, int type){
        this.cityId = cityId;
        this.startPoint = startPoint;
        this.startName = startName;
        this.startCityId = startCityId;
        this.endPoint = endPoint;
        this.endName = endName;
        this.endCityId = endCityId;
        // map the caller's type code to the route type of the share request
        if(type == 18){
            routeType = 0;
        }else if(type == 9){
            routeType = 1;
        }else if(type == 25){
            routeType = 2;
        }

        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        CarRouteShareUrlSearchParams params = new CarRouteShareUrlSearchParams(cityId, startPoint, startName, startCityId,
                endPoint, endName, endCityId, routeType);
        searchParams = params;
    }
}

package com.baidu.baidumaps.route.car.search;

import com.baidu.baidumaps.route.car.model.CarRouteSearchParam;

import java.util.HashMap;

/**
 * Car route search parameters as the route task takes them; params are the extra parameters of
 * the car search (the same map as extParams).
 */
public class RouteCarSearchParam extends CarRouteSearchParam {
    public HashMap<String, Object> params = extParams;

    @Override
    public void copy(com.baidu.mapframework.common.search.CommonSearchParam src) {
        super.copy(src);
        params = extParams;
    }
}

package com.baidu.baidumaps.route.recommend;

import com.baidu.baiduauto.widget.RouteResultListDelegate;

import java.util.ArrayList;

/** The candidate POIs of a route node listed on the route result list (poiList is pois). */
public class RouteResultHelper extends RecommendPoiList {
    public final ArrayList<RecommendPoi> poiList = pois;
    protected final RouteResultListDelegate delegate;

    public RouteResultHelper(RouteResultListDelegate delegate) {
        this.delegate = delegate;
    }
}

package com.baidu.navisdk.comapi.routeplan.core;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class RouteRequestV2 {
    public Object calcType;

    public RoutePlanNode endNode;

    public int entry;

    public Object extBundle;

    public boolean extras;

    public Object locateMode;

    public Object netMode;

    public Object prefer;

    public Object routeSource;

    public RoutePlanNode startNode;

    public Object subPrefer;

    public Object timeInterval;

    public Object timeRange;

    public Object userData;

    public boolean viaNodes;

    public int getRouteMode() {
        return 0;
    }
}

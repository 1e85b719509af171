/*
 * A plain holder for one route calculation request: callers set the public fields directly, and
 * getRouteMode derives the engine route mode from netMode.
 */
package com.baidu.navisdk.comapi.routeplan.core;

import android.os.Bundle;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.List;

/**
 * 一次算路请求：起终点、途经点、偏好、入口与各项算路参数。
 */
public class RouteRequestV2 {

    public RoutePlanNode startNode;
    public RoutePlanNode endNode;
    public List<RoutePlanNode> viaNodes;
    public int entry;
    public int intent;
    public int prefer = 1;
    public int subPrefer;
    public int routeSource;
    public int calcType;
    public int timeInterval;
    public int timeRange;
    public Object userData;
    /** -1 未指定，0 在线，2 离线 */
    public int netMode = -1;
    public int locateMode;
    public Bundle extBundle;
    public Bundle extras;

    /**
     * 离线算路为 1，其余为 0
     */
    public int getRouteMode() {
        // Only netMode 2 gives 1. Both the unset value -1 and online 0 give 0, so an unset request
        // is treated like an online one.
        return netMode == 2 ? 1 : 0;
    }
}

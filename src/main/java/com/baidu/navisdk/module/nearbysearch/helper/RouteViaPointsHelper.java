package com.baidu.navisdk.module.nearbysearch.helper;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the via points of the route the result page shows, as the route parser last set them.
 */
public enum RouteViaPointsHelper {
    INSTANCE;

    private final List<RoutePlanNode> viaPoints = new ArrayList<RoutePlanNode>();

    public synchronized void updateViaPoints(List<RoutePlanNode> nodes) {
        viaPoints.clear();
        if (nodes != null) {
            viaPoints.addAll(nodes);
        }
    }
}

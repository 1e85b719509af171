package com.baidu.baidumaps.route.util;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/** The via nodes of the route search and the one at a point of the map. */
public class ThroughNodeUtil {
    /** Points closer than this (map units) are the same point. */
    private static final double SAME_POINT = 1.0;

    private ThroughNodeUtil() {
    }

    public static ArrayList<CommonSearchNode> getThroughNodes() {
        ArrayList<CommonSearchNode> nodes = RouteSearchController.getInstance().getRouteSearchParam().mThroughNodes;
        return nodes == null ? new ArrayList<CommonSearchNode>() : nodes;
    }

    /** Index of the via node at the point (longitude as x, latitude as y); -1 when none is there. */
    public static int findThroughIndex(GeoPoint point) {
        if (point == null) {
            return -1;
        }
        ArrayList<CommonSearchNode> nodes = getThroughNodes();
        for (int i = 0; i < nodes.size(); i++) {
            CommonSearchNode n = nodes.get(i);
            if (n != null && n.pt != null
                    && Math.abs(n.pt.getDoubleX() - point.getLongitude()) < SAME_POINT
                    && Math.abs(n.pt.getDoubleY() - point.getLatitude()) < SAME_POINT) {
                return i;
            }
        }
        return -1;
    }
}

package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the route nodes of the search pages into the nodes the route search params carry: a
 * keyword node (type 2) is searched by its keyword, any other node by its point.
 */
public class RouteSearchUtils {

    private static final int TYPE_KEYWORD = 2;

    private RouteSearchUtils() {
    }

    /**
     * @return null for a null node
     */
    public static RouteNodeInfo createRouteNodeInfo(PlanNodeInfo info) {
        if (info == null) {
            return null;
        }
        RouteNodeInfo node = new RouteNodeInfo();
        node.setKeyword(info.keyword);
        node.setUid(info.uid);
        node.setCity(info.cityID);
        node.setFloorID(info.floorId);
        node.setBuildingID(info.buildingId);
        if (info.type != TYPE_KEYWORD && isValidPoint(info.pt)) {
            node.setLocation(info.pt);
        } else if (TextUtils.isEmpty(info.keyword) && isValidPoint(info.pt)) {
            node.setLocation(info.pt);
        }
        return node;
    }

    /**
     * @return null for a null or empty list
     */
    public static ArrayList<RouteNodeInfo> createListRouteNodeInfo(List<? extends PlanNodeInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        ArrayList<RouteNodeInfo> nodes = new ArrayList<RouteNodeInfo>();
        for (PlanNodeInfo info : infos) {
            RouteNodeInfo node = createRouteNodeInfo(info);
            if (node != null) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    private static boolean isValidPoint(Point pt) {
        return pt != null && (pt.getIntX() != 0 || pt.getIntY() != 0);
    }
}

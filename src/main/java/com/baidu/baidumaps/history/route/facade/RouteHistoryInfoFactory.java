/*
 * Builds route history records. createFavNode copies its arguments into a new FavNode, and
 * createRouteHistoryInfo stamps a new RouteHistoryInfo with the current time and attaches the
 * start, end and through nodes.
 */
package com.baidu.baidumaps.history.route.facade;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.RouteHistoryInfo;

/**
 * 路线历史记录的工厂
 */
public class RouteHistoryInfoFactory {
    public static FavNode createFavNode(String name, Point point, int cityId, String uid
            , int type, String floor, String buildingId) {
        FavNode node = new FavNode();
        node.name = name;
        node.pt = point;
        node.cityId = cityId;
        node.uId = uid;
        node.type = type;
        node.floor = floor;
        node.buildingId = buildingId;
        return node;
    }

    /**
     * The path type is fixed at 0. Through nodes are appended in argument order, and none are
     * added when the varargs are omitted. Passing an explicit null array throws
     * NullPointerException in the loop.
     */
    public static RouteHistoryInfo createRouteHistoryInfo(FavNode start, FavNode end, FavNode... nodes) {
        RouteHistoryInfo info = new RouteHistoryInfo();
        info.addTimesec = String.valueOf(System.currentTimeMillis());
        info.pathType = 0;
        info.startNode = start;
        info.endNode = end;

        for (FavNode favNode : nodes) {
            info.throughNodeList.add(favNode);
        }

        return info;
    }
}

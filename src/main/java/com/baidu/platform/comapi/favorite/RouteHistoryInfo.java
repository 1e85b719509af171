package com.baidu.platform.comapi.favorite;

import java.util.ArrayList;

/**
 * 路线历史：起点、终点和途经点
 */
public class RouteHistoryInfo extends FavHistoryInfo {
    public int pathType;
    public FavNode startNode;
    public FavNode endNode;
    public ArrayList<FavNode> throughNodeList = new ArrayList<FavNode>();

    /**
     * Start name, via names and end name joined by "->", so the same trip keeps one key.
     */
    @Override
    public String generateKey() {
        StringBuilder key = new StringBuilder(nodeName(startNode));
        for (FavNode node : throughNodeList) {
            key.append("->").append(nodeName(node));
        }
        key.append("->").append(nodeName(endNode));
        return key.toString();
    }

    private static String nodeName(FavNode node) {
        return node == null || node.name == null ? "" : node.name;
    }
}

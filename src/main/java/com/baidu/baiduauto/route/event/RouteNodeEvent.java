package com.baidu.baiduauto.route.event;

import com.baidu.mapframework.common.search.CommonSearchNode;

/**
 * Posted on the event bus when a route node was picked (city or candidate list) for an
 * open-control search, so RouteSearchHelper can continue the search with it as the end node.
 */
public class RouteNodeEvent {

    private final CommonSearchNode node;

    public RouteNodeEvent(CommonSearchNode node) {
        this.node = node;
    }

    public CommonSearchNode getNode() {
        return node;
    }
}

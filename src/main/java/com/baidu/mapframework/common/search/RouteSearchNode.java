package com.baidu.mapframework.common.search;

/**
 * A node of a route (car) search.
 */
public class RouteSearchNode extends CommonSearchNode {

    public RouteSearchNode() {
    }
}

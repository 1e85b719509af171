package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.util.JsonBuilder;

/**
 * A node of a walk route request, with the node type the walk planner reads (e.g. 101: my
 * location, 105: picked on the map).
 */
public class WalkRouteNodeInfo extends RouteNodeInfo {

    private int nodeType;

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    @Override
    protected void appendFields(JsonBuilder json) {
        super.appendFields(json);
        json.key("nt").value(nodeType);
    }
}

/*
 * Callback for route-plan node changes: one node, the whole node list, or only the via nodes.
 */
package com.baidu.navisdk.listener.routeplan;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

/**
 * 算路结点变化的监听
 */
public interface RoutePlanListener {

    void onNodeUpdated(RoutePlanNode node);

    void onNodesUpdated(ArrayList<RoutePlanNode> nodes);

    void onViaNodesUpdated(ArrayList<RoutePlanNode> viaNodes);
}

package com.baidu.navisdk.module.nearbysearch.destination;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.nearbysearch.model.ViaNodeManager;
import com.baidu.navisdk.module.nearbysearch.model.ViaPoint;

import java.util.ArrayList;

/**
 * Keeps the via points added by nearby search in step with the route plan: when the plan's nodes
 * are published, the added points that are no longer via nodes of the plan are dropped.
 */
public enum DestinationManager {
    INSTANCE;

    /**
     * @param nodes the plan's nodes: start, via nodes, end (null leaves the points as they are)
     */
    public void updateNodes(ArrayList<RoutePlanNode> nodes) {
        if (nodes == null) {
            return;
        }
        ArrayList<RoutePlanNode> viaNodes = new ArrayList<>();
        for (int i = 1; i < nodes.size() - 1; i++) {
            if (nodes.get(i) != null) {
                viaNodes.add(nodes.get(i));
            }
        }
        for (ViaPoint point : ViaNodeManager.INSTANCE.getViaNodes()) {
            boolean inPlan = false;
            for (RoutePlanNode node : viaNodes) {
                if (ViaNodeManager.INSTANCE.findViaPoint(node.getGeoPoint()) == point) {
                    inPlan = true;
                    break;
                }
            }
            if (!inPlan) {
                ViaNodeManager.INSTANCE.removeViaPoint(point);
            }
        }
    }
}

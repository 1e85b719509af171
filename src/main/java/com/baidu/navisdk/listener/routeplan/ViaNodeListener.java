/*
 * Callback for when a via node is added or all via nodes are cleared.
 */
package com.baidu.navisdk.listener.routeplan;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

/**
 * 导航中途经点的增删监听
 */
public interface ViaNodeListener {

    void onViaNodeAdded(RoutePlanNode viaNode);

    void onViaNodesCleared();
}

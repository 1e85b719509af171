/*
 * Holds the state of one route-plan request: the RouteRequestV2, the node list built from it, a
 * session id, the plan result and type, and a RouteResult created on first request. prepareNodes
 * has to run before publish or isCancelled give meaningful answers. It rebuilds nodeList as start,
 * vias, end, notes any external node, and stores the check code in planResult. publish then passes
 * that same list to the RoutePlanModel and to DestinationManager.
 */
package com.baidu.navisdk.comapi.routeplan.core;

import android.os.Bundle;

import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.nearbysearch.destination.DestinationManager;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSession {

    private RouteRequestV2 request;
    private RouteResult result;
    /**
     * Stays -1 until setSessionId is called.
     */
    int sessionId = -1;

    /**
     * After prepareNodes, -1 means the nodes passed or were not checked; otherwise it holds an
     * ErrorCode such as ERROR_5000.
     */
    int planResult = -1;
    int planType = -1;
    public int routeIndex = -1;
    public int mode = 0;
    public int state = RoutePlanConstants.PlanState.STATE_INIT;

    /**
     * 起点、途经点、终点依次组成的算路结点列表
     */
    List<RoutePlanNode> nodeList = null;

    int endNode = -1;

    /**
     * Only prepareNodes assigns this, and only to true, so once set it stays true for the session
     * even if later requests have no such node.
     */
    boolean hasExternalNode = false;

    /** Whether the engine holds offline data for the nodes (0 until it reports). */
    int nodesOfflineDataStatus = 0;

    public RoutePlanSession(RouteRequestV2 request) {
        this.request = request;
    }

    public int getNodesOfflineDataStatus() {
        return nodesOfflineDataStatus;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sID) {
        sessionId = sID;
    }

    public void setState(int newState) {
        state = newState;
    }

    public int getPlanType() {
        return planType;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public int getMode() {
        return mode;
    }

    public RouteRequestV2 getRequest() {
        return request;
    }

    void setRequest(RouteRequestV2 request) {
        this.request = request;
    }

    /**
     * Creates a RouteResult on first call, with status RESULT_OK, so this method never returns
     * null.
     */
    public RouteResult getResult() {
        if (result == null) {
            result = new RouteResult();
        }
        return result;
    }

    void setResult(RouteResult result) {
        this.result = result;
    }

    /**
     * The list is reused and cleared, not replaced. startNode, every via node and endNode must be
     * non-null, because the loop below reads mFrom from each one. For example, start plus two vias
     * plus end gives four nodes.
     */
    void prepareNodes() {
        if (nodeList == null) {
            nodeList = new ArrayList<>();
        }
        nodeList.clear();

        nodeList.add(request.startNode);
        if (request.viaNodes != null && request.viaNodes.size() > 0) {
            nodeList.addAll(request.viaNodes);
        }
        nodeList.add(request.endNode);

        for (RoutePlanNode node : nodeList) {
            if (node.mFrom == 2) {
                hasExternalNode = true;
                break;
            }
        }
        checkNodes();
    }

    /**
     * An external node limits the check to the node count. Requests with entry 8 and route mode 1
     * skip checking, so planResult stays -1. All other requests get the full per-node check.
     */
    private void checkNodes() {
        planResult = -1;
        if (hasExternalNode) {
            planResult = RoutePlanHelper.checkNodeCount(nodeList);
        } else if (!(request.entry == 8 && request.getRouteMode() == 1)) {
            planResult = RoutePlanHelper.checkNodeList(nodeList);
        }
    }

    /**
     * Unlike publish, this does not test the model for null, so the "RoutePlanModel" model must be
     * registered before this is called.
     */
    void sendBundle(Bundle rpbundle) {
        RoutePlanModel routeplanmodel = (RoutePlanModel) ModelManager
                .getInstance().getModel("RoutePlanModel");
        routeplanmodel.applyBundle(AppContextHolder.getInstance().getContext(),
                rpbundle);
    }

    public void publish() {
        final RoutePlanModel routeplanmodel = (RoutePlanModel) ModelManager
                .getInstance().getModel("RoutePlanModel");
        if (routeplanmodel != null) {
            // The casts hold because prepareNodes always creates an ArrayList. The model and
            // DestinationManager both receive the same list object.
            routeplanmodel.setNodeList((ArrayList<RoutePlanNode>) nodeList);
            routeplanmodel.refresh();

            DestinationManager.INSTANCE
                    .updateNodes((ArrayList<RoutePlanNode>) nodeList);

        }
    }

    /**
     * True only when planResult equals ResultCode.RESULT_CANCELLED, which is 3.
     */
    public boolean isCancelled() {
        return planResult == RoutePlanConstants.PlanOptions.ResultCode.RESULT_CANCELLED;
    }
}

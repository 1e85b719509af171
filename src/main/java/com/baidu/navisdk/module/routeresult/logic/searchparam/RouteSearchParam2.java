/*
 * Holds the parameters of one route calculation: start, end, approach nodes, the combined list of
 * stops, plan time, entry, preference, car plate and extra data. The end node list is derived: the
 * approach nodes in order followed by the end node. addApproachNode and copy rebuild it that way.
 * copy (and clone, which calls it) gives a deep copy of nodes and time, so managers can store and
 * hand out parameters without sharing node objects.
 */
package com.baidu.navisdk.module.routeresult.logic.searchparam;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.RoutePlanTime;

import java.util.ArrayList;

/**
 * 
 * 算路参数
 * 
 */
public class RouteSearchParam2 {

    /**
     * 出发点
     */
    private RoutePlanNode startNode;
    /**
     * 目的地
     */
    private RoutePlanNode endNode;
    /**
     * 途径点
     */
    private ArrayList<RoutePlanNode> approachNodes = new ArrayList<RoutePlanNode>();
    /**
     * 多目的地的终点
     */
    private ArrayList<RoutePlanNode> endNodes = new ArrayList<RoutePlanNode>();
    /**
     * 时间
     */
    private RoutePlanTime planTime;
    /**
     * 点的来源
     */
    private int entry = 4;
    /**
     * 偏好
     */
    private int prefer = 0;
    
    /**
     * Copied by copy() but not reset by reset() and not shown by toString().
     */
    private int subPrefer;
    /**
     * 车牌号
     */
    private String carPlate;
    /**
     * 带入扩展数据
     */
    private Bundle extraData;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Calls copy() and never throws CloneNotSupportedException.
        return copy();
    }

    /**
     * @return the startNode
     */
    public RoutePlanNode getStartNode() {
        return startNode;
    }

    /**
     * @param startNode
     *            the startNode to set
     */
    public void setStartNode(RoutePlanNode startNode) {
        this.startNode = startNode;
    }

    /**
     * @return the endNode
     */
    public RoutePlanNode getEndNode() {
        return endNode;
    }

    /**
     * @param endNode
     *            the endNode to set
     */
    public void setEndNode(RoutePlanNode endNode) {
        this.endNode = endNode;
    }

    /**
     * @return the approachNodes
     */
    public ArrayList<RoutePlanNode> getApproachNodes() {
        // Returns the live list; changes to it change this object, and endNodes is not updated.
        return approachNodes;
    }

    /**
     * Stores the given list itself, not a copy, so the caller and this object share it.
     */
    public void setApproachNodes(ArrayList<RoutePlanNode> approachNodeList) {
        this.approachNodes = approachNodeList;
    }

    /**
     * Rebuilds endNodes as the approach nodes plus the current end node. Example: approach [A, B],
     * end E, adding C gives approach [A, B, C] and endNodes [A, B, C, E]. With a null end node the
     * list ends with null. No limit on the number of nodes is applied here.
     */
    public void addApproachNode(RoutePlanNode routePlanNode) {
        this.approachNodes.add(routePlanNode);
        this.endNodes.clear();
        this.endNodes.addAll(approachNodes);
        this.endNodes.add(endNode);
    }

    /**
     * @return the endNodeList
     */
    public ArrayList<RoutePlanNode> getEndNodes() {
        return endNodes;
    }

    /**
     * Stores the list as given; nothing checks that it matches the approach and end nodes.
     */
    public void setEndNodes(ArrayList<RoutePlanNode> endNodeList) {
        this.endNodes = endNodeList;
    }

    /**
     * @return the planTime
     */
    public RoutePlanTime getPlanTime() {
        return planTime;
    }

    /**
     * @param routePlanTime
     *            the planTime to set
     */
    public void setPlanTime(RoutePlanTime routePlanTime) {
        this.planTime = routePlanTime;
    }

    /**
     * @return the entry
     */
    public int getEntry() {
        return entry;
    }

    /**
     * @param entry
     *            the entry to set
     */
    public void setEntry(int entry) {
        this.entry = entry;
    }

    /**
     * @return the prefer
     */
    public int getPrefer() {
        return prefer;
    }

    /**
     * @param prefer
     *            the prefer to set
     */
    public void setPrefer(int prefer) {
        this.prefer = prefer;
    }

    public int getSubPrefer() {
        return subPrefer;
    }

    public void setSubPrefer(int subPrefer) {
        this.subPrefer = subPrefer;
    }

    /**
     * @return the carPlate
     */
    public String getCarPlate() {
        return carPlate;
    }

    /**
     * @param carPlate
     *            the carPlate to set
     */
    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public Bundle getExtraData() {
        return extraData;
    }

    /**
     * Gives the parameter an empty bundle when it carries none, so readers of the extras after
     * the request always find one.
     */
    public void fillExtraData() {
        if (extraData == null) {
            extraData = new Bundle();
        }
    }

    public void setExtraData(Bundle extraData) {
        this.extraData = extraData;
    }

    /**
     * Builds a new object with cloned nodes and time, so changes to either copy's nodes do not
     * reach the other.
     */
    public RouteSearchParam2 copy() {
        RouteSearchParam2 result = new RouteSearchParam2();
        // 出发点
        if (this.startNode != null) {
            result.startNode = this.startNode.clone();
        }
        // 到达点

        if (this.endNode != null) {
            result.endNode = this.endNode.clone();
        }
        // 多目的地的终点由途径点和目的地重新组成
        if (this.endNode != null) {
            // When there is no end node, the result keeps its own empty default list, which then
            // takes only the approach nodes.
            result.endNodes = new ArrayList<RoutePlanNode>();
        }
        // 经过点 中间点
        if (this.approachNodes != null) {
            ArrayList<RoutePlanNode> routePlanNodes = new ArrayList<>();
            // Nodes are cloned one by one, so the list and its nodes are both new; a null element
            // in the list would throw here.
            for (RoutePlanNode next : this.approachNodes) {
                RoutePlanNode temp = next.clone();
                routePlanNodes.add(temp);
            }
            result.approachNodes = routePlanNodes;
            // The result's endNodes are rebuilt from the copied approach nodes, so this object's
            // own endNodes content is not copied.
            result.endNodes.addAll(routePlanNodes);
        }
        if (this.endNode != null) {
            // Adds the result's cloned end node, so endNodes and endNode in the copy refer to the
            // same object.
            result.endNodes.add(result.endNode);
        }
        // 到达时间
        if (this.planTime != null) {
            result.planTime = this.planTime.clone();
        }
        // 点的来源
        result.entry = this.entry;
        // 偏好
        result.prefer = this.prefer;
        result.subPrefer = this.subPrefer;
        // 车牌号
        if (!TextUtils.isEmpty(this.carPlate)) {
            result.carPlate = new String(this.carPlate);
        }
        // bundle 拷贝
        if (this.extraData != null) {
            // Bundle.clone copies the map but keeps references to the same values.
            result.extraData = (Bundle) this.extraData.clone();
        }

        return result;
    }

    /**
     * Restores entry, preference and extra data to their defaults; nodes, time, sub preference and
     * plate keep their values.
     */
    public void reset() {
        this.entry = 4;
        this.prefer = 0;
        this.extraData = null;
    }

    @Override
    public String toString() {
        return "BNRRRouteSearchParam{" +
                "mStartNode=" + startNode +
                ", mEndNode=" + endNode +
                ", mApproachNodeList=" + approachNodes +
                ", mEndNodeList=" + endNodes +
                ", mEntry=" + entry +
                ", mPrefer=" + prefer +
                ", mCarPlate=" + carPlate +
                ", mExtraData=" + extraData +
                '}';
    }
}

/*
 * A plain data holder for one road along a long route, with public mutable fields; its natural
 * order runs from the longest road to the shortest.
 */
package com.baidu.navisdk.module.routeresult.logic.longdistance;

import com.baidu.nplatform.comapi.basestruct.MapPoint;

/**
 * 长途路线途经的一条主干道：名称、是否高速、长度、车道数、限速与标注位置。
 * 按长度从长到短排序；index 记下排序前的位置。
 */
public class RouteInfo implements Comparable<RouteInfo> {
    public String roadName = "";
    public boolean isHighway;
    /** Metres of the road on the route. */
    public int distance;
    public String laneCount = "";
    public String speedLimit = "";
    public int index;
    public MapPoint labelPoint;

    @Override
    public int compareTo(RouteInfo other) {
        // A positive result when other is longer, so a 5000 m road sorts before a 3000 m one;
        // equal lengths fall back to ascending index.
        return other.distance != distance ? (other.distance > distance ? 1 : -1) : index - other.index;
    }

    @Override
    public String toString() {
        return "RouteInfo{" + roadName + "," + distance + "m}";
    }
}

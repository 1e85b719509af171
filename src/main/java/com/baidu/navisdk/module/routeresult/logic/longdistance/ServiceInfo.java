/*
 * A plain data holder for one service area along the route, with public mutable fields and a
 * log-friendly toString.
 */
package com.baidu.navisdk.module.routeresult.logic.longdistance;

import com.baidu.nplatform.comapi.basestruct.MapPoint;

/**
 * 长途路线途经的一个服务区：名称、离起点的距离与到达耗时、能否设为途经点、标注位置。
 */
public class ServiceInfo {
    public String serviceName = "";
    /** Metres from the start. */
    public int distanceFromStart;
    /** Seconds from the start. */
    public int duration;
    public boolean canBeViaNode;
    public MapPoint labelPoint;

    @Override
    public String toString() {
        // A 12 km stop logs as ServiceInfo{<name>,12000m}.
        return "ServiceInfo{" + serviceName + "," + distanceFromStart + "m}";
    }
}

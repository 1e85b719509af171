/*
 * Holds one named route segment with its type, level, location and visibility flag.
 */
package com.baidu.baidumaps.route.recommend;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteSegmentInfo {

    /**
     * 路段名称
     */
    public String name = null;

    /**
     * 路段类型
     */
    public int type = 0;

    /**
     * 路段优先级
     */
    public int level = 0;

    /**
     * 路段点
     */
    public GeoPoint location = null;

    /**
     * 用于标识路段的可见性
     */
    public boolean visible = true;

    @Override
    public String toString() {
        // For example, name "A", type 1, level 2 and visible true produce "A,1,2,true".
        return String.format("%s,%d,%d,%b", name, type, level, visible);
    }

}

/*
 * Holds the data for one recommended route: its key, priority, travel time, distance, refresh
 * time, selection and toll choice, plus a named location.
 */
package com.baidu.baidumaps.route.recommend;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RecommendRouteInfo {
    /**
     * 路线标识
     */
    public String key = null;

    /**
     * 路线优先级
     */
    public int priority = 0;

    /**
     * 路线耗时
     */
    public long duration = 0;

    /**
     * 路线刷新时间戳
     */
    public long timestamp = 0;

    /**
     * 路线距离
     */
    public int distance = 0;

    /**
     * 是否选中该路线
     */
    public boolean selected = false;

    /**
     * 是否选择了避收费的路线，{@code true}表示选择了避收费的路线
     */
    public boolean avoidTolls = false;

    public String name;
    public String uid;
    public String keyword;

    /**
     * Compared approximately in equals, not exactly.
     */
    public GeoPoint geoPoint;

    @Override
    public String toString() {
        // Formats key, priority, duration and distance, so key "r1", priority 2, duration 600 and
        // distance 4500 give "r1,2,600,4500".
        return String.format("%s,%d,%d,%d", key, priority, duration, distance);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecommendRouteInfo that = (RecommendRouteInfo) o;

        if (priority != that.priority) return false;
        if (!key.equals(that.key)) return false;
        return geoPoint.approximate(that.geoPoint);

    }

}

/*
 * Holds one candidate route label with its titles, rank, checked and hidden flags and its points.
 * Its natural ordering sorts candidates by descending rank.
 */
package com.baidu.baidumaps.route.recommend;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteCandidate implements Comparable {

    /**
     * 路标标题
     */
    public String title = null;

    /**
     * 路标子标题
     */
    public String subtitle = null;

    /**
     * 标志位标题
     */
    public String label = null;

    /**
     * 优先级
     */
    public int rank = 0;

    /**
     * 是否勾选
     */
    public boolean checked = false;

    /**
     * 路标起点
     */
    public GeoPoint startPoint = null;

    /**
     * 路标终点
     */
    public GeoPoint endPoint = null;

    public GeoPoint viaPoint = null;

    /**
     * 序号
     */
    public int index = 0;

    /**
     * 是否隐藏
     */
    public boolean hidden = false;

    @Override
    public String toString() {
        // Fields are joined without separators, so "A", "B", "C", rank 2 and checked true give
        // "ABC2true".
        return String.format("%s%s%s%d%b", title, subtitle, label, rank, checked);
    }

    @Override
    public int compareTo(Object o) {
        if (o != null) {
            RouteCandidate other = (RouteCandidate) o;
            if (rank < other.rank) {
                return 1;
            } else if (rank > other.rank) {
                return -1;
            } else {
                return 0;
            }
        }
        return 0;
    }

}

/*
 * Stores the recommendation source and the chosen route. prepare turns the current source into
 * tips, and getTips returns the last prepared text, which is empty before any prepare.
 */
package com.baidu.navisdk.ui.routeguide.model;

/**
 * 多备选路推荐：推荐的来源（6 个性化路线，1 避拥堵，2 路线推荐，其它为被动推荐）、
 * 推荐切换到的路线序号，以及 prepare() 按来源生成的播报提示。
 */
public class RouteRecommendModel {
    private static final RouteRecommendModel INSTANCE = new RouteRecommendModel();

    public int source;
    /**
     * Stays -1 until setRouteIndex is called.
     */
    private int routeIndex = -1;
    private String tips = "";

    public static RouteRecommendModel getInstance() {
        return INSTANCE;
    }

    public void setRecommendType(int source, int subType) {
        this.source = source;
    }

    public void prepare() {
        // Source 2 has no branch of its own and gets the last text, like any other value.
        if (source == 6) {
            tips = "为您找到一条个性化路线";
        } else if (source == 1) {
            tips = "前方拥堵，发现一条更快的路线";
        } else {
            tips = "发现一条更优的路线";
        }
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public String getTips() {
        return tips;
    }

    /** The index of the recommended route. */
    public int getSelectRoute() {
        return routeIndex;
    }
}

/*
 * Builds a walk route request in one of three modes chosen at construction. The mode picks the
 * SearchType reported and the parameters formJsonData adds after the common route ones. A running
 * plan adds its distance and index, a multi-walk plan adds a fixed marker, and a plain walk adds
 * nothing more.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

/**
 * Params of a walk route plan: a plain walk, several walks, or a running route of a given distance.
 */
public class RoutePlanByFootSearchParams extends NodeRoutePlanParams {

    private WalkSearchType walkSearchType = WalkSearchType.WALK;
    /**
     * Read only in RUNNING mode; stays 0 when the shorter constructors are used.
     */
    private int runDistance;
    private int runIndex;

    /** The kinds of walk plans. */
    public enum WalkSearchType {
        WALK, RUNNING, MULTI_WALK
    }

    public RoutePlanByFootSearchParams(RouteNodeInfo start, RouteNodeInfo end) {
        super(start, end);
    }

    public RoutePlanByFootSearchParams(RouteNodeInfo start, RouteNodeInfo end, WalkSearchType type) {
        this(start, end);
        // A null type keeps the default WALK.
        if (type != null) {
            walkSearchType = type;
        }
    }

    /** A running route: distance (metres) and which of the proposed runs (index). */
    public RoutePlanByFootSearchParams(RouteNodeInfo start, RouteNodeInfo end, WalkSearchType type,
            int runDistance, int runIndex) {
        this(start, end, type);
        this.runDistance = runDistance;
        this.runIndex = runIndex;
    }

    public WalkSearchType getWalkSearchType() {
        return walkSearchType;
    }

    @Override
    public SearchType getSearchType() {
        // RUNNING and MULTI_WALK map to their own search types; WALK maps to ROUTE_PLAN_BY_FOOT.
        return walkSearchType == WalkSearchType.RUNNING ? SearchType.RUNNING
                : walkSearchType == WalkSearchType.MULTI_WALK ? SearchType.MULTI_WALK : SearchType.ROUTE_PLAN_BY_FOOT;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getRoutePlanByFootUrl());
        ep.addQueryParam("qt", "walk");
        addCommonParams(ep);
        // Run distance and index are sent only for RUNNING, so values given with another type are
        // dropped.
        if (walkSearchType == WalkSearchType.RUNNING) {
            ep.addQueryParam("run_dis", runDistance);
            ep.addQueryParam("run_index", runIndex);
        } else if (walkSearchType == WalkSearchType.MULTI_WALK) {
            ep.addQueryParam("mt_rt", -1);
        }
        return ep.toString();
    }
}

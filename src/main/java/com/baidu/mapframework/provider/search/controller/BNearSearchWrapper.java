/*
 * Builds BNearSearchParams for a search word along a route, from a start node, an end node and
 * optional via nodes. createSearchParams, which the constructor calls, converts each PlanNodeInfo
 * through RouteSearchUtils.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.platform.comapi.newsearch.params.poi.BNearSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;

public class BNearSearchWrapper extends SearchWrapper {

    private PlanNodeInfo startInfo;
    private PlanNodeInfo endInfo;
    private ArrayList<RouteSearchNode> viaNode;
    private String word;

    public BNearSearchWrapper(PlanNodeInfo startInfo, PlanNodeInfo endInfo, ArrayList<RouteSearchNode> viaNode, String word) {
        this.startInfo = startInfo;
        this.endInfo = endInfo;
        this.viaNode = viaNode;
        this.word = word;

        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        RouteNodeInfo startNode = RouteSearchUtils.createRouteNodeInfo(startInfo);
        RouteNodeInfo endNode = RouteSearchUtils.createRouteNodeInfo(endInfo);
        // For a type 2 node with a non-empty extra, the extra is appended after a space, so
        // keyword "Station" with extra "North Exit" becomes "Station North Exit". This needs the
        // converted node to be non-null.
        if (startInfo != null && !TextUtils.isEmpty(startInfo.extra) && startInfo.type == 2) {
            startNode.setKeyword(startNode.getKeyword() + " " + startInfo.extra);
        }
        if (endInfo != null && !TextUtils.isEmpty(endInfo.extra) && endInfo.type == 2) {
            endNode.setKeyword(endNode.getKeyword() + " " + endInfo.extra);
        }
        ArrayList<RouteNodeInfo> tmpViaNode = RouteSearchUtils.createListRouteNodeInfo(viaNode);
        BNearSearchParams nearSearchParams = new BNearSearchParams(startNode, endNode, word);
        // Via nodes are set only when conversion returned a list; a null list leaves the params
        // without them.
        if (tmpViaNode != null) {
            nearSearchParams.setViaNodes(tmpViaNode);
        }
        searchParams = nearSearchParams;
    }
}

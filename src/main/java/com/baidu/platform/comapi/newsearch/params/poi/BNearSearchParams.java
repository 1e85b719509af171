/*
 * Builds the request for a search of a word along a route. formJsonData puts the query type, the
 * word, the start and end nodes and any via nodes into an EngineParams on the URL the UrlProvider
 * gives. It asks for a protobuf answer over GET and returns the EngineParams as text. All via
 * nodes collected by setViaNodes before formJsonData are sent.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A search for places of a word along the route between two nodes (and its via nodes).
 */
public class BNearSearchParams implements SearchParams {

    private final RouteNodeInfo startNode;
    private final RouteNodeInfo endNode;
    private final String word;
    /**
     * Grows with each setViaNodes call and is never cleared, so nodes added by earlier calls stay
     * in later requests.
     */
    private final List<RouteNodeInfo> viaNodes = new ArrayList<RouteNodeInfo>();

    public BNearSearchParams(RouteNodeInfo startNode, RouteNodeInfo endNode, String word) {
        this.startNode = startNode;
        this.endNode = endNode;
        this.word = word;
    }

    public void setViaNodes(List<RouteNodeInfo> nodes) {
        if (nodes != null) {
            viaNodes.addAll(nodes);
        }
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.BNEAR_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getBNearSearchUrl());
        ep.addQueryParam("qt", "bnear");
        ep.addQueryParam("ie", "utf-8");
        ep.addQueryParam("wd", word);
        // A null start or end node is left out of the request rather than failing.
        if (startNode != null) {
            ep.addQueryParam("sn", startNode.toQuery());
        }
        if (endNode != null) {
            ep.addQueryParam("en", endNode.toQuery());
        }
        if (!viaNodes.isEmpty()) {
            // Via nodes go out as one JSON array of node objects, e.g. two nodes give
            // [{...},{...}]; with none, no wp parameter is added.
            StringBuilder wp = new StringBuilder("[");
            for (int i = 0; i < viaNodes.size(); i++) {
                if (i > 0) {
                    wp.append(',');
                }
                wp.append(viaNodes.get(i).toQuery());
            }
            ep.addQueryParam("wp", wp.append(']').toString());
        }
        ep.addQueryParam("rp_format", "pb");
        ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        ep.setMethod(EngineParams.HttpMethod.GET);
        return ep.toString();
    }
}

/*
 * Keeps a list of string-keyed maps and an optional extra map exactly as the caller passes them;
 * it builds no request parameters of its own, and executeSearch always throws a RuntimeException.
 */
package com.baidu.mapframework.provider.search.controller;

import java.util.List;
import java.util.Map;

public class RouteTrafficSearchWrapper extends SearchWrapper {

    private List<Map<String, Object>> keywordParams;
    private Map<String, Object> param;

    public RouteTrafficSearchWrapper(List<Map<String, Object>> keywordParams) {
        // The single-argument form passes null for the extra map.
        this(keywordParams, null);
    }
    public RouteTrafficSearchWrapper(List<Map<String, Object>> params, Map<String, Object> param) {
        this.keywordParams = params;
        this.param = param;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException(
                "SearchWrapper#executeSearch is deprecated!");
    }

}

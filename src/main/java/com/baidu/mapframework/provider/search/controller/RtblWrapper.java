/*
 * Wraps ready-made RtblSearchParams: createSearchParams stores the given object itself as
 * searchParams, so later changes the caller makes to it show in the request. executeSearch always
 * throws a RuntimeException.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.routeplan.RtblSearchParams;

public class RtblWrapper extends SearchWrapper {

    private RtblSearchParams rtblParams;

    public RtblWrapper(RtblSearchParams params) {
        this.rtblParams = params;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException(
                "SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        searchParams = rtblParams;
    }

}

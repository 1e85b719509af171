/*
 * Wraps a POI uid in a PoiDetailShareUrlSearchParams held in searchParams, built as soon as the
 * constructor has stored the uid; executeSearch always throws a RuntimeException.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.commontool.PoiDetailShareUrlSearchParams;

public class PoiDetailShareUrlSearchWrapper extends SearchWrapper {

    private String uid;

    public PoiDetailShareUrlSearchWrapper(String uid){
        this.uid = uid;

        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        PoiDetailShareUrlSearchParams params = new PoiDetailShareUrlSearchParams(uid);

        searchParams = params;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}

/*
 * Stores the short URL string given to the constructor as shareId and wraps it in a
 * PoiRGCShortUrlSearchParams held in searchParams; executeSearch always throws a RuntimeException.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.commontool.PoiRGCShortUrlSearchParams;

public class PoiRGCByShortUrlSearchWrapper extends SearchWrapper {

    private String shareId;

    public PoiRGCByShortUrlSearchWrapper(String shortURL) {
        this.shareId = shortURL;

        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        searchParams = new PoiRGCShortUrlSearchParams(shareId);
    }
}

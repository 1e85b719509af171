/*
 * Wraps a short URL in a LongUrlSearchParams stored in searchParams. The constructor saves the URL
 * and builds the parameters straight away, while executeSearch always throws a RuntimeException.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.commontool.LongUrlSearchParams;

public class LongUrlSearchWrapper extends SearchWrapper {

    private String shortUrl;

    public LongUrlSearchWrapper(String shortURL){
        shortUrl = shortURL;

        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        searchParams = new LongUrlSearchParams(shortUrl);
    }
}

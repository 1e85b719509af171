/*
 * Holds a URL and a map of string parameters given to the constructor; executeSearch always throws
 * a RuntimeException, and no other method is defined here.
 */
package com.baidu.mapframework.provider.search.controller;

import java.util.Map;

public class Long2ShortUrlSearchWrapper extends SearchWrapper {

    private String url;
    private Map<String, String> params;

    public Long2ShortUrlSearchWrapper(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}

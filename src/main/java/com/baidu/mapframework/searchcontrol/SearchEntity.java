/*
 * Pairs one request with the callback that waits for it. Both fields are public and can be
 * reassigned, and nothing checks them for null.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.SearchRequest;

/**
 * 一次请求与它的回调
 */
public class SearchEntity {

    public SearchRequest searchRequest;

    public SearchResponse searchResponse;

    public SearchEntity(SearchRequest searchRequest, SearchResponse searchResponse) {
        this.searchRequest = searchRequest;
        this.searchResponse = searchResponse;
    }
}

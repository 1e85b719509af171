/*
 * Contract for one search line: sendRequest starts a request and returns its id, and response
 * takes a result back. The searcher is an interface field, so it is created once when the
 * interface is initialised and shared by every implementation.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.Searcher;
import com.baidu.platform.comapi.newsearch.SearcherCreator;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/**
 * 一条搜索线（在线、离线、在线转离线）
 */
public interface SearchBaseLine {

    /**
     * 各条线共用的搜索器
     */
    Searcher searcher = SearcherCreator.newSearcher(10);

    /**
     * @return 请求id
     */
    int sendRequest(SearchRequest searchRequest, SearchResponse searchResponse);

    void response(AbstractSearchResult abstractSearchResult);
}

package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * One search request: its params and the id the Searcher gives it when it is sent (0 until
 * then, and 0 when sending failed).
 */
public class SearchRequest {

    public final SearchParams searchParams;

    public SearchType searchType;

    private int requestId;

    public SearchRequest(SearchParams params) {
        this.searchParams = params;
        this.searchType = params != null ? params.getSearchType() : null;
    }

    public SearchParams getSearchParams() {
        return searchParams;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}

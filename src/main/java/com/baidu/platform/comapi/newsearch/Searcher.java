package com.baidu.platform.comapi.newsearch;

/**
 * Sends search requests to the search engine and hands each result to its listeners.
 */
public interface Searcher {

    /**
     * Gives the request its id and sends it; the id is read back with getRequestId (0 on
     * failure). Returns whether the request went out.
     */
    boolean sendRequest(SearchRequest request);

    void cancelRequest(int requestId);

    void addSearchListener(SearchListener listener);

    void removeSearchListener(SearchListener listener);

    /**
     * The listener that every result goes to first.
     */
    void setSearchDispatcher(SearchListener dispatcher);

    void destroy();
}

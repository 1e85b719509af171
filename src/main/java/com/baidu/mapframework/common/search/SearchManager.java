/*
 * Runs one Searcher for the whole process and routes its results back to callers by request id.
 * sendRequest stores a callback under the id of each request the Searcher accepts. onGetResult
 * takes that callback out once and calls it, and cancelRequest removes it so a late answer is
 * dropped. request and search are the same call as sendRequest.
 */
package com.baidu.mapframework.common.search;

import android.util.SparseArray;

import com.baidu.platform.comapi.newsearch.SearchListener;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.Searcher;
import com.baidu.platform.comapi.newsearch.SearcherCreator;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/**
 * Sends one-off search requests and hands each answer to the callback given with its request.
 */
public class SearchManager implements SearchListener {

    private static final int MAX_REQUESTS = 4;
    private static final SearchManager INSTANCE = new SearchManager();

    private final SparseArray<SearchResultCallback> callbacks = new SparseArray<SearchResultCallback>();
    private Searcher searcher;

    private SearchManager() {
    }

    public static SearchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Made on first use and registered with this object as its listener only once, under the same
     * lock that guards the callback map.
     */
    private synchronized Searcher searcher() {
        if (searcher == null) {
            searcher = SearcherCreator.newSearcher(MAX_REQUESTS);
            searcher.addSearchListener(this);
        }
        return searcher;
    }

    /**
     * @return the request id, 0 when the request could not be sent
     */
    public int sendRequest(SearchParams params, SearchResultCallback callback) {
        if (params == null) {
            return 0;
        }
        SearchRequest request = new SearchRequest(params);
        // Sending and storing the callback happen under one lock, and onGetResult takes the same
        // lock. A result delivered on another thread therefore cannot look up its id before the
        // callback is stored.
        synchronized (this) {
            if (!searcher().sendRequest(request)) {
                return 0;
            }
            if (callback != null) {
                callbacks.put(request.getRequestId(), callback);
            }
        }
        return request.getRequestId();
    }

    public int request(SearchParams params, SearchResultCallback callback) {
        return sendRequest(params, callback);
    }

    public int search(SearchParams params, SearchResultCallback callback) {
        return sendRequest(params, callback);
    }

    /** The answer of the request is dropped. */
    public void cancelRequest(int requestId) {
        // The callback is removed before the Searcher is told, so a result arriving in between
        // finds no callback.
        synchronized (this) {
            callbacks.remove(requestId);
        }
        searcher().cancelRequest(requestId);
    }

    @Override
    public void onGetResult(AbstractSearchResult result) {
        SearchResultCallback callback;
        synchronized (this) {
            // Each callback is used at most once: it is removed along with the lookup, so a second
            // result for the same id, or one with no callback, is ignored.
            callback = callbacks.get(result.getRequestId());
            callbacks.remove(result.getRequestId());
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}

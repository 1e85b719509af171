package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/**
 * Receives every result (or SearchError) that a Searcher gets back.
 */
public interface SearchListener {
    void onGetResult(AbstractSearchResult result);
}

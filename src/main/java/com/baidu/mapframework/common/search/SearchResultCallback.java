package com.baidu.mapframework.common.search;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/**
 * Receives the result (or SearchError) of one request sent through SearchManager. A caller
 * overrides onResult or onSearchResult; onResult hands the result on to onSearchResult.
 */
public abstract class SearchResultCallback {

    public void onResult(AbstractSearchResult result) {
        onSearchResult(result);
    }

    public void onSearchResult(AbstractSearchResult result) {
    }
}

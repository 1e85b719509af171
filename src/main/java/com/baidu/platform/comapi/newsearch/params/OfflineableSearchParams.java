package com.baidu.platform.comapi.newsearch.params;

/**
 * Params of a search that may be answered from offline data.
 */
public interface OfflineableSearchParams extends SearchParams {

    boolean isOfflineSearch();

    void setOfflineSearch(boolean offlineSearch);
}

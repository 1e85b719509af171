package com.baidu.platform.comapi.newsearch;

/**
 * Makes Searchers over the search engine.
 */
public class SearcherCreator {

    /**
     * @param maxRequests the most requests the searcher keeps in flight at once
     */
    public static Searcher newSearcher(int maxRequests) {
        return new SearcherImpl(maxRequests);
    }
}

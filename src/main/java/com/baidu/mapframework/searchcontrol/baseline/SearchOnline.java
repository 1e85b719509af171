/*
 * Singleton online search line. sendRequest first runs packOnlineSearchParams on a new
 * SearchParamAnalysiser and then sends the request through the base class. response answers only
 * results whose id is in this line's requestMap, tagging them "ONLINE"; other results are dropped
 * silently.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchParamAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/**
 * 在线 base line类
 */
public class SearchOnline extends SearchBaseLineImpl {

    /**
     * 构造函数
     */
    private SearchOnline() {
    }
    
    public static SearchOnline getInstance(){
        return SearchOnlineHolder.INSTANCE;
    }

    @Override
    public int sendRequest(SearchRequest searchRequest, SearchResponse searchResponse) {
        // A new analyser is created for each request, so the coordinates it computes stay on this
        // local instance.
        SearchParamAnalysiser searchParamAnalysiser = new SearchParamAnalysiser();
        /**
         * 封装参数
         */
        searchParamAnalysiser.packOnlineSearchParams(searchRequest);

        // The params are prepared before the base send, so the searcher receives the added
        // "rp_filter".
        return super.sendRequest(searchRequest, searchResponse);
    }

    @Override
    public void response(AbstractSearchResult abstractSearchResult) {
        if (abstractSearchResult != null) {
            int requestId = abstractSearchResult.getRequestId();
            // 如果是在线请求，并且从 request集合中有，应该直接返回给上层
            if (requestMap != null && requestMap.containsKey(requestId)) {
                // The entry is removed after delivery, so a repeated result for the same id is
                // ignored.
                onResponse(abstractSearchResult, requestMap, requestId, "ONLINE");
            }
        }
    }
    
	private static class SearchOnlineHolder {
		static final SearchOnline INSTANCE = new SearchOnline();
	}
}

/*
 * Contract for sending a search and handing back its result: dispatchRequest returns a request id,
 * and dispatchResponse takes the finished result.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/**
 * 搜索调度：发出请求，收到结果后交回发起方
 */
public interface SearchDispatcher {

    /**
     * @return 请求id
     */
    int dispatchRequest(SearchRequest searchRequest, SearchResponse searchResponse);

    void dispatchResponse(AbstractSearchResult response);
}

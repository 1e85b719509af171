/*
 * Callback for one search: onSearchComplete on success, or onSearchError with the SearchError on
 * failure.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

/**
 * 搜索结果回调：成功时只带结果类型与请求id，数据从 SearchResolver 读取
 */
public interface SearchResponse {

    void onSearchComplete(SearchResponseResult result);

    void onSearchError(SearchError error);
}

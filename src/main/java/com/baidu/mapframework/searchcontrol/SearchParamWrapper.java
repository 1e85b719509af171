/*
 * Supplies the search parameters; if it returns null, SearchControl sends nothing and returns 0.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * 搜索参数包装：SearchControl 从这里取出要发送的参数
 */
public interface SearchParamWrapper {

    SearchParams getSearchParams();
}

package com.baidu.platform.comapi.newsearch.params;

import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

/**
 * The inputs of one kind of search; formJsonData turns them into the engine's request JSON.
 */
public interface SearchParams {

    String formJsonData(UrlProvider urlProvider);

    SearchType getSearchType();
}

/*
 * Keyword search within the map bound at a zoom level. It passes a null location to the parent,
 * sets qt=bd and adds the parent's common params. The request goes to the BD search URL, and all
 * other fields are left to addCommonParams.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

/**
 * A keyword search inside the map bound.
 */
public class BDSearchParams extends KeywordSearchParams {

    public BDSearchParams(String word, MapBound mapBound, int level, int pageNum) {
        super(word, mapBound, level, null, pageNum);
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.BD_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getBDSearchUrl());
        ep.addQueryParam("qt", "bd");
        addCommonParams(ep);
        return ep.toString();
    }
}

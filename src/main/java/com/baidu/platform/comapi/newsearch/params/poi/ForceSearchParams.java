/*
 * A keyword search sent with query type con to the forced-search URL; every other parameter, the
 * answer format and the request flags come from KeywordSearchParams.addCommonParams.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

/**
 * A keyword search forced into the given city, whatever the map shows.
 */
public class ForceSearchParams extends KeywordSearchParams {

    public ForceSearchParams(String word, MapBound mapBound, int level, Point location, int pageNum) {
        super(word, mapBound, level, location, pageNum);
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.FORCE_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        // A new EngineParams is made per call, so repeated calls give separate requests built from
        // the current field values.
        EngineParams ep = new EngineParams(urlProvider.getForceSearchUrl());
        ep.addQueryParam("qt", "con");
        addCommonParams(ep);
        return ep.toString();
    }
}

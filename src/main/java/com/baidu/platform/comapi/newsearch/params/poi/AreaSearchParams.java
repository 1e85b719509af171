/*
 * Extends the keyword search with an area bound. It sets qt=spot, adds the parent's common keyword
 * params, then adds "ar" from arBound.toQuery() when an area bound is present. Without an area
 * bound, the request holds only the common params, sent to the area search URL.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

/**
 * A keyword search inside an area (arBound), seen from the map bound.
 */
public class AreaSearchParams extends KeywordSearchParams {

    private final MapBound arBound;

    public AreaSearchParams(String word, MapBound arBound, MapBound mapBound, int level, Point location,
            int pageNum) {
        super(word, mapBound, level, location, pageNum);
        this.arBound = arBound;
    }

    public MapBound getArBound() {
        return arBound;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.AREA_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getAreaSearchUrl());
        ep.addQueryParam("qt", "spot");
        // qt is put first, so it leads the JSON query object and comes before the parent's params.
        addCommonParams(ep);
        if (arBound != null) {
            ep.addQueryParam("ar", arBound.toQuery());
        }
        return ep.toString();
    }
}

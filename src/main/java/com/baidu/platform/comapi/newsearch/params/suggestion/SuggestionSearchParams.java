/*
 * Builds the suggestion request for typed text. The keyword, city id, level, suggestion type and
 * follow-up search type are added unconditionally, and the bound and point only when set. The
 * answer is asked for as protobuf over GET, and the offline flag is passed on. Getters for the
 * keyword, city and point let other code read back what the request was built from.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;

/**
 * Suggestions for what is typed: keyword, city, map bound, level and point, the kind of
 * suggestion (type) and of the search it leads to (newSearchType).
 */
public class SuggestionSearchParams implements OfflineableSearchParams {

    private int cityId;
    private String keyword;
    private int level;
    private MapBound mapBound;
    private Point pt;
    /**
     * Sent as type; neither this nor newSearchType is range-checked.
     */
    private int type;
    /**
     * Sent as st; 0 when its setter is not called.
     */
    private int newSearchType;
    private boolean offlineSearch;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMapBound(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    public void setPt(Point pt) {
        this.pt = pt;
    }

    public Point getPt() {
        return pt;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNewSearchType(int newSearchType) {
        this.newSearchType = newSearchType;
    }

    @Override
    public boolean isOfflineSearch() {
        return offlineSearch;
    }

    @Override
    public void setOfflineSearch(boolean offlineSearch) {
        this.offlineSearch = offlineSearch;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.SUGGESTION_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        // Each call builds a new EngineParams from the current fields, so the object can be
        // changed and sent again.
        EngineParams ep = new EngineParams(urlProvider.getSuggestSearchUrl());
        ep.addQueryParam("qt", "sug");
        ep.addQueryParam("wd", keyword);
        // The default city id of 0 is still added.
        ep.addQueryParam("cid", cityId);
        ep.addQueryParam("l", level);
        if (mapBound != null) {
            ep.addQueryParam("b", mapBound.toQuery());
        }
        if (pt != null) {
            ep.addQueryParam("loc", pt.toQuery());
        }
        ep.addQueryParam("type", type);
        ep.addQueryParam("st", newSearchType);
        ep.addQueryParam("rp_format", "pb");
        ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        ep.setMethod(EngineParams.HttpMethod.GET);
        // The offline flag goes on the EngineParams itself, not into a query parameter.
        ep.setOfflineSearch(offlineSearch);
        return ep.toString();
    }
}

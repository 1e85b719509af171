/*
 * Builds the request for real-time bus suggestions while the user types. The keyword, city id,
 * level, type and search city are added unconditionally, and the bound and point only when set.
 * The answer is asked for as protobuf over GET. The setters fill the object before formJsonData;
 * it has no getters and no offline flag.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * Suggestions of real-time bus lines and stations for what is typed.
 */
public class RtBusSuggestionSearchParams implements SearchParams {

    private int cityId;
    private String keyword;
    private int level;
    private MapBound mapBound;
    private Point pt;
    private int type;
    /**
     * Sent as sc, apart from cityId, which goes out as cid.
     */
    private int searchCity;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setSearchCity(int searchCity) {
        this.searchCity = searchCity;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.RTBUS_SUGGESTION_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getRtBusSuggestSearchUrl());
        ep.addQueryParam("qt", "rtbus_sug");
        // The keyword is added even when null or empty; nothing here checks it.
        ep.addQueryParam("wd", keyword);
        ep.addQueryParam("cid", cityId);
        ep.addQueryParam("l", level);
        if (mapBound != null) {
            ep.addQueryParam("b", mapBound.toQuery());
        }
        if (pt != null) {
            // The point's own toQuery text is sent, not separate x and y values as in the reverse
            // geocoding request.
            ep.addQueryParam("loc", pt.toQuery());
        }
        ep.addQueryParam("type", type);
        ep.addQueryParam("sc", searchCity);
        ep.addQueryParam("rp_format", "pb");
        ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        ep.setMethod(EngineParams.HttpMethod.GET);
        return ep.toString();
    }
}

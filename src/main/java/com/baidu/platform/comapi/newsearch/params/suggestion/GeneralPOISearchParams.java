/*
 * Builds a general POI search request by keyword. The word, city id, result count and level are
 * added unconditionally, and the bound and location only when set. The answer is asked for as
 * protobuf over GET.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * A plain POI search by keyword in a city, giving count results; x_y holds the area location
 * (x and y text).
 */
public class GeneralPOISearchParams implements SearchParams {

    private String keyword;
    private int cityid;
    private int count;
    private int level;
    private MapBound mapBound;
    /**
     * Only the first two entries are read, as x then y. setX_Y stores the caller's array without
     * copying it, so later changes to the array reach the next request.
     */
    private String[] xy;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMapBound(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    public void setX_Y(String[] xy) {
        this.xy = xy;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.GENERAL_POI_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getGeneralPoiSearchUrl());
        ep.addQueryParam("qt", "gpoi");
        ep.addQueryParam("wd", keyword);
        // City, count and level are 0 when their setters are not called.
        ep.addQueryParam("c", cityid);
        ep.addQueryParam("rn", count);
        ep.addQueryParam("l", level);
        if (mapBound != null) {
            ep.addQueryParam("b", mapBound.toQuery());
        }
        // A null array or one with fewer than two entries sends no location; e.g. {"12958","4825"}
        // becomes the loc value "12958,4825".
        if (xy != null && xy.length >= 2) {
            ep.addQueryParam("loc", xy[0] + "," + xy[1]);
        }
        ep.addQueryParam("rp_format", "pb");
        ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        ep.setMethod(EngineParams.HttpMethod.GET);
        return ep.toString();
    }
}

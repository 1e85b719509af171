/*
 * Holds the inputs shared by keyword POI searches and turns them into request parameters.
 * Subclasses build an EngineParams with their own URL and query type, then call addCommonParams,
 * which reads each field as it is at that moment. Most fields start from the constructor, but the
 * city is only set by setCityId or setCity, and the result count starts at DEFAULT_RESULT_NUM. The
 * offline flag held here is passed to the request.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.params.ExtraSearchParams;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The inputs shared by the keyword POI searches (area, bound and forced-city searches): word,
 * city, map bound, level, location, page and the caller's extra parameters.
 */
abstract class KeywordSearchParams implements ExtraSearchParams, OfflineableSearchParams,
        PoiSearchParams {

    /**
     * Page size used until setResultNum changes it; sent as rn.
     */
    static final int DEFAULT_RESULT_NUM = 10;

    private String word;
    /**
     * Null until set; setCityId and setCity write this same field, so the last call wins.
     */
    private String cityId;
    private MapBound mapBound;
    private Point location;
    private int level;
    private int pageNum;
    private int resultNum = DEFAULT_RESULT_NUM;
    private boolean offlineSearch;
    private Map<String, String> extraParams;

    KeywordSearchParams(String word, MapBound mapBound, int level, Point location, int pageNum) {
        this.word = word;
        this.mapBound = mapBound;
        this.level = level;
        this.location = location;
        this.pageNum = pageNum;
    }

    @Override
    public String getWord() {
        return word;
    }

    @Override
    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /** The city the search is done in (its id as text). */
    public void setCity(String city) {
        cityId = city;
    }

    @Override
    public MapBound getMapBound() {
        return mapBound;
    }

    @Override
    public void setMapBound(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    @Override
    public Point getLocation() {
        return location;
    }

    @Override
    public void setLocation(Point location) {
        this.location = location;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public int getResultNum() {
        return resultNum;
    }

    @Override
    public void setResultNum(int resultNum) {
        this.resultNum = resultNum;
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
    public void setExtraParams(Map<String, String> params) {
        // Keeps a copy, so later changes to the caller's map do not reach the request; null clears
        // the extras.
        extraParams = params == null ? null : new HashMap<String, String>(params);
    }

    @Override
    public Map<String, String> getExtraParams() {
        // Returns the held copy itself, so changes made through it do show up in the next request.
        return extraParams;
    }

    /** Adds what every keyword search sends: word, city, page, level, bound, location, extras. */
    void addCommonParams(EngineParams ep) {
        ep.addQueryParam("ie", "utf-8");
        ep.addQueryParam("wd", word);
        // A null or empty city id is left out; TextUtils.isEmpty treats both alike.
        if (!TextUtils.isEmpty(cityId)) {
            ep.addQueryParam("c", cityId);
        }
        // Page, result count and level are added even when zero.
        ep.addQueryParam("pn", pageNum);
        ep.addQueryParam("rn", resultNum);
        ep.addQueryParam("l", level);
        if (mapBound != null) {
            ep.addQueryParam("b", mapBound.toQuery());
        }
        if (location != null) {
            ep.addQueryParam("loc", location.toQuery());
        }
        // Extras are added after the standard parameters.
        if (extraParams != null) {
            ep.addQueryParams(extraParams);
        }
        ep.addQueryParam("rp_format", "pb");
        ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        ep.setMethod(EngineParams.HttpMethod.GET);
        ep.setOfflineSearch(offlineSearch);
        // Keyword results may be cached and mmproxy is turned off, whichever subclass builds the
        // request.
        ep.setCached(true);
        ep.setMmproxy(false);
    }
}

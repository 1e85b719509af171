/*
 * Declares getters and setters for the keyword POI search inputs on top of SearchParams, so
 * callers can read and change word, city, bound, location, level, page and result count through
 * one type.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * The common inputs of keyword POI searches.
 */
public interface PoiSearchParams extends SearchParams {

    String getWord();

    void setWord(String word);

    String getCityId();

    void setCityId(String cityId);

    MapBound getMapBound();

    void setMapBound(MapBound mapBound);

    Point getLocation();

    void setLocation(Point location);

    int getLevel();

    void setLevel(int level);

    int getPageNum();

    void setPageNum(int pageNum);

    int getResultNum();

    void setResultNum(int resultNum);
}

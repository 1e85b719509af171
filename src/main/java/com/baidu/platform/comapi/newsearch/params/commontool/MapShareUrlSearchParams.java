/*
 * Builds a qt=share request for a map view around one point at a zoom level. formJsonData formats
 * a hard-coded mobile map picture address from the level and point. It sends that address as the
 * "url" POST parameter to the endpoint from the UrlProvider.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

public class MapShareUrlSearchParams implements SearchParams {
    static final String TAG = MapShareUrlSearchParams.class.getSimpleName();

    private Point point;

    private int level;

    public MapShareUrlSearchParams(Point point, int level) {
        this.point = point;
        this.level = level;
    }

    /**
     * @return point
     */
    public Point getPoint() {
        return point;
    }

    /**
     * @param point point
     */
    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * @return level
     */
    public int getLevel() {
        return level;
    }

    /**
     * @param level level
     */
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String formJsonData(UrlProvider urlMgr) {
        // 格式化为json格式
        EngineParams eParams = new EngineParams(urlMgr.getMapShareUrlSearchUrl());

        StringBuilder url = new StringBuilder();
        url.append("http://wapmap.baidu.com/s");
        // The same point fills both x/y and x1/y1, and the picture size is fixed. For example,
        // level 12 and point (100,200) give
        // "?tn=Pic&level=12&x=100&y=200&x1=100&y1=200&height=150&width=128&smsf=2".
        url.append(String.format("?tn=Pic&level=%d&x=%d&y=%d&x1=%d&y1=%d&height=150&width=128&smsf=2",
                level, point.getIntX(), point.getIntY(), point.getIntX(), point.getIntY()));

        // The transport matches the other share params: qt=share, POST, JSON, no cache and result
        // type 500.
        eParams.addQueryParam("qt", "share");
        eParams.addPostParam("url", url);
        eParams.setCached(false);
        eParams.setDataFormat(EngineParams.DataFormat.JSON);
        eParams.setMethod(EngineParams.HttpMethod.POST);
        eParams.setResultType(500);
        return eParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.MAP_SHAREURL_SEARCH;
    }
}

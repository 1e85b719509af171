/*
 * Builds the request that asks the engine to share a bus route. The fields come from the
 * constructor or setters. formJsonData packs the city, the two endpoints, their encoded names and
 * an optional bus type into a hard-coded mobile map page address. It sends that address as the
 * "url" POST parameter of a qt=share JSON request to the bus-route share endpoint supplied by the
 * UrlProvider.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

public class BusRouteShareUrlSearchParams implements SearchParams {
    static final String TAG = BusRouteShareUrlSearchParams.class.getSimpleName();

    /**
     * Written into the city_code parameter of the shared address.
     */
    private int cityid;

    private Point startPoint;

    private String startName;

    private Point endPoint;

    private String endName;

    /**
     * Stored and exposed through getIndex and setIndex. formJsonData does not read it.
     */
    private int index;
    /**
     * 公交类型
     */
    private String busType;

    public BusRouteShareUrlSearchParams(
            int cityid, int index, Point startPoint, String startName, 
            Point endPoint, String endName, String busType) {
        
        this.cityid = cityid;
        this.index = index;
        this.startPoint = startPoint;
        this.startName = startName;
        this.endPoint = endPoint;
        this.endName = endName;
        this.busType = busType;
    }

    /**
     * getBusType
     * 
     * @return busType
     */
    public String getBusType() {
        return busType;
    }

    /**
     * setBusType
     * 
     * @param busType busType
     */
    public void setBusType(String busType) {
        this.busType = busType;
    }

    /**
     * @return cityid
     */
    public int getCityid() {
        return cityid;
    }

    /**
     * @param cityid cityid
     */
    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    /**
     * @return startPoint
     */
    public Point getStartPoint() {
        return startPoint;
    }

    /**
     * @param startPoint startPoint
     */
    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    /**
     * @return startName
     */
    public String getStartName() {
        return startName;
    }

    /**
     * @param startName StartName
     */
    public void setStartName(String startName) {
        this.startName = startName;
    }

    /**
     * @return endPoint
     */
    public Point getEndPoint() {
        return endPoint;
    }

    /**
     * @param endPoint endPoint
     */
    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * @return endName
     */
    public String getEndName() {
        return endName;
    }

    /**
     * @param endName endName
     */
    public void setEndName(String endName) {
        this.endName = endName;
    }

    /**
     * getIndex.
     * 
     * @return index
     */
    public int getIndex() {
        return index;
    }
    
    /**
     * setIndex.
     * @param index index
     */
    public void setIndex(int index) {
        this.index = index;
    }
    
    @Override
    public String formJsonData(UrlProvider urlMgr) {
        // 格式化为json格式
        EngineParams eParams = new EngineParams(urlMgr.getBusRouteShareUrlSearchUrl());

        StringBuilder url = new StringBuilder();
        // Placeholders are filled in this order: cityid, start x, start y, end x, end y. For
        // example, cityid 131, start (10,20) and end (30,40) give
        // "...?city_code=131&tn=Line&sx=10&sy=20&ex1=30&ey=40&brn=1&info=1&smsf=2".
        url.append(String.format("http://wapmap.baidu.com/s?city_code=%d&tn=Line&sx=%d&sy" +
                "=%d&ex1=%d&ey=%d&brn=1&info=1&smsf=2", cityid, startPoint.getIntX()
                , startPoint.getIntY(), endPoint.getIntX(), endPoint.getIntY()));
        // The names are URL-encoded because they can hold spaces or non-ASCII text that would
        // otherwise break the address.
        url.append("&start=" + EngineParams.urlencode(startName));
        url.append("&end=" + EngineParams.urlencode(endName));
        // TextUtils.isEmpty treats both null and "" as empty, so in those cases no type parameter
        // is added.
        if (!TextUtils.isEmpty(busType)) {
            url.append("&type=" + EngineParams.urlencode(busType));
        }
        url.append("&sharecallbackflag=busRoute");

        // Only qt=share goes in the query string. The whole built address travels in the POST body
        // as "url".
        eParams.addQueryParam("qt", "share");
        eParams.addPostParam("url", url);
        eParams.setCached(false);
        eParams.setDataFormat(EngineParams.DataFormat.JSON);
        eParams.setMethod(EngineParams.HttpMethod.POST);
        // Result type 500 is the same value the other share-URL params in this package send.
        eParams.setResultType(500);
        return eParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.BUSROUTE_SHAREURL_SEARCH;
    }

}

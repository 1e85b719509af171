/*
 * Builds the request that shares a driving, walking or cycling route. formJsonData stops with an
 * empty string if either endpoint point is null. Otherwise it packs city ids, coordinates and
 * encoded names into a hard-coded mobile map page address and appends mode-specific parameters
 * chosen by type. It sends that address as the "url" POST parameter of a qt=share JSON request to
 * the endpoint from the UrlProvider.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

public class CarRouteShareUrlSearchParams implements SearchParams {
    static final String TAG = CarRouteShareUrlSearchParams.class.getSimpleName();

    private int cityid;

    private Point startPoint;

    private String startName;

    /**
     * Sent as sc in the shared address. endCityid is sent as ec.
     */
    private int startCityid;

    private Point endPoint;

    private String endName;

    private int endCityid;

    /**
     * Set only by the constructor. It chooses the tn and sharecallbackflag suffix in formJsonData.
     */
    private int type;

    /**
     * scityid and ecityid are stored as startCityid and endCityid.
     */
    public CarRouteShareUrlSearchParams(
            int cityid, Point startPoint, String startName, int scityid, 
            Point endPoint, String endName, int ecityid, int type) {
        this.cityid = cityid;
        this.startPoint = startPoint;
        this.startName = startName;
        this.startCityid = scityid;
        this.endPoint = endPoint;
        this.endName = endName;
        this.endCityid = ecityid;
        this.type = type;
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
     * @param startName startName
     */
    public void setStartName(String startName) {
        this.startName = startName;
    }

    /**
     * @return startCityid
     */
    public int getStartCityid() {
        return startCityid;
    }

    /**
     * @param startCityid startCityid
     */
    public void setStartCityid(int startCityid) {
        this.startCityid = startCityid;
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
     * @return endCityid
     */
    public int getEndCityid() {
        return endCityid;
    }

    /**
     * @param endCityid endCityid
     */
    public void setEndCityid(int endCityid) {
        this.endCityid = endCityid;
    }

    @Override
    public String formJsonData(UrlProvider urlMgr) {
        // 格式化为json格式
        if (startPoint == null || endPoint == null) {
            // Returns an empty string instead of a request when a point is missing, so no share
            // request is built from this object.
            return "";
        }
        EngineParams eParams = new EngineParams(urlMgr.getCarRouteShareUrlSearchUrl());
        StringBuilder url = new StringBuilder();
        // Placeholders in order: cityid, start x, start y, end x, end y, startCityid, endCityid.
        // For example, 131, (10,20), (30,40), 131, 289 give
        // "...city_code=131&sx=10&sy=20&ex1=30&ey=40&sc=131&ec=289&info=1&refer=1&smsf=2".
        url.append(String.format("http://wapmap.baidu.com/s?city_code=%d&sx=%d&sy" +
                "=%d&ex1=%d&ey=%d&sc=%d&ec=%d&info=1&refer=1&smsf=2", cityid, startPoint.getIntX(),
                startPoint.getIntY(), endPoint.getIntX(), endPoint.getIntY(), startCityid, endCityid));
        url.append("&start=" + EngineParams.urlencode(startName));
        url.append("&end=" + EngineParams.urlencode(endName));
        // type: 0 驾车, 1 步行, 2 骑行
        if (type == 0) {
            // A type outside 0 to 2 matches no branch, so the address ends after the end name with
            // no tn or callback flag.
            url.append("&sharecallbackflag=carRoute");
            url.append("&tn=Drive");
        } else if (type == 1) {
            url.append("&sharecallbackflag=footRoute");
            url.append("&tn=walk");
        } else if (type == 2) {
            url.append("&sharecallbackflag=cycleRoute");
            url.append("&tn=cycle");
        }

        // Same transport as the other share params: qt=share in the query string, the address in
        // the POST body, no cache, JSON format and result type 500.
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
        return SearchType.CARROUTE_SHAREURL_SEARCH;
    }
}

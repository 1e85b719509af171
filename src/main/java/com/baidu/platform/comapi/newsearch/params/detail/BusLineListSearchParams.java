/*
 * Builds a paged GET bus-line search with qt=bl from a keyword, an optional city and point, a page
 * number and size, and the real-time-only flag, asking for a protobuf answer. setExtParams may be
 * called any time before formJsonData. Its entries go in after the fixed fields.
 */
package com.baidu.platform.comapi.newsearch.params.detail;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The bus lines matching a word in a city near a point, one page at a time; rtBusOnly keeps the
 * lines with real-time data only.
 */
public class BusLineListSearchParams implements SearchParams {

    private final GeoPoint point;
    private final String cityId;
    private final String keyword;
    private final int pageNum;
    private final int resultNum;
    private final int rtBusOnly;
    private Map<String, String> extParams;

    public BusLineListSearchParams(GeoPoint point, String cityId, String keyword, int pageNum,
            int resultNum, int rtBusOnly) {
        this.point = point;
        this.cityId = cityId;
        this.keyword = keyword;
        this.pageNum = pageNum;
        this.resultNum = resultNum;
        this.rtBusOnly = rtBusOnly;
    }

    public void setExtParams(HashMap<String, String> extParams) {
        this.extParams = extParams;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.BUS_LINE_LIST_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getBuslineListSearchUrl());
        ep.addQueryParam("qt", "bl");
        ep.addQueryParam("wd", keyword);
        if (cityId != null) {
            ep.addQueryParam("c", cityId);
        }
        if (point != null) {
            // Longitude and latitude are cut toward zero, not rounded. For example, 12958160.9 and
            // 4825923.7 give "12958160,4825923".
            ep.addQueryParam("loc", (long) point.getLongitude() + "," + (long) point.getLatitude());
        }
        // pn, rn and rt_only are always sent as decimal strings, even when they are 0.
        ep.addQueryParam("pn", pageNum);
        ep.addQueryParam("rn", resultNum);
        ep.addQueryParam("rt_only", rtBusOnly);
        if (extParams != null) {
            // Extra entries can overwrite qt, wd, c, loc, pn, rn or rt_only. They cannot overwrite
            // rp_format, which is put after them.
            ep.addQueryParams(extParams);
        }
        ep.addQueryParam("rp_format", "pb");
        ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        ep.setMethod(EngineParams.HttpMethod.GET);
        return ep.toString();
    }
}

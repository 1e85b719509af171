/*
 * Builds the real-time bus line recommendation request for one city: query type rtbl, the city id
 * when it is not null, and a protobuf answer over GET.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

/**
 * Params of a real-time bus line recommendation in a city.
 */
public class RtblSearchParams implements com.baidu.platform.comapi.newsearch.params.SearchParams {

    private final String cityId;

    public RtblSearchParams(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.RTBL_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getRealTimeBusLineRecommendSearchUrl());
        ep.addQueryParam("qt", "rtbl");
        // Only null is left out; an empty id is still added, unlike the TextUtils checks used in
        // the other searches.
        if (cityId != null) {
            ep.addQueryParam("c", cityId);
        }
        ep.addQueryParam("rp_format", "pb");
        ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        ep.setMethod(EngineParams.HttpMethod.GET);
        return ep.toString();
    }
}

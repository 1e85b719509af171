/*
 * Builds a GET request for one bus line with qt=bsl, its uid and an optional city id, asking for a
 * protobuf answer. Caller-given extra params are copied in after the fixed ones.
 */
package com.baidu.platform.comapi.newsearch.params.detail;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The detail of one bus line by its uid, in a city.
 */
public class BusLineDetailSearchParams implements SearchParams {

    private final String uid;
    private final String cityId;
    /**
     * Held by reference, so changes the caller makes to the map before formJsonData show up in the
     * request.
     */
    private final Map<String, String> extParams;

    public BusLineDetailSearchParams(String uid, String cityId, HashMap<String, String> extParams) {
        this.uid = uid;
        this.cityId = cityId;
        this.extParams = extParams;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.BUS_LINE_DETAIL_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getBuslineDetailSearchUrl());
        ep.addQueryParam("qt", "bsl");
        ep.addQueryParam("uid", uid);
        if (cityId != null) {
            ep.addQueryParam("c", cityId);
        }
        if (extParams != null) {
            // Added after qt, uid and c, so an entry with one of those keys overwrites its value
            // and keeps its place. rp_format comes after the entries, so it always ends up as
            // "pb".
            ep.addQueryParams(extParams);
        }
        ep.addQueryParam("rp_format", "pb");
        ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        ep.setMethod(EngineParams.HttpMethod.GET);
        return ep.toString();
    }
}

/*
 * Builds a POST request that sends a place's name, address and optional location as post fields,
 * with only qt=share in the query. It asks for an uncached JSON answer with result type 500.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * Asks for a share link of a place found by reverse geocoding: its name, point and address.
 */
public class PoiRGCShareUrlSearchParams implements SearchParams {

    private final String name;
    private final Point location;
    private final String address;

    public PoiRGCShareUrlSearchParams(String name, Point location, String address) {
        this.name = name;
        this.location = location;
        this.address = address;
    }

    @Override
    public String formJsonData(UrlProvider urlMgr) {
        EngineParams eParams = new EngineParams(urlMgr.getPoiRgcShareUrlSearchUrl());
        eParams.addQueryParam("qt", "share");
        // A null name or address is sent as an empty field rather than left out, so the server
        // always receives both keys.
        eParams.addPostParam("name", name == null ? "" : name);
        eParams.addPostParam("addr", address == null ? "" : address);
        if (location != null) {
            // The point is written as integer x,y, so x=12958 and y=4825 give "12958,4825".
            // Without a location, the loc field is left out.
            eParams.addPostParam("loc", location.getIntX() + "," + location.getIntY());
        }
        eParams.setCached(false);
        eParams.setDataFormat(EngineParams.DataFormat.JSON);
        eParams.setMethod(EngineParams.HttpMethod.POST);
        eParams.setResultType(500);
        return eParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.POI_RGC_SHAREURL_SEARCH;
    }
}

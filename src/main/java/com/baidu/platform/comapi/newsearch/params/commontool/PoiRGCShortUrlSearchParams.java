/*
 * Builds an uncached GET request with qt=shareid and the share id in the query. It asks for JSON
 * with result type 500, the same type the share-link request uses.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * Resolves a shared place (by its share id) back to its place.
 */
public class PoiRGCShortUrlSearchParams implements SearchParams {

    private final String shareId;

    public PoiRGCShortUrlSearchParams(String shareId) {
        this.shareId = shareId;
    }

    @Override
    public String formJsonData(UrlProvider urlMgr) {
        EngineParams eParams = new EngineParams(urlMgr.getPoiRgcShortUrlSearchUrl());
        eParams.addQueryParam("qt", "shareid");
        // A null shareId still sends the key, with an empty value, through EngineParams's null
        // handling.
        eParams.addQueryParam("id", shareId);
        eParams.setCached(false);
        eParams.setDataFormat(EngineParams.DataFormat.JSON);
        eParams.setMethod(EngineParams.HttpMethod.GET);
        eParams.setResultType(500);
        return eParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.POI_RGC_SHORTURL_SEARCH;
    }
}

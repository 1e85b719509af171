/*
 * Builds a qt=share request for a point-of-interest detail page identified by uid. formJsonData
 * places the uid into a hard-coded mobile map detail address. It sends that address as the "url"
 * POST parameter to the endpoint from the UrlProvider.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

public class PoiDetailShareUrlSearchParams implements SearchParams {
    static final String TAG = PoiDetailShareUrlSearchParams.class.getSimpleName();

    private String uid;

    public PoiDetailShareUrlSearchParams(String uid) {

        this.uid = uid;
    }

    /**
     * @return uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @param uid uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }


    @Override
    public String formJsonData(UrlProvider urlMgr) {
        // 格式化为json格式
        EngineParams eParams = new EngineParams(urlMgr.getPoiDetailShareUrlSearchUrl());

        StringBuilder url = new StringBuilder();

        url.append("http://wapmap.baidu.com/s");
        // The uid is inserted with %s and is not URL-encoded. String.format renders a null uid as
        // the text "null". For example, uid "abc" gives
        // "?tn=Detail&pid=abc&smsf=2&sharecallbackflag=poiDetailPage".
        url.append(String.format("?tn=Detail&pid=%s&smsf=2&sharecallbackflag=poiDetailPage", uid));

        eParams.addPostParam("url", url);
        eParams.addQueryParam("qt", "share");
        eParams.setCached(false);
        eParams.setDataFormat(EngineParams.DataFormat.JSON);
        eParams.setMethod(EngineParams.HttpMethod.POST);
        // Uses the same result type, 500, as the other share-URL params.
        eParams.setResultType(500);
        return eParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.POIDETAIL_SHAREURL_SEARCH;
    }
}

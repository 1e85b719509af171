/*
 * Builds a qt=share request that turns a long link into a short one. The constructor builds the
 * full address once, from the link followed by each map entry as key=encodedValue&. formJsonData
 * then sends that stored address as the "url" POST parameter to the endpoint from the UrlProvider.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.util.Map;
import java.util.Set;

public class Long2ShortUrlSearchParams implements SearchParams {

    private String link;

    /**
     * The reference is kept, but it is only read in the constructor, so later changes to the map
     * do not change url.
     */
    private Map<String, String> params;

    private String url;

    public Long2ShortUrlSearchParams(String link, Map<String, String> params) {
        this.link = link;
        this.params = params;
        // url is computed here once, so the link and parameters are fixed at construction.
        this.url = buildUrl();
    }

    private String buildUrl() {
        String url = link;
        Set<String> keys = params.keySet();
        for (String key : keys) {
            // Keys are appended unencoded and values pass through URLEncodeUtils. The link is used
            // as given, so any separator such as "?" must already end it.
            url = url + key + "=" + URLEncodeUtils.urlEncode(params.get(key)) + "&";
        }
        return url.substring(0, url.length());
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.LONG_TO_SHORT_URL;
    }

    @Override
    public String formJsonData(UrlProvider urlMgr) {
        // 格式化为json格式
        EngineParams eParams = new EngineParams(urlMgr.getLong2ShortUrlSearchUrl());
        // qt=share goes in the query string and the built address in the POST body, as in the
        // other share params.
        eParams.addQueryParam("qt", "share");
        eParams.addPostParam("url", url);
        eParams.setCached(false);
        eParams.setDataFormat(EngineParams.DataFormat.JSON);
        eParams.setMethod(EngineParams.HttpMethod.POST);
        eParams.setResultType(500);
        return eParams.toString();
    }
}

/*
 * Wraps a single URL that is itself the engine target. formJsonData sends it as a POST with JSON
 * format, no cache and result type 508, adding no query or post parameters.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

public class LongUrlSearchParams implements SearchParams {
    static final String TAG = LongUrlSearchParams.class.getSimpleName();

    private String url;

    /**
     * 参数
     *
     * @param url url
     */
    public LongUrlSearchParams(String url) {
        this.url = url;
    }

    /**
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public String formJsonData(UrlProvider urlMgr) {
        // 格式化为json格式
        EngineParams eParams = new EngineParams(url);
        // Unlike the share params, the target comes straight from the url field rather than from
        // the UrlProvider, which is not consulted.
        eParams.setCached(false);
        eParams.setDataFormat(EngineParams.DataFormat.JSON);
        eParams.setMethod(EngineParams.HttpMethod.POST);
        eParams.setResultType(508);
        return eParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.LONGURL_SEARCH;
    }
}

/*
 * Lazily created singleton with one job: it passes an online-to-offline request, with its existing
 * request id and callback, unchanged to SearchOnlineToOffiline. International and domestic
 * fallbacks therefore take the same path.
 */
package com.baidu.mapframework.searchcontrol.internation;

import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.searchcontrol.baseline.SearchOnlineToOffiline;
import com.baidu.platform.comapi.newsearch.SearchRequest;

/**
 * 国际化在线转离线：走与国内相同的离线线，结果由 SearchOffline 按同一映射交回在线调用方
 */
public class SearchOnlineToOfflineInternational {

    private SearchOnlineToOfflineInternational() {
    }

    public static SearchOnlineToOfflineInternational getInstance() {
        return Holder.INSTANCE;
    }

    public void sendOnToOffRequest(int requestId, SearchRequest searchRequest, SearchResponse searchResponse) {
        SearchOnlineToOffiline.getInstance().sendOnToOffRequest(requestId, searchRequest, searchResponse);
    }

    private static class Holder {
        static final SearchOnlineToOfflineInternational INSTANCE = new SearchOnlineToOfflineInternational();
    }
}

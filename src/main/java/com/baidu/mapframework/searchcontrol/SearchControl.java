/*
 * Static entry point for searches. searchRequest unwraps the parameters and hands a new
 * SearchRequest, with its callback, to SearchBaseLineDispatcher, then returns that request id.
 * cancelRequest breaks the link between a callback and its request, using the id map that
 * SearchDispatchAnalysiser holds. typeToResultKey maps result types to result keys.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLineDispatcher;
import com.baidu.mapframework.searchcontrol.baseline.SearchOffline;
import com.baidu.mapframework.searchcontrol.baseline.SearchOnline;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * 搜索入口：发请求、取消请求、把结果类型换成 SearchResolver 的结果键
 */
public class SearchControl {

    private SearchControl() {
    }

    /**
     * @return 请求id，无参数时为 0
     */
    public static int searchRequest(SearchParamWrapper wrapper, SearchResponse response) {
        if (wrapper == null) {
            return 0;
        }
        SearchParams params = wrapper.getSearchParams();
        if (params == null) {
            return 0;
        }
        return SearchBaseLineDispatcher.getInstance().dispatchRequest(new SearchRequest(params), response);
    }

    /**
     * 取消该回调等待的请求：之后到达的结果不再交给它
     */
    public static void cancelRequest(SearchResponse response) {
        if (response == null) {
            return;
        }
        // Removing the entry means a second cancel for the same callback finds no id and does
        // nothing.
        Integer requestId = SearchDispatchAnalysiser.getInstance().responseAddrMap.remove(response.toString());
        if (requestId != null) {
            // The id is removed from the request maps of both lines, whichever one holds it.
            SearchOnline.getInstance().getRequestMap().remove(requestId);
            SearchOffline.getInstance().getRequestMap().remove(requestId);
        }
    }

    /**
     * 结果类型 -> 结果键
     */
    public static int typeToResultKey(int resultType) {
        // Several types share one key; for example 11, 12, 21 and 302 all give 1. Any type not
        // listed is returned unchanged, so 5 stays 5.
        switch (resultType) {
            case 11:
            case 12:
            case 21:
            case 302:
                return 1;
            case 7:
                return 2;
            case 23:
                return 3;
            case 26:
            case 28:
                return 4;
            case 2:
                return 5;
            case 6:
                return 6;
            case 500:
            case 508:
                return 7;
            case 31:
                return 9;
            case 14:
                return 10;
            case 932:
                return 11;
            case 506:
                return 13;
            case 300:
                return 17;
            case 801:
                return 18;
            default:
                return resultType;
        }
    }
}

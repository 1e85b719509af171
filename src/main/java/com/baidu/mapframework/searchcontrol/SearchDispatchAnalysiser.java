/*
 * Singleton that picks the search line and receives searcher results. Line selection always gives
 * the online line, and both offline checks return false, so no request is routed offline. Only the
 * error-code check can mark a failure as network-related. Requests are forwarded to
 * SearchBaseLineDispatcher, and results arriving through onGetResult go straight to SearchModel.
 * responseAddrMap is public, and SearchControl removes entries from it on cancel.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.mapframework.provider.search.model.SearchModel;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLine;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLineDispatcher;
import com.baidu.mapframework.searchcontrol.baseline.SearchOnline;
import com.baidu.platform.comapi.newsearch.SearchListener;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 选择搜索线，并把搜索器的结果先存入 SearchModel 再交给调度
 */
public class SearchDispatchAnalysiser implements SearchDispatcher, SearchListener {

    /**
     * 网络错误码的首位
     */
    private static final int NETWORK_ERROR_TYPE = 2;

    /**
     * 回调对象(toString) 到请求id，各条线共用
     */
    public ConcurrentHashMap<String, Integer> responseAddrMap = new ConcurrentHashMap<String, Integer>();

    private SearchDispatchAnalysiser() {
    }

    public static SearchDispatchAnalysiser getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 没有离线数据包，请求都走在线线
     */
    public SearchBaseLine analysisBaseLine(SearchRequest searchRequest) {
        return SearchOnline.getInstance();
    }

    /**
     * 网络类错误才考虑转离线
     */
    public boolean isOffLineForErrorCode(SearchError searchError) {
        // Integer division keeps the leading digit of a nine-digit code. 200000123 / 100000000 is
        // 2, so that code counts as a network error; 100000123 gives 1 and does not. A null error
        // never counts.
        return searchError != null && searchError.getErrorCode() / 100000000 == NETWORK_ERROR_TYPE;
    }

    /**
     * 没有国际化离线数据
     */
    public boolean analysisOfflineInternation(SearchRequest searchRequest) {
        return false;
    }

    /**
     * 没有离线检索数据包
     */
    public boolean analysisOfflineBaseline(SearchRequest searchRequest) {
        return false;
    }

    @Override
    public int dispatchRequest(SearchRequest searchRequest, SearchResponse searchResponse) {
        return SearchBaseLineDispatcher.getInstance().dispatchRequest(searchRequest, searchResponse);
    }

    @Override
    public void dispatchResponse(AbstractSearchResult response) {
        SearchModel.getInstance().onGetResult(response, true);
    }

    @Override
    public void onGetResult(AbstractSearchResult result) {
        dispatchResponse(result);
    }

    private static class Holder {
        /**
         * The holder class creates the instance on the first getInstance call, and the JVM's class
         * initialisation makes this thread-safe.
         */
        static final SearchDispatchAnalysiser INSTANCE = new SearchDispatchAnalysiser();
    }
}

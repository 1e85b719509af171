/*
 * Singleton dispatcher that sends search requests to the base line chosen by
 * SearchDispatchAnalysiser and routes each result back to a line. Results with a negative request
 * id go to SearchOffline and the rest go to SearchOnline. The exception is an error whose code the
 * analysiser accepts for offline fallback: it is resent through the international or baseline
 * online-to-offline path, together with the original listener. Outcomes on the online side are
 * recorded through BussinesSuccessRate with a status of 1 for success, 2 for an error eligible for
 * offline fallback, and 3 for any other error.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.BussinesSuccessRate;
import com.baidu.mapframework.searchcontrol.SearchDispatchAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchDispatcher;
import com.baidu.mapframework.searchcontrol.SearchEntity;
import com.baidu.mapframework.searchcontrol.SearchParamAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.searchcontrol.internation.SearchOnlineToOfflineInternational;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

/**
 * 在线离线搜索调度类
 */
public class SearchBaseLineDispatcher implements SearchDispatcher {

    /**
     * 构造方法
     */
    private SearchBaseLineDispatcher() {
    }
    
    /**
     * The holder class is initialized on the first call, so the single instance is created lazily,
     * and the JVM's class-initialization rules make that creation happen once.
     */
    public static SearchBaseLineDispatcher getInstance(){
        return SearchBaseLineDispatcherHolder.INSTANCE;
    }

    @Override
    public int dispatchRequest(SearchRequest searchRequest,
                               SearchResponse seResponse) {
        // The returned value is the request id given back by the selected line's sendRequest.
        return SearchDispatchAnalysiser.getInstance().analysisBaseLine(searchRequest).sendRequest(searchRequest, seResponse);

    }

    @Override
    public void dispatchResponse(AbstractSearchResult response) {
        // A null result is dropped without logging.
        if (response != null) {
            int requestId = response.getRequestId();
            int searchType = response.getResultType();
            
            if (response instanceof SearchError) {
                // 如果出错了，就要判断哪条线等待这条消息
                if (requestId < 0) {
                    SearchOffline.getInstance().response(response);
                } else {
                    SearchRequest searchRequest = null;
                    SearchResponse searchResponse = null;
                    
                    // An error whose id has no pending online entity, or whose entity lacks a
                    // request or listener, returns here with no callback and no log.
                    SearchEntity searchEntity = SearchOnline.getInstance().getRequestMap().get(response.getRequestId());
                    if(searchEntity != null){
                        searchRequest = searchEntity.searchRequest;
                        searchResponse = searchEntity.searchResponse;
                    }
                    
                    if(searchRequest == null || searchResponse == null){
                        return;
                    }
                    
                    // The international fallback is checked before the baseline one, so a request
                    // that qualifies for both goes international.
                    if (SearchDispatchAnalysiser.getInstance().isOffLineForErrorCode((SearchError) response)) {
                        if(SearchDispatchAnalysiser.getInstance().analysisOfflineInternation(searchRequest)){
                            SearchOnlineToOfflineInternational.getInstance().sendOnToOffRequest(requestId, searchRequest, searchResponse);
                            
                            BussinesSuccessRate.addQTSInternationControlLog(searchType, 2, 0L, ((SearchError) response).getErrorCode(), 0, 1, true);
                        }
                        else if (SearchDispatchAnalysiser.getInstance().analysisOfflineBaseline(searchRequest)) {
                            // A fresh analyser is used so that no searchType is carried over;
                            // passing true logs offline=1.
                            SearchParamAnalysiser searchParamAnalysiser = new SearchParamAnalysiser();
                            searchParamAnalysiser.packOfflineSearchParams(searchRequest, true);
                            
                            // The original online id is passed so the offline result can later be
                            // matched back to the online entity.
                            SearchOnlineToOffiline.getInstance().sendOnToOffRequest(requestId, searchRequest, searchResponse);
                            
                            BussinesSuccessRate.addQTSControlLog(searchType, 2, 0L, ((SearchError) response).getErrorCode(), 0, 1);
                        } else {
                            // Eligible for fallback but with no offline route, so the error goes
                            // to the online listener, still logged with status 2.
                            SearchOnline.getInstance().response(response);
                            
                            BussinesSuccessRate.addQTSControlLog(searchType, 2, 0L, ((SearchError) response).getErrorCode(), 0, 1);
                        }
                    } else {
                        SearchOnline.getInstance().response(response);
                        
                        BussinesSuccessRate.addQTSControlLog(searchType, 3, 0L, ((SearchError) response).getErrorCode(), 0, 1);
                    }
                }
            } else {
                // Successful results follow the same sign rule, and only the online branch is
                // counted.
                if (requestId < 0) {
                    SearchOffline.getInstance().response(response);
                } else {
                    SearchOnline.getInstance().response(response);
                    
                    BussinesSuccessRate.addQTSControlLog(searchType, 1, 0L, 0, 0, 1);
                }
            }
        }
    }


	private static class SearchBaseLineDispatcherHolder {
		static final SearchBaseLineDispatcher INSTANCE = new SearchBaseLineDispatcher();
	}
}

/*
 * Singleton offline search line. sendRequest sends through the base class, and when the returned
 * id is 0 it reports an "OFFLINE" SearchError to the listener and removes the bookkeeping that was
 * just added. response delivers an offline result in one of two ways. A request sent offline
 * directly is answered from this line's requestMap as "OFFLINE". A request switched from online is
 * answered to the original online entity in SearchOnline as "ONLINETOOFFLINE", using the id
 * mapping kept by SearchOnlineToOffiline.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchEntity;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.Map;

/**
 * 离线base line类
 */
public class SearchOffline extends SearchBaseLineImpl {

    /**
     * 构造函数
     */
    private SearchOffline() {
    }
    
    public static SearchOffline getInstance(){
        return SearchOfflineHolder.INSTANCE;
    }

    @Override
    public int sendRequest(SearchRequest searchRequest, SearchResponse searchResponse) {
        // A null request returns 0 without calling the listener.
        if (searchRequest == null) {
            return 0;
        }
        
        int requestId = super.sendRequest(searchRequest, searchResponse);
        
        // 如果发起请求失败，就需要及时的通知上层，并且清除掉requestMap和responseAddrMap集合中对应的响应信息，以免造成内存泄露
        if (requestId == 0) {
            // The error carries request id 0 and the request's searchType.
            if (searchResponse != null) {
                searchResponse.onSearchError(new SearchError(0, searchRequest.searchType, "OFFLINE", 19));
            }
            // The base class always stores an entry under id 0, so that entry is removed here.
            if (requestMap != null && requestMap.containsKey(requestId)) {
                requestMap.remove(requestId);
            }

            if (searchResponse != null && responseAddrMap != null && responseAddrMap.containsKey(searchResponse.toString())) {
                responseAddrMap.remove(searchResponse.toString());
            }
        }

        return requestId;

    }

    @Override
    public void response(AbstractSearchResult abstractSearchResult) {
        if (abstractSearchResult != null) {
            int requestId = abstractSearchResult.getRequestId();
            SearchOnlineToOffiline onToOff = SearchOnlineToOffiline.getInstance();
            Map<Integer, Integer> onToOffIds = onToOff.getOnToOffId();
            // 如果是离线请求，并且从 request集合中有，应该直接返回给上层
            if (requestMap != null && requestMap.containsKey(requestId)
                    && (onToOffIds == null || !onToOffIds.containsKey(requestId))) {
                onResponse(abstractSearchResult, requestMap, requestId, "OFFLINE");
            } else {
                // 如果不是离线，并且当前离线的请求来自在线的，也应该通知
                if (onToOffIds != null && onToOffIds.containsKey(requestId)) {
                    // The mapping value is the original online request id.
                    int realRequestId = onToOffIds.get(requestId);
                    SearchOnline online = SearchOnline.getInstance();
                    Map<Integer, SearchEntity> realRequestMap = online.getRequestMap();
                    // When the online entity is already gone, nothing is delivered and both the
                    // mapping and the offline entry stay in place.
                    if (realRequestMap != null && realRequestMap.containsKey(realRequestId)) {
                        onResponse(abstractSearchResult, realRequestMap, realRequestId, "ONLINETOOFFLINE");
                        // 清除相关的信息
                        if (onToOffIds != null && onToOffIds.containsKey(requestId)) {
                            // onResponse removed only the online-side entry, so the mapping and
                            // the offline-side entry are cleared here.
                            onToOffIds.remove(requestId);
                        }

                        if (requestMap != null && requestMap.containsKey(requestId)) {
                            requestMap.remove(requestId);
                        }
                    }
                }
            }
        }
    }
    
	private static class SearchOfflineHolder {
		static final SearchOffline INSTANCE = new SearchOffline();
	}
}

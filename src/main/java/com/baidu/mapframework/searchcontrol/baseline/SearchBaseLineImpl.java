/*
 * Shared base for the online and offline search lines. sendRequest passes the request to searcher,
 * then stores the request and its listener in requestMap under the id the searcher assigned, and
 * records listener.toString() to id in responseAddrMap. onResponse delivers a result to the
 * listener found in a given entity map and then removes that entry, so each id is answered at most
 * once from that map. Subclasses override response to pick which map and id a result belongs to.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchDispatchAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchEntity;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 在离线搜索实现基类
 */
public class SearchBaseLineImpl implements SearchBaseLine {

    /**
     * 存放request的地方
     */
    public ConcurrentHashMap<Integer, SearchEntity> requestMap;

    /**
     * 存响应request更新实体的地址的地方
     */
    public ConcurrentHashMap<String, Integer> responseAddrMap;

    /**
     * 构造函数
     */
    public SearchBaseLineImpl() {
        // Each subclass instance gets its own requestMap, while responseAddrMap is the analyser's
        // map object, shared by every instance.
        requestMap = new ConcurrentHashMap<Integer, SearchEntity>();
        responseAddrMap = SearchDispatchAnalysiser.getInstance().responseAddrMap;
        
        // Runs once for each subclass instance, and every run sets the same analyser as the
        // searcher's dispatcher.
        searcher.setSearchDispatcher(SearchDispatchAnalysiser.getInstance());
    }

    /**
     * 获取请求集合
     *
     * @return Map
     */
    public Map<Integer, SearchEntity> getRequestMap() {
        return requestMap;
    }

    @Override
    public int sendRequest(SearchRequest searchRequest, SearchResponse searchResponse) {
        searcher.sendRequest(searchRequest);
        // The id is read only after sendRequest, because the searcher assigns it during the send.
        int requestId = searchRequest.getRequestId();
        SearchEntity searchEntity = new SearchEntity(searchRequest, searchResponse);
        
        // A new id is stored, and id 0 always overwrites; for a non-zero id that is already
        // present the first entity is kept, so a second request that also gets id 5 does not
        // replace the first.
        if (requestMap != null && (!requestMap.containsKey(requestId) || searchRequest.getRequestId() == 0)) {
            requestMap.put(searchRequest.getRequestId(), searchEntity);
        }

        if(searchResponse != null){
            // Keyed by the listener's toString(), so sending twice with the same listener keeps
            // the first request id.
            if (responseAddrMap != null && !responseAddrMap.containsKey(searchResponse.toString())) {
                responseAddrMap.put(searchResponse.toString(), searchRequest.getRequestId());
            }
            
            requestId = searchRequest.getRequestId();
        }

        // An id of 0 is treated as a failed send by SearchOffline.
        return requestId;
    }

    @Override
    public void response(AbstractSearchResult abstractSearchResult) {
        // 留给子类实现
    }

    /**
     * requestEntities must be non-null, since it is read before any check. Errors are tagged with
     * dataType and passed on as they are; successes are wrapped in a new SearchResponseResult that
     * carries the result type, id and dataType.
     */
    public void onResponse(AbstractSearchResult response, Map<Integer, SearchEntity> requestEntities, int requestId, String dataType) {
        SearchEntity searchEntity = requestEntities.get(requestId);
        
        if(searchEntity != null){
            SearchResponse seResponse = searchEntity.searchResponse;

            if (response instanceof SearchError) {
                ((SearchError)response).resultDataType = dataType;
                ((SearchError)response).setResultType(response.getResultType());
                seResponse.onSearchError((SearchError) response);
            } else {
                SearchResponseResult searchResponseResult = new SearchResponseResult(response.getResultType(), requestId, dataType);
                seResponse.onSearchComplete(searchResponseResult);
            }

            // The listener's address entry is dropped once it has been answered.
            if (responseAddrMap != null && responseAddrMap.containsKey(seResponse.toString())) {
                responseAddrMap.remove(seResponse.toString());
            }
        }

        // Clears the entity's references and removes the entry, so a later result with the same id
        // finds nothing to deliver.
        if (requestEntities != null && requestEntities.containsKey(requestId)) {
            SearchEntity eneity = requestEntities.get(requestId);
            if (eneity != null) {
                eneity.searchRequest = null;
                searchEntity.searchResponse = null;
            }

            requestEntities.remove(requestId);
        }

    }

}

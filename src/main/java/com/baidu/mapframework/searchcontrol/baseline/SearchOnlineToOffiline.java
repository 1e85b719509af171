/*
 * Singleton that resends a failed online request through SearchOffline and records which new
 * offline id belongs to which original online id. SearchOffline.response reads that mapping to
 * deliver the offline result to the original online listener, and then removes the entry.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 在线转离线发起请求 base line类
 */
public class SearchOnlineToOffiline implements SearchBaseLine {

    /**
     * 离线请求id到在线请求id的映射
     */
    private ConcurrentHashMap<Integer, Integer> onToOffIdMap;

    /**
     * 构造函数
     */
    protected SearchOnlineToOffiline() {
        // Keys are offline request ids and values are the original online request ids.
        onToOffIdMap = new ConcurrentHashMap<Integer, Integer>();
    }
    
    /**
     * 获取存储 OnlineToOffline在线和离线request的id集合
     * @return Map
     */
    public Map<Integer, Integer> getOnToOffId(){
        return onToOffIdMap;
    }
    
    /**
     * This holder is a private nested class of this type and is separate from the one in
     * SearchOnline; it likewise creates the instance on first use.
     */
    public static SearchOnlineToOffiline getInstance(){
        return SearchOnlineHolder.INSTANCE;
    }
    
    /**
     * 在线请求失败后改由离线发送
     */
    public void sendOnToOffRequest(int requestId, SearchRequest searchRequest, SearchResponse searchResponse){
        // A reqId of 0 means the offline send failed and SearchOffline has already given the
        // listener an error, so no mapping is stored.
        int reqId = sendRequest(searchRequest, searchResponse);

        if (onToOffIdMap != null && reqId != 0) {
            onToOffIdMap.put(reqId, requestId);
        }
    }

    @Override
    public int sendRequest(SearchRequest searchRequest, SearchResponse searchResponse) {
        // Delegates to SearchOffline, so the request is also stored in that line's requestMap.
        return SearchOffline.getInstance().sendRequest(searchRequest, searchResponse);
    }

    @Override
    public void response(AbstractSearchResult abstractSearchResult) {
        
    }
    
    private static class SearchOnlineHolder {
		static final SearchOnlineToOffiline INSTANCE = new SearchOnlineToOffiline();
	}
}

/*
 * Runs a detail search for one POI and hands the outcome to a callback supplied by the caller.
 * fetchPoiDetail puts the coordinates and a click source into a Bundle and wraps them with the uid
 * and name. It cancels whatever request the single searchResponse field still tracks, then starts
 * a new one with a fresh PoiDetailResponse. That response reads the parsed detail and the cached
 * protobuf message from shared search singletons and forwards both, or reports failure. The field
 * is replaced on each call under the instance lock, so only the most recent request stays tracked.
 */
package com.baidu.baiduauto.poi;

import android.os.Bundle;
import android.util.Log;

import com.baidu.entity.pb.Inf;
import com.baidu.mapframework.provider.search.controller.PoiDetailSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.LogUtil2;

public class PoiDetailFetcher {
    public static final String LOG_TAG = PoiDetailFetcher.class.getName();
    private SearchResponse searchResponse;
    public synchronized void fetchPoiDetail(String uid, String name, int x, int y, PoiDetailCallback callback){
        LogUtil2.debug(LOG_TAG, "fetchPoiDetail: "+ uid + " " + name +" " + x + " " + y);
        Bundle extraBundle = new Bundle();
        extraBundle.putString("x", Integer.toString(x));
        extraBundle.putString("y", Integer.toString(y));
        extraBundle.putString("cl_src", "marker");
        PoiDetailSearchWrapper wrapper = new PoiDetailSearchWrapper(uid, extraBundle);
        wrapper.setShouldAddClickParam(true);
        wrapper.setGeoname(name);
        // Cancelling first means an earlier, slower request is not left tracked next to the new
        // one; on the very first call the field is still null.
        SearchControl.cancelRequest(searchResponse);
        searchResponse = new PoiDetailResponse(callback);
        SearchControl.searchRequest(wrapper, searchResponse);
    }

    private class PoiDetailResponse implements SearchResponse {
        private final PoiDetailCallback callback;

        public PoiDetailResponse(PoiDetailCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            Log.d(LOG_TAG, "onSearchComplete: " + result);
            // The passed result is only logged. The detail and the cache key are read back from
            // SearchResolver, and the key then selects the protobuf item in ResultCache.
            PoiDetailInfo poiInfo = (PoiDetailInfo) SearchResolver.getInstance().querySearchResult(6, 1);
            String key = (String) SearchResolver.getInstance().querySearchResult(6, 0);
            ResultCache.Item item = ResultCache.getInstance().get(key);
            callback.onDetailResult((Inf)item.messageLite, poiInfo);
        }

        @Override
        public void onSearchError(SearchError error) {
            Log.d(LOG_TAG, "onSearchError: " + error);
            callback.onDetailFailed();
        }
    }

    public interface PoiDetailCallback {
        void onDetailResult(Inf messageLite, PoiDetailInfo poiInfo);
        void onDetailFailed();
    }


}

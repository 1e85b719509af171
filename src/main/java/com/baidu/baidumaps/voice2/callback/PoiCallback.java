/*
 * Callback for a POI search, with one method for a found result and one for a search error.
 */
package com.baidu.baidumaps.voice2.callback;

import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

public interface PoiCallback {
    public void onPoiFound(PoiResult poiResult);

    public void onPoiError(SearchError error);
}

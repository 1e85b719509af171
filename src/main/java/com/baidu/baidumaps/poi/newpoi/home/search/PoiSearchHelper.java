/*
 * Starts a first-page keyword search around the map state in posInfo. It records the keyword with
 * RouteSearchController, cancels any request tied to the same SearchResponse, then sends a
 * OneSearchWrapper built from the bound, zoom level, centre and extra map.
 */
package com.baidu.baidumaps.poi.newpoi.home.search;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.Map;

public class PoiSearchHelper {

    /**
     * This value is always 1 and is passed with the keyword to setKeyWord.
     */
    private static int sourceType = 1;

    public static void searchPoi(String keyword, MapSearchState posInfo, Map<String, Object> ext, SearchResponse searchResponse) {
        RouteSearchController.getInstance().setKeyWord(keyword, sourceType);
        int pageIndex = 0;
        //区域搜索范围;
        MapBound mapBound = posInfo.mapBound;
        int zoomLevel = posInfo.zoomLevel;
        Point centerPt = posInfo.centerPt;

        // Cancel comes before searchRequest on the same responder, so a request still pending for
        // it does not deliver a result after the new search starts.
        SearchControl.cancelRequest(searchResponse);
        // pageIndex is always 0, so this helper only requests the first page.
        SearchWrapper searcher = new OneSearchWrapper(keyword, String.valueOf(0), pageIndex, mapBound, zoomLevel, centerPt, ext);
        SearchControl.searchRequest(searcher, searchResponse);
    }
}

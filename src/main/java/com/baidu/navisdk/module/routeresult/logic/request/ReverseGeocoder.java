/*
 * Starts an asynchronous reverse geocode search for one map point and reports back through a
 * ReverseGeocodeCallback. The point is converted from MapPoint to a geo point and then into the
 * search module's coordinates before the request is sent. When the search finishes, the anonymous
 * SearchResponse reads the address result from SearchResolver, converts its point back to a
 * MapPoint and calls onRegeoSuccess; a search error becomes onRegeoError with a message looked up
 * from its code.
 */
package com.baidu.navisdk.module.routeresult.logic.request;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.baidunavis.util.CoordinateConverter;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.nplatform.comapi.basestruct.MapPoint;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;

public class ReverseGeocoder {

    /**
     * Returns whatever SearchControl.searchRequest returns for the request; the callback must be
     * non-null because both outcomes call it.
     */
    public static int searchRegeo(MapPoint mapPoint, @NonNull ReverseGeocodeCallback regeoSearchCallback) {
        SearchResponse geoResponse = new SearchResponse() {

            @Override
            public void onSearchComplete(SearchResponseResult searchResponseResult) {
                int resultType = SearchControl.typeToResultKey(searchResponseResult.getResultType());
                AddrResult regeoResult = (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
                // An empty address falls back to the fixed label "地图上的点", so the success callback
                // always gets a non-empty address string.
                String address = TextUtils.isEmpty(regeoResult.address) ? "地图上的点" : regeoResult.address;
                // The point reported is the one in the search result, converted back to MapPoint,
                // so it may differ from the point that was queried.
                MapPoint point = RouteResultUtils.toMapPoint(CoordinateConverter.toGeoPoint(regeoResult.getPoint()));
                regeoSearchCallback.onRegeoSuccess(resultType, point, address);
            }

            @Override
            public void onSearchError(SearchError searchError) {
                int errorCode = searchError.getErrorCode();
                // The readable message is looked up by error code; the code itself is passed on
                // unchanged.
                String errMsg = SearchResolver.getInstance().getSearchErrorInfo(searchError.getErrorCode());
                int resultType = SearchControl.typeToResultKey(searchError.getResultType());
                regeoSearchCallback.onRegeoError(resultType, errorCode, errMsg);
            }
        };

        Bundle extParams = new Bundle();
        extParams.putInt("bt", 2);
        ReverseGeocodeSearchWrapper reverseGeocodeSearchWrapper = new ReverseGeocodeSearchWrapper(CoordinateConverter.fromGeoPoint(RouteResultUtils.toGeoPoint(mapPoint)), extParams);
        return SearchControl.searchRequest(reverseGeocodeSearchWrapper, geoResponse);
    }

}

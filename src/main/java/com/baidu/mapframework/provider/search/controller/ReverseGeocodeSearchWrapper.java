/*
 * Builds reverse geocoding request parameters from a point, an optional floor id and an optional
 * Bundle of integer extras. Each constructor stores its inputs and then calls createSearchParams,
 * so searchParams is filled by the time construction returns. get builds a separate params object
 * from the same fields and also serializes it to JSON through the URL provider. executeSearch and
 * executeMyLocationBarSearch both always throw a RuntimeException.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;

import java.util.HashMap;
import java.util.Set;

public class ReverseGeocodeSearchWrapper extends SearchWrapper {

    private Point point;
    private Bundle extParams;
    private String floorId;

    public ReverseGeocodeSearchWrapper(Point point, String floorId,
                                       Bundle extParams) {
        this.point = point;
        this.extParams = extParams;
        this.floorId = floorId;
        createSearchParams();
    }

    /**
     * Leaves floorId null, so the built params carry a null floor id.
     */
    public ReverseGeocodeSearchWrapper(Point point, Bundle extParams) {
        this.point = point;
        this.extParams = extParams;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException(
                "SearchWrapper#executeSearch is deprecated!");
    }

    public int executeMyLocationBarSearch(ReverseGeoCodeSearchParams params) {
        throw new RuntimeException(
                "SearchWrapper#executeSearch is deprecated!");
    }

    /**
     * Returns a new object on each call and never touches searchParams; unlike createSearchParams,
     * it calls formJsonData, so the returned params already hold their JSON form.
     */
    public ReverseGeoCodeSearchParams get() {
        ReverseGeoCodeSearchParams params = new ReverseGeoCodeSearchParams();
        params.setPt(point);
        params.setFloorId(floorId);

        // A null or empty Bundle gives an empty map, never null. Each value is read with getInt,
        // so a key holding a non-int value maps to 0; for example, a Bundle with a=3 becomes
        // {a=3}.
        HashMap<String, Integer> extParams = new HashMap<String, Integer>();
        if (this.extParams != null && !this.extParams.isEmpty()) {
            extParams = new HashMap<String, Integer>();
            Set<String> keys = this.extParams.keySet();
            for (String key : keys) {
                extParams.put(key, this.extParams.getInt(key));
            }
        }
        params.setExtParams(extParams);
        params.formJsonData(UrlProviderFactory.getUrlProvider());
        return params;
    }

    @Override
    public void createSearchParams() {
        ReverseGeoCodeSearchParams params = new ReverseGeoCodeSearchParams();
        params.setPt(point);
        params.setFloorId(floorId);

        HashMap<String, Integer> extParams = new HashMap<String, Integer>();
        if (this.extParams != null && !this.extParams.isEmpty()) {
            extParams = new HashMap<String, Integer>();
            Set<String> keys = this.extParams.keySet();
            for (String key : keys) {
                extParams.put(key, this.extParams.getInt(key));
            }
        }
        params.setExtParams(extParams);
        searchParams = params;
    }
}

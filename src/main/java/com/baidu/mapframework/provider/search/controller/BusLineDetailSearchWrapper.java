/*
 * Builds BusLineDetailSearchParams for one line uid in a city. createSearchParams, which the
 * constructor calls, turns a Bundle of extras into a string map.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.newsearch.params.detail.BusLineDetailSearchParams;

import java.util.HashMap;
import java.util.Set;

public class BusLineDetailSearchWrapper extends SearchWrapper {

    private String uid;
    private String cityName;
    private Bundle extParams;

    public BusLineDetailSearchWrapper(String uid, Bundle extParam) {
        // Without a city name, the map-center city code is turned into its decimal string and used
        // as cityName.
        this(String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()),uid,extParam);
    }

    public BusLineDetailSearchWrapper(String cityName, String uid, Bundle extParam) {
        this.cityName = cityName;
        this.uid = uid;
        this.extParams = extParam;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        HashMap<String,String> HashParams = null;
            // A null or empty Bundle leaves the map null. Otherwise each value gets toString, so a
            // null value would throw.
            if (extParams != null && !extParams.isEmpty()) {
                Set<String> keys = extParams.keySet();
                HashParams = new HashMap<>();
                for (String key : keys) {
                    Object value = extParams.get(key);
                    HashParams.put(key,value.toString());
                }
            }
        searchParams = new BusLineDetailSearchParams(uid, cityName, HashParams);
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}

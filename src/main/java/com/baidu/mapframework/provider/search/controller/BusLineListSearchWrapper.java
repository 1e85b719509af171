/*
 * Builds BusLineListSearchParams from a point, city name, keyword and the pn, rn and rtBusOnly
 * values. createSearchParams, which the constructor calls, copies optional Bundle extras as
 * strings.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.newsearch.params.detail.BusLineListSearchParams;

import java.util.HashMap;
import java.util.Set;

public class BusLineListSearchWrapper extends SearchWrapper {

    private GeoPoint geoPoint;
    private String cityName;
    private String keyWord;
    private int pn;
    private int rn;
    private int rtBusOnly;
    private Bundle extParams;

    public BusLineListSearchWrapper(GeoPoint geoPoint, String cityName, String keyWord,int pn, int rn, int rtBusOnly){
        // Chains to the full constructor with null extras, so the params get no extra map.
        this(geoPoint,cityName,keyWord,pn,rn,rtBusOnly,null);
    }

    public BusLineListSearchWrapper(GeoPoint geoPoint, String cityName, String keyWord,int pn, int rn, int rtBusOnly,Bundle extParam){
        this.geoPoint = geoPoint;
        this.cityName = cityName;
        this.keyWord = keyWord;
        this.pn = pn;
        this.rn = rn;
        this.rtBusOnly = rtBusOnly;
        this.extParams = extParam;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        HashMap<String,String> hashParams = null;
        // Each Bundle value is converted with toString, which throws for a null value. A null or
        // empty Bundle leaves hashParams null.
        if(extParams != null && !extParams.isEmpty()) {
            Set<String> keys = extParams.keySet();
            hashParams = new HashMap<>();
            for (String key : keys) {
                Object value = extParams.get(key);
                hashParams.put(key, value.toString());

            }
        }
        BusLineListSearchParams busLineListSearchParams = new BusLineListSearchParams(geoPoint,cityName,keyWord,pn,rn,rtBusOnly);
        // Extras are attached only when at least one was copied, so setExtParams never receives
        // null or an empty map.
        if(hashParams != null && !hashParams.isEmpty()){
            busLineListSearchParams.setExtParams(hashParams);
        }
        searchParams = busLineListSearchParams;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}

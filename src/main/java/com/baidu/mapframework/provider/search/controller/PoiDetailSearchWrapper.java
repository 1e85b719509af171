/*
 * Builds a PoiDetailSearchParams from a POI uid and an optional Bundle of extras on construction.
 * Callers can adjust the built parameters afterwards through setGeoname and
 * setShouldAddClickParam. executeSearch always throws a RuntimeException.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.platform.comapi.newsearch.params.detail.PoiDetailSearchParams;

import java.util.HashMap;

public class PoiDetailSearchWrapper extends SearchWrapper{

    private String uid;
    private String geoname;
    private Bundle extParam;

    public PoiDetailSearchWrapper(String uid, Bundle param){
        this.uid = uid;
        this.extParam = param;

        createSearchParams();
    }

    public void setGeoname(String geoname) {
        this.geoname = geoname;
        // The geoname is also kept in the field, so rebuilding the parameters keeps it.
        if (this.searchParams != null) {
            ((PoiDetailSearchParams)this.searchParams).setGeoname(geoname);
        }

    }

    public void setShouldAddClickParam(boolean add){
        // This flag is set only on the current parameters object and not stored, so a later
        // createSearchParams loses it.
        if(searchParams != null){
            ((PoiDetailSearchParams) searchParams).setShouldAddScene(add);
        }
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        HashMap<String, String> extParams = null;
        // A null or empty Bundle passes null extras; otherwise each non-null value is stored as
        // its toString text and null values are dropped.
        if (extParam != null && !extParam.isEmpty()) {
            extParams = new HashMap<>();
            for (String key : extParam.keySet()) {
                if (extParam.get(key) != null) {
                    extParams.put(key, extParam.get(key).toString());
                }
            }
        }

        PoiDetailSearchParams params = new PoiDetailSearchParams(uid, extParams);
        params.setGeoname(geoname);

        searchParams = params;
    }
}

/*
 * Builds a reverse geocoding request for one point: its integer x and y, the floor when one is
 * given, and any extra integer parameters. It asks for protobuf over GET and passes on the offline
 * flag. Each field is optional in formJsonData; with no point set, no coordinates are sent.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The address of a point (reverse geocoding), on a floor when indoors.
 */
public class ReverseGeoCodeSearchParams implements OfflineableSearchParams {

    private Point pt;
    private String floorId;
    private Map<String, Integer> extParams;
    private boolean offlineSearch;

    public void setPt(Point pt) {
        this.pt = pt;
    }

    public Point getPt() {
        return pt;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    /**
     * Takes the caller's map as it is, without a copy, so entries changed later go into the next
     * request; null removes the extras.
     */
    public void setExtParams(HashMap<String, Integer> extParams) {
        this.extParams = extParams;
    }

    @Override
    public boolean isOfflineSearch() {
        return offlineSearch;
    }

    @Override
    public void setOfflineSearch(boolean offlineSearch) {
        this.offlineSearch = offlineSearch;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.REVERSE_GEOCODE_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getReverseGeoCodeSearchUrl());
        ep.addQueryParam("qt", "rgc");
        if (pt != null) {
            ep.addQueryParam("x", pt.getIntX());
            ep.addQueryParam("y", pt.getIntY());
        }
        // A null or empty floor id is left out.
        if (!TextUtils.isEmpty(floorId)) {
            ep.addQueryParam("floor", floorId);
        }
        if (extParams != null) {
            // Extras follow the point and floor, one parameter per map entry, in the map's
            // iteration order, which HashMap does not fix.
            for (Map.Entry<String, Integer> entry : extParams.entrySet()) {
                ep.addQueryParam(entry.getKey(), entry.getValue());
            }
        }
        ep.addQueryParam("rp_format", "pb");
        ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        ep.setMethod(EngineParams.HttpMethod.GET);
        ep.setOfflineSearch(offlineSearch);
        return ep.toString();
    }
}

/*
 * Builds a GET POI detail request with qt=inf for one uid, asking for a protobuf answer.
 * setGeoname, setShouldAddScene and setOfflineSearch must run before formJsonData to take effect.
 * The offline flag is copied into EngineParams, which writes it as "offline".
 */
package com.baidu.platform.comapi.newsearch.params.detail;

import android.text.TextUtils;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The detail of one POI by its uid; geoname names the place when the uid is a geocoded one, and
 * the click scene is added when asked.
 */
public class PoiDetailSearchParams implements OfflineableSearchParams {

    private final String uid;
    private final Map<String, String> extParams;
    private String geoname;
    private boolean offlineSearch;
    private boolean shouldAddScene;

    public PoiDetailSearchParams(String uid, HashMap<String, String> extParams) {
        this.uid = uid;
        this.extParams = extParams;
    }

    public String getUid() {
        return uid;
    }

    public void setGeoname(String geoname) {
        this.geoname = geoname;
    }

    public void setShouldAddScene(boolean add) {
        shouldAddScene = add;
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
        return SearchType.POI_DETAIL_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getPoiDetailSearchUrl());
        ep.addQueryParam("qt", "inf");
        ep.addQueryParam("uid", uid);
        // TextUtils.isEmpty skips both null and "", so geoname is sent only when it has text.
        if (!TextUtils.isEmpty(geoname)) {
            ep.addQueryParam("geoname", geoname);
        }
        if (shouldAddScene) {
            // Defaults to false, so scene=click is sent only after setShouldAddScene(true).
            ep.addQueryParam("scene", "click");
        }
        if (extParams != null) {
            // Extra entries may overwrite qt, uid, geoname or scene. They cannot overwrite
            // rp_format, which is added last.
            ep.addQueryParams(extParams);
        }
        ep.addQueryParam("rp_format", "pb");
        ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        ep.setMethod(EngineParams.HttpMethod.GET);
        ep.setOfflineSearch(offlineSearch);
        return ep.toString();
    }
}

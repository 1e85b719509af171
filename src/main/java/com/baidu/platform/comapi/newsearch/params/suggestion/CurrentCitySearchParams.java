/*
 * Builds the request that asks which city the map is showing. formJsonData sends the level, the
 * map bound when one is set, and the location and map city ids. It asks for a JSON answer over GET
 * and passes on the offline flag. The setters fill the fields before formJsonData is called.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;

/**
 * Which city the map shows: from the map bound and level, with the city of the last location and
 * the roaming (map) city.
 */
public class CurrentCitySearchParams implements OfflineableSearchParams {

    private int level;
    private MapBound mapBound;
    private int locCityId;
    private int mapCityId;
    private boolean offlineSearch;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMapBound(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    public MapBound getMapBound() {
        return mapBound;
    }

    public void setLocCityId(int locCityId) {
        this.locCityId = locCityId;
    }

    public void setMapCityId(int mapCityId) {
        this.mapCityId = mapCityId;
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
        return SearchType.CURRENT_CITY_SEARCH;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getCurrentCitySearchUrl());
        ep.addQueryParam("qt", "cen");
        // Unlike the other searches here, no rp_format is added and the answer is asked for as
        // JSON rather than protobuf.
        ep.addQueryParam("l", level);
        // A null bound leaves b out of the request.
        if (mapBound != null) {
            ep.addQueryParam("b", mapBound.toQuery());
        }
        // Both city ids and the level are added even when left at 0.
        ep.addQueryParam("loc_city", locCityId);
        ep.addQueryParam("map_city", mapCityId);
        ep.setDataFormat(EngineParams.DataFormat.JSON);
        ep.setMethod(EngineParams.HttpMethod.GET);
        ep.setOfflineSearch(offlineSearch);
        return ep.toString();
    }
}

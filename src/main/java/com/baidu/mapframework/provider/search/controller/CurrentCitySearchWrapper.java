/*
 * Builds a CurrentCitySearchParams from a map bound, a map level and two city ids from
 * GlobalConfig, and stores it in searchParams on construction. The shorter constructors take what
 * is missing from MapInfoProvider's current map info, narrowing the level to int, and all of them
 * end in the two-argument one. executeSearch always throws.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.suggestion.CurrentCitySearchParams;

public class CurrentCitySearchWrapper extends SearchWrapper {

    private MapBound mapBound;
    private int mapLevel;

    public CurrentCitySearchWrapper() {
        this(MapInfoProvider.getMapInfo().getMapBound(),
                (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public CurrentCitySearchWrapper(MapBound mapBound) {
        this(mapBound, (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public CurrentCitySearchWrapper(MapBound mapBound, int mapLevel) {
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        CurrentCitySearchParams params = new CurrentCitySearchParams();
        params.setLevel(mapLevel);
        params.setMapBound(mapBound);
        // Both city ids are read from GlobalConfig when the parameters are built, so later changes
        // to the location or roaming city are not picked up.
        params.setLocCityId(GlobalConfig.getInstance().getLastLocationCityCode());
        params.setMapCityId(GlobalConfig.getInstance().getRoamCityId());

        searchParams = params;
    }
}

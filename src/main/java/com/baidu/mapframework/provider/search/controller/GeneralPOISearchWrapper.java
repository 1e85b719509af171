/*
 * Collects a keyword, area location strings, city id, result count, map bound and map level into a
 * GeneralPOISearchParams held in searchParams. Every constructor ends in the six-argument one,
 * which copies the values and builds the parameters at once. Shorter forms ask for 20 results
 * unless a count is given, and take a missing city, bound or level from MapInfoProvider's current
 * map info. executeSearch always throws a RuntimeException.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.suggestion.GeneralPOISearchParams;

public class GeneralPOISearchWrapper extends SearchWrapper {

    private String keyword;
    private int cityId;
    private int poiCount;
    private MapBound mapBound;
    private int mapLevel;
    private String[] areaLocInfo;

    public GeneralPOISearchWrapper(String keyword, String[] areaLocInfo){
        this(keyword, areaLocInfo, MapInfoProvider.getMapInfo().getMapCenterCity(), 20,
                MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public GeneralPOISearchWrapper(String keyword, String[] areaLocInfo, int poiCount){
        this(keyword, areaLocInfo, MapInfoProvider.getMapInfo().getMapCenterCity(), poiCount,
                MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public GeneralPOISearchWrapper(String keyword, String[] areaLocInfo, int cityId, MapBound mapBound){
        this(keyword, areaLocInfo, cityId, 20,
                mapBound, (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public GeneralPOISearchWrapper(String keyword, String[] areaLocInfo, int cityId, MapBound mapBound, int mapLevel){
        this(keyword, areaLocInfo, cityId, 20,
                mapBound, mapLevel);
    }

    public GeneralPOISearchWrapper(String keyword, String[] areaLocInfo, int cityId, int poiCount,
                                   MapBound mapBound, int mapLevel){
        this.keyword = keyword;
        // The array is cloned so later changes to the caller's array do not reach the parameters;
        // a null array throws a NullPointerException here.
        this.areaLocInfo = areaLocInfo.clone();
        this.cityId = cityId;
        this.poiCount = poiCount;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;

        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        GeneralPOISearchParams params = new GeneralPOISearchParams();
        params.setKeyword(keyword);
        params.setCityid(cityId);
        params.setCount(poiCount);
        params.setLevel(mapLevel);
        params.setMapBound(mapBound);
        // setX_Y receives the cloned copy in its original order, not the caller's array.
        params.setX_Y(areaLocInfo);

        searchParams = params;
    }


    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}

/*
 * Builds AreaSearchParams for a keyword search inside a bounded area and stores them in
 * searchParams from the constructor. Each shorter constructor chains to the eight-argument one,
 * filling in whichever of map-center city, map level, visible map bound and page 0 it does not
 * take. The full constructor records the fields and adds indoor parameters to a non-null extra map
 * that lacks "indoor_para". It then calls createSearchParams, which copies the extras onto the
 * params as strings.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.poi.AreaSearchParams;

import java.util.HashMap;
import java.util.Map;

public class AreaSearchWrapper extends SearchWrapper {

    private String keyword;
    private int cityId = -1;
    private int pageNum;
    private MapBound searchAreaBound;
    private MapBound mapBound;
    private Map<String, Object> extParams;
    private int mapLevel;
    private Point mapLoc;

    public AreaSearchWrapper(String keyword, MapBound searchAreaBound, Map<String, Object> extParam) {
        this(keyword, MapInfoProvider.getMapInfo().getMapCenterCity(), 0, (int)MapInfoProvider.getMapInfo().getMapLevel(),
                searchAreaBound, MapInfoProvider.getMapInfo().getMapBound(), null, extParam);
    }

    public AreaSearchWrapper(String keyword, MapBound searchAreaBound, Point mapLoc, Map<String, Object> extParam) {
        this(keyword, MapInfoProvider.getMapInfo().getMapCenterCity(), 0, (int)MapInfoProvider.getMapInfo().getMapLevel(),
                searchAreaBound, MapInfoProvider.getMapInfo().getMapBound(), mapLoc, extParam);
    }

    public AreaSearchWrapper(String keyword, int cityId, MapBound searchAreaBound, Point mapLoc,
                             Map<String, Object> extParam) {
        this(keyword, cityId, 0, (int)MapInfoProvider.getMapInfo().getMapLevel(), searchAreaBound,
                MapInfoProvider.getMapInfo().getMapBound(), mapLoc, extParam);
    }

    public AreaSearchWrapper(String keyword, int cityId, MapBound searchAreaBound, MapBound mapBound,
                             Map<String, Object> extParam) {
        this(keyword, cityId, 0, (int)MapInfoProvider.getMapInfo().getMapLevel(), searchAreaBound, mapBound,
                null, extParam);
    }

    public AreaSearchWrapper(String keyword, int cityId, int pageNum, int mapLevel,
                             MapBound searchAreaBound, MapBound mapBound, Map<String, Object> extParam) {
        this(keyword, cityId, pageNum, mapLevel, searchAreaBound, mapBound, null, extParam);
    }


    public AreaSearchWrapper(String keyword, int cityId, int pageNum, int mapLevel,
                             MapBound searchAreaBound, MapBound mapBound, Point mapLoc,
                             Map<String, Object> extParam) {
        this.keyword = keyword;
        this.cityId = cityId;
        this.pageNum = pageNum;
        this.searchAreaBound = searchAreaBound;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        this.mapLoc = mapLoc;
        this.extParams = extParam;
        // A null extra map skips this step, so no indoor parameters are added. A map that already
        // holds "indoor_para" is left as passed.
        if (extParam != null && !extParam.containsKey("indoor_para")) {
            this.extParams = IndoorFloorUitls.addIndoorParams(extParams, true);//添加室内搜索参数
        }
        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        extParams = addSeId(extParams);
        AreaSearchParams areaSearchParams = new AreaSearchParams(keyword, searchAreaBound, mapBound,
                mapLevel, mapLoc, pageNum);
        // The int city id is sent as its decimal string, so 131 becomes "131".
        areaSearchParams.setCity(String.valueOf(cityId));

        if (extParams != null && !extParams.isEmpty()) {
            // This local map shadows the field, so this.extParams below is the source and
            // extParams is the string copy.
            Map<String, String> extParams = new HashMap<>();
            String key = null;
            if(this.extParams.entrySet() != null) {
                for (Map.Entry<String, Object> entry : this.extParams.entrySet()) {
                    if (entry != null) {
                        key = entry.getKey();
                    }

                    // Entries with a null key or a null value are dropped. Other values are stored
                    // through toString, so Integer 3 becomes "3".
                    if (key != null && entry != null && entry.getValue() != null) {
                        extParams.put(key, entry.getValue().toString());
                    }
                }
            }
                // Extras are set only when the map is non-empty after addSeId; otherwise the
                // params carry none.
                areaSearchParams.setExtraParams(extParams);
        }

        searchParams = areaSearchParams;
    }
}

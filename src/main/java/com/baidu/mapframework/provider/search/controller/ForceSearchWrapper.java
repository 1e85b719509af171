/*
 * Turns a keyword, city id, page number, map bound, map level, optional location point and
 * optional extra-parameter map into a ForceSearchParams stored in searchParams. Every constructor
 * chains to the seven-argument one, which stores the values and immediately calls
 * createSearchParams. Forms without a page number use page 0, forms without a point pass none, and
 * any missing center city, bound or level comes from MapInfoProvider at construction time.
 * executeSearch always throws, so the object only carries its parameters.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.poi.ForceSearchParams;

import java.util.HashMap;
import java.util.Map;

public class ForceSearchWrapper extends SearchWrapper {

    private String keyword;
    private int cityId;
    private int pageNum;
    private MapBound mapBound;
    private int mapLevel;
    private Map<String, Object> extParams;
    private Point mapLoc;

    public ForceSearchWrapper(String keyword, Map<String, Object> extParam) {
        this(keyword, MapInfoProvider.getMapInfo().getMapCenterCity(), 0,
                MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), null, extParam);
    }

    public ForceSearchWrapper(String keyword, int cityId, Point mapLoc, Map<String, Object> extParam) {
        this(keyword, cityId, 0, MapInfoProvider.getMapInfo().getMapBound(),
                (int) MapInfoProvider.getMapInfo().getMapLevel(), mapLoc, extParam);
    }

    public ForceSearchWrapper(String keyword, int cityId, MapBound mapBound, Map<String, Object> extParam) {
        this(keyword, cityId, 0, mapBound, (int) MapInfoProvider.getMapInfo().getMapLevel(), null, extParam);
    }

    public ForceSearchWrapper(String keyword, int cityId, int pageNum, MapBound mapBound,
                              int mapLevel, Map<String, Object> extParam){
        this(keyword,cityId, pageNum, mapBound, mapLevel, null, extParam);
    }

    public ForceSearchWrapper(String keyword, int cityId, int pageNum, MapBound mapBound,
                              int mapLevel, Point mapLoc, Map<String, Object> extParam){
        this.keyword = keyword;
        this.cityId = cityId;
        this.pageNum = pageNum;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        this.mapLoc = mapLoc;
        this.extParams = extParam;

        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        // The field is replaced by whatever addSeId returns, and that result, not the caller's
        // original map, supplies the extras below.
        extParams = addSeId(extParams);

        ForceSearchParams params = new ForceSearchParams(keyword, mapBound, mapLevel, mapLoc, pageNum);
        // The numeric city id is sent as text, so 131 becomes "131".
        params.setCityId(cityId + "");
        // Extras are converted only when present, so a null or empty map leaves the extra
        // parameters unset. Each value is turned into a string with toString, so a null value
        // throws a NullPointerException.
        if(extParams != null && !extParams.isEmpty()){
            Map<String, String> extParamsMap = new HashMap<>();
            for(Map.Entry<String, Object> entry : extParams.entrySet()){
                extParamsMap.put(entry.getKey(), entry.getValue().toString());
            }
            params.setExtraParams(extParamsMap);
        }

        searchParams = params;
    }
}

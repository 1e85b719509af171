/*
 * Turns a keyword, a city given as text, page number, map bound, map level, optional location
 * point and extra-parameter map into a OneSearchParams stored in searchParams. Every constructor
 * chains to the seven-argument one. Forms without a page number use page 0, and a point is passed
 * only where one is given. Any missing city, bound or level comes from MapInfoProvider, except in
 * the keyword-city-extras form, which passes a null bound. The main constructor may add the indoor
 * parameter before createSearchParams runs, so it ends up among the extras. executeSearch always
 * throws.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;

import java.util.HashMap;
import java.util.Map;

public class OneSearchWrapper extends SearchWrapper {

    private String keyword;
    private String cityName;
    private int pageNum;
    private MapBound mapBound;
    private int mapLevel;
    private Map<String, Object> extParams;
    private Point mapLoc;

    public OneSearchWrapper(String keyword, Map<String, Object> extParam) {
        // Numeric city ids become their decimal text, so 131 becomes "131", because the city is
        // carried as a string.
        this(keyword, String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()), 0,
                MapInfoProvider.getMapInfo().getMapBound(),
                (int) MapInfoProvider.getMapInfo().getMapLevel(), null, extParam);
    }

    public OneSearchWrapper(String keyword, int cityId, Point mapLoc, Map<String, Object> extParam) {
        this(keyword, String.valueOf(cityId), 0, MapInfoProvider.getMapInfo().getMapBound(),
                (int) MapInfoProvider.getMapInfo().getMapLevel(), mapLoc, extParam);
    }



    public OneSearchWrapper(String keyword, String cityName, MapBound mapBound,
                            Map<String, Object> extParam) {
        this(keyword, cityName, 0, mapBound, (int) MapInfoProvider.getMapInfo().getMapLevel(), null, extParam);
    }

    public OneSearchWrapper(String keyword, String cityName, Point mapLoc,
                            Map<String, Object> extParam) {
        this(keyword, cityName, 0, MapInfoProvider.getMapInfo().getMapBound(),
                (int) MapInfoProvider.getMapInfo().getMapLevel(), mapLoc, extParam);
    }

    public OneSearchWrapper(String keyword, String cityName, MapBound mapBound, Point mapLoc,
                            Map<String, Object> extParam) {
        this(keyword, cityName, 0, mapBound, (int) MapInfoProvider.getMapInfo().getMapLevel(), mapLoc, extParam);
    }

    public OneSearchWrapper(String keyword, String cityName, Map<String, Object> extParam) {
        this(keyword, cityName, 0, null, (int) MapInfoProvider.getMapInfo().getMapLevel(), null, extParam);
    }

    public OneSearchWrapper(String keyword, String cityName, int pageNum, MapBound mapBound,
                            int mapLevel, Map<String, Object> extParam) {
        this(keyword, cityName, pageNum, mapBound, mapLevel, null, extParam);
    }

    public OneSearchWrapper(String keyword, String cityName, int pageNum, MapBound mapBound,
                            int mapLevel, Point mapLoc, Map<String, Object> extParam) {
        this.keyword = keyword;
        this.cityName = cityName;
        this.pageNum = pageNum;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        this.mapLoc = mapLoc;
        this.extParams = extParam;
        // The indoor parameter is added from the focused indoor map only when extras exist and the
        // caller has not already set indoor_para, so an explicit value is never overwritten.
        if (extParams != null && !extParams.containsKey("indoor_para")){
            extParams = IndoorFloorUitls.addIndoorParams(extParams, false);
        }

        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        // The field takes whatever addSeId returns, and that map is what gets converted below.
        extParams = addSeId(extParams);

        OneSearchParams params = new OneSearchParams(keyword, mapBound, mapLevel, mapLoc, pageNum);
        params.setCityId(cityName);
        params.setBduss(AccountManager.getInstance().getUid());

        Map<String, String> extParamsMap = new HashMap<>();
        if (extParams != null && !extParams.isEmpty()) {

            for (Map.Entry<String, Object> entry : extParams.entrySet()) {
                // Null entries are skipped and a null value becomes an empty string, so {a=1,
                // b=null} yields a="1" and b="".
                if (entry != null) {
                    String key = entry.getKey();
                    String value = "";
                    if (entry.getValue() != null) {
                        value = entry.getValue().toString();
                    }
                    extParamsMap.put(key, value);
                }
            }
            params.setExtraParams(extParamsMap);
        }
        // These two keys are added after the caller's extras, so they replace any caller value for
        // version or sub_version. setExtraParams is called again so they are sent even when the
        // caller passed no extras.
        extParamsMap.put("version", "5");
        extParamsMap.put("sub_version", "1090");
        params.setExtraParams(extParamsMap);

        searchParams = params;
    }
}

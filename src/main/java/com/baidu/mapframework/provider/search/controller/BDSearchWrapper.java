/*
 * Builds BDSearchParams from a keyword, map bound, level and page in its constructor. It adds
 * indoor parameters to a non-null extra map that lacks "indoor_para", then copies the extras onto
 * the params as strings.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.poi.BDSearchParams;

import java.util.HashMap;
import java.util.Map;

public class BDSearchWrapper extends SearchWrapper {

    private String keyword;
    /**
     * No constructor assigns cityId, so it keeps -1 and setCity receives "-1".
     */
    private int cityId = -1;
    private int pageNum;
    private MapBound mapBound;
    private Map<String, Object> extParams;
    private int mapLevel;

    public BDSearchWrapper(String keyword, MapBound mapBound, int pageNum, int mapLevel,
                           Map<String, Object> extParam) {
        this.keyword = keyword;
        this.pageNum = pageNum;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        this.extParams = extParam;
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
        BDSearchParams bdSearchParams = new BDSearchParams(keyword, mapBound, mapLevel, pageNum);
        bdSearchParams.setCity(String.valueOf(cityId));

        if (extParams != null && !extParams.isEmpty()) {
            Map<String, String> extParams = new HashMap<>();
            // Each value gets toString with no null check, so every extra must have a non-null
            // value. Keys, including null, are copied as they are.
            for (Map.Entry<String,Object> entry : this.extParams.entrySet()){
                String key = entry.getKey();
                extParams.put(key,entry.getValue().toString());
            }
            bdSearchParams.setExtraParams(extParams);
        }
        searchParams = bdSearchParams;
    }
}

/*
 * Contract for a local store of POI search history records: add, delete, look up by key, list all
 * or by query, fetch one page with or without a query, and clear.
 */
package com.baidu.baidumaps.history.impl.poi;

import com.baidu.platform.comapi.favorite.FavHistoryInfo;

import java.util.List;

/**
 * POI搜索历史
 */
public interface PoiHistoryStore {
    boolean addPoi(FavHistoryInfo poi);

    boolean deletePoi(FavHistoryInfo poi);

    FavHistoryInfo getPoiByKey(String key);

    List<FavHistoryInfo> getAllPois();
    
    List<FavHistoryInfo> getAllPoisByQuery(String query);

    List<FavHistoryInfo> getPoiPage(int pageNumber, int pageRecNumber);

    List<FavHistoryInfo> getPoiPageByQuery(String query, int pageNumber, int pageRecNumber);

    boolean clearPois();
}

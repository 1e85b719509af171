/*
 * Static access to local POI history. Every method forwards to a single PoiHistoryStoreImpl
 * created the first time any method is called, so all callers share one store and, through it, one
 * PoiSearchHistory.
 */
package com.baidu.baidumaps.history.poi.facade;

import com.baidu.baidumaps.history.impl.poi.PoiHistoryStore;
import com.baidu.baidumaps.history.impl.poi.PoiHistoryStoreImpl;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;

import java.util.List;

/**
 * 这个Facade只负责本地的数据存取
 */
public class PoiHistoryFacade {

    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized; constructing it also runs the store's
         * static PoiSearchHistory lookup.
         */
        static PoiHistoryStore INSTANCE = new PoiHistoryStoreImpl();
    }

    public static boolean addPoiHistory(FavHistoryInfo info) {
        return InstanceHolder.INSTANCE.addPoi(info);
    }

    public static boolean deletePoiHistory(FavHistoryInfo info) {
        return InstanceHolder.INSTANCE.deletePoi(info);
    }

    public static FavHistoryInfo getPoiByKey(String key) {
        return InstanceHolder.INSTANCE.getPoiByKey(key);
    }

    public static List<FavHistoryInfo> getPoiPage(int pageNumber,
            int pageRecNumber) {
        // Page numbers start at 0, and page n returns records from index n * pageRecNumber onward.
        return InstanceHolder.INSTANCE.getPoiPage(pageNumber, pageRecNumber);
    }

    public static List<FavHistoryInfo> getPoiPageByQuery(String query,
            int pageNumber, int pageRecNumber) {
        return InstanceHolder.INSTANCE.getPoiPageByQuery(query,
                pageNumber, pageRecNumber);
    }

    public static List<FavHistoryInfo> getAllPois() {
        return InstanceHolder.INSTANCE.getAllPois();
    }
    
    public static List<FavHistoryInfo> getAllPoisByQuery(String queryKey) {
        return InstanceHolder.INSTANCE.getAllPoisByQuery(queryKey);
    }
    
    public static boolean clearPois() {
        return InstanceHolder.INSTANCE.clearPois();
    }
}

/*
 * Keeps one lazily created instance that answers search-history lookups by passing a query and
 * limit to PoiHistoryFacade. The list held in historyCache is replaced on every call.
 */
package com.baidu.baiduauto.poi;

import com.baidu.baidumaps.history.poi.facade.PoiHistoryFacade;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {

    private static SearchHistoryManager instance = null;
    private List<FavHistoryInfo> historyCache = null;

    private SearchHistoryManager() {
    }

    public static SearchHistoryManager getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new SearchHistoryManager();
        }
        return instance;
    }

    public List<FavHistoryInfo> querySearchHistory(String query, int historylimit) {
        if (historyCache == null) {
            historyCache = new ArrayList<FavHistoryInfo>();
        }
        historyCache = new ArrayList<FavHistoryInfo>();
        List<FavHistoryInfo> his = null;
        // A negative limit, or no search-history instance, returns null rather than an empty list.
        // Otherwise the facade's page starting at offset 0, with historylimit as its limit, is
        // returned.
        if (historylimit >= 0 && FavoriteHistory.getSearchHistoryInstance() != null) {
            historyCache = PoiHistoryFacade.getPoiPageByQuery(query, 0, historylimit);
            his = historyCache;
        }
        return his;
    }
}

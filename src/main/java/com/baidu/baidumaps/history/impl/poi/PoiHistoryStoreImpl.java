/*
 * Implements the POI history contract by forwarding to the PoiSearchHistory obtained from
 * FavoriteHistory's search-history instance, which is held in a static field that all instances
 * share. Adding first removes a stale entry stored under the record's name and then stores the
 * record under its bid-based key. Paging asks the store for every record up to the end of the
 * requested page, then returns only the tail that belongs to that page.
 */
package com.baidu.baidumaps.history.impl.poi;

import android.text.TextUtils;

import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.favorite.PoiSearchHistory;

import java.util.ArrayList;
import java.util.List;

public class PoiHistoryStoreImpl implements PoiHistoryStore {
    /**
     * Static, so it is fetched once and reused by every instance; it stays null until a
     * constructor obtains it.
     */
    private static PoiSearchHistory poiSearchHistory = null;

    public PoiHistoryStoreImpl() {
        // Fetches only while the field is still null, so a null from getPoiHistory is tried again
        // on the next construction.
        if (poiSearchHistory == null) {
            poiSearchHistory = FavoriteHistory.getSearchHistoryInstance()
                    .getPoiHistory();
        }
    }

    @Override
    public boolean addPoi(FavHistoryInfo info) {
        //先删除以名称为key且带uid、bid、fbid的旧记录，再按带bid的key添加
        if (poiSearchHistory == null) {
            return false;
        }
        // The lookup key here is the record's name, strHisValue, while the new record is stored
        // under generateKeyWithBid.
        removeStaleEntry(info.strHisValue);

        return poiSearchHistory != null && poiSearchHistory
                .addHistoryInfo(info.generateKeyWithBid(), info);
    }

    @Override
    public boolean deletePoi(FavHistoryInfo info) {
        return poiSearchHistory.deleteHistoryInfo(info.generateKey());
    }

    @Override
    public FavHistoryInfo getPoiByKey(String key) {
        return poiSearchHistory.getHistoryInfo(key);
    }

    @Override
    public List<FavHistoryInfo> getAllPois() {
        return poiSearchHistory.getHistoryInfos("", Integer.MAX_VALUE);
    }
    
    @Override
    public List<FavHistoryInfo> getAllPoisByQuery(String queryKey) {
        return poiSearchHistory.getHistoryInfos(queryKey, Integer.MAX_VALUE);
    }

    @Override
    public List<FavHistoryInfo> getPoiPage(int pageNumber, int pageRecNumber) {
        return getPoiPageByQuery("", pageNumber, pageRecNumber);
    }

    @Override
    public List<FavHistoryInfo> getPoiPageByQuery(String query, int pageNumber, int pageRecNumber) {
        // A negative pageRecNumber makes this ArrayList constructor throw
        // IllegalArgumentException.
        final List<FavHistoryInfo> infosResult = new ArrayList<>(pageRecNumber);
        // Requests (pageNumber + 1) * pageRecNumber records and keeps those from index pageNumber
        // * pageRecNumber onward. For example, page 2 with size 10 requests up to 30 and returns
        // indexes 20 to 29, or only 20 to 24 if 25 come back. If no more records come back than
        // the earlier pages hold, the result is an empty list, not null.
        List<FavHistoryInfo> infos = poiSearchHistory
                .getHistoryInfos(query, (pageNumber + 1) * pageRecNumber);
        if (infos != null && !infos.isEmpty() && infos.size() > pageNumber * pageRecNumber) {
            infosResult.addAll(infos.subList(pageNumber * pageRecNumber, infos.size()));
        }
        return infosResult;
    }

    @Override
    public boolean clearPois() {
        return poiSearchHistory.clear();
    }

    private void removeStaleEntry(String strKey) {
        FavHistoryInfo oldInfoForFix = getPoiByKey(strKey);
        // Deletes only when the stored record has uid, bid and fbid all non-empty; otherwise the
        // name-keyed entry stays.
        if (oldInfoForFix != null && !TextUtils.isEmpty(oldInfoForFix.uid) && !TextUtils.isEmpty(oldInfoForFix.bid) && !TextUtils.isEmpty(oldInfoForFix.fbid)) {
            poiSearchHistory.deleteHistoryInfo(strKey);
        }
    }
}

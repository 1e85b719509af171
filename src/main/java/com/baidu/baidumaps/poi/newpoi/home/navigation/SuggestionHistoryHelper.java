/*
 * Turns stored search history into suggestion items and writes chosen suggestions back into
 * history. buildHistorySuggestions copies FavHistoryInfo records from SearchHistoryManager into
 * type-1 PoiItems, with the typed prefix wrapped in a font tag. saveSugModelToHistory copies a
 * PoiItem into a SuggestionHistoryInfo and passes it to saveSuggestionHistory. That method builds
 * a FavHistoryInfo, fills floor data from the old record or the focused indoor map, then uploads,
 * stores and logs it.
 */
package com.baidu.baidumaps.poi.newpoi.home.navigation;

import android.text.Html;
import android.text.TextUtils;

import com.baidu.baiduauto.poi.SearchHistoryManager;
import com.baidu.baiduauto.route.b.PoiItem;
import com.baidu.baidumaps.poi.controller.PoiHistoryLogger;
import com.baidu.baidumaps.history.poi.facade.PoiHistoryFacade;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.provider.search.controller.IndoorFloorUitls;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.map.IndoorMapInfo;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class SuggestionHistoryHelper {
    /**
     * Regex matching a single HTML tag, opening or closing.
     */
    public static final String HTML_TAG_PATTERN = "<[^>]*>";

    /**
     * Queries maxNum + 1 records, and the loop bound j <= maxNum lets up to maxNum + 1 items
     * through; maxNum 5 yields at most 6. cityId is carried in displayType, which
     * saveSugModelToHistory reads back into cityId.
     */
    public static List<PoiItem> buildHistorySuggestions(String keyword, int maxNum) {
        List<PoiItem> historyDataList = new ArrayList<>();
        List<FavHistoryInfo> favHistoryInfoList = SearchHistoryManager.getInstance().querySearchHistory(keyword, maxNum + 1);
        if (favHistoryInfoList != null) {
            List<FavHistoryInfo> favHistoryInfoList2 = new ArrayList<>(favHistoryInfoList);
            if (favHistoryInfoList2.size() != 0 && !favHistoryInfoList2.isEmpty()) {
                for (int j = 0; j < favHistoryInfoList2.size() && j <= maxNum; j++) {
                    PoiItem item = new PoiItem();
                    item.setType(1);
                    FavHistoryInfo info = favHistoryInfoList2.get(j);
                    item.setTitle(highlightKeyword(info.generateKey(), keyword));
                    String addrTemp = info.strHisExtraValue;
                    // A null extra value becomes "", so the item's address is never null.
                    if (TextUtils.isEmpty(addrTemp)) {
                        addrTemp = "";
                    }
                    item.setAddress(addrTemp);
                    item.category = info.l1c2Str;
                    item.labelText = info.searchQuery;
                    item.setUid(info.fbid);
                    item.setBid(info.bid);
                    item.setAddWord(info.addWord);
                    item.setSuggestType(info.sut);
                    item.setFloorId(info.floorId);
                    item.setBuildingId(info.buildingId);
                    item.displayType = info.cityId;
                    item.catalogId = info.catalogId;
                    historyDataList.add(item);
                }
            }
        }
        return historyDataList;
    }

    /**
     * Only a title that starts with the keyword is changed: the open font tag goes at index 0 and
     * the close tag right after the keyword. For keyword "caf" and title "cafe", the close tag
     * goes before "e". An empty keyword wraps the whole title, and any other title is returned
     * unchanged.
     */
    private static String highlightKeyword(String str, String keyword) {
        StringBuilder title = new StringBuilder(str);
        if (keyword.length() == 0) {
            title.append("</font>");
            title.insert(0, "<font color=\"#333333\">");
            return title.toString();
        }
        if (title.indexOf(keyword) == 0) {
            if (title.length() == keyword.length()) {
                title.append("</font>");
            } else {
                title.insert(keyword.length(), "</font>");
            }
            title.insert(0, "<font color=\"#333333\">");
        }
        return title.toString();
    }

    public static SuggestionHistoryInfo createTitleOnlyInfo(String keyword) {
        SuggestionHistoryInfo info = new SuggestionHistoryInfo();
        info.setTitle(keyword);
        return info;
    }

    public static void saveSugModelToHistory(PoiItem poiSugModel) {
        SuggestionHistoryInfo info = new SuggestionHistoryInfo();
        // The title is reduced to plain text, so the font tags added by highlightKeyword are not
        // saved.
        info.setTitle(Html.fromHtml(poiSugModel.getTitle()).toString());
        info.setSubtitle(poiSugModel.getAddress());
        info.l1c1Tag = poiSugModel.name;
        info.l1c2 = poiSugModel.category;
        info.l1c3 = poiSugModel.phone;
        info.searchQuery = poiSugModel.labelText;
        info.cityId = poiSugModel.displayType;
        info.catalogId = poiSugModel.catalogId;
        // Integer.MIN_VALUE marks a missing suggest type and is stored as 0.
        info.setType(poiSugModel.getSuggestType() == Integer.MIN_VALUE ? 0 : poiSugModel.getSuggestType());
        if (!TextUtils.isEmpty(poiSugModel.getUid())) {
            String uid = poiSugModel.getUid();
            if (!TextUtils.isEmpty(uid)) {
                info.setFbid(uid);
            }
        }
        String bid = poiSugModel.getBid();
        if (!TextUtils.isEmpty(bid)) {
            info.setBid(bid);
        }
        String addWord = poiSugModel.getAddWord();
        if (!TextUtils.isEmpty(addWord)) {
            info.setAddword(addWord);
        }
        // Saves without reusing floor info from an older record; a focused indoor map can still
        // set it.
        saveSuggestionHistory(info, false);
    }

    public static void saveSuggestionHistory(SuggestionHistoryInfo sugHistory, boolean useOldFloorInfo) {
        String subtitle;
        String key = sugHistory.getTitle();
        // An empty subtitle falls back to the extra text of the current route search end node.
        if (TextUtils.isEmpty(sugHistory.getSubtitle())) {
            subtitle = RouteSearchController.getInstance().getRouteSearchParam().mEndNode.extra;
        } else {
            subtitle = sugHistory.getSubtitle();
        }
        FavHistoryInfo historyInfo = new FavHistoryInfo();
        // Each record gets the current time in milliseconds as a string, action type 3, id and
        // version 0, and is marked unsynced.
        historyInfo.addTimesec = String.valueOf(System.currentTimeMillis());
        historyInfo.bIsSync = false;
        historyInfo.nActionType = 3;
        historyInfo.nID = 0;
        historyInfo.nVersion = 0;
        historyInfo.strHisValue = key;
        historyInfo.l1c2Str = sugHistory.l1c2;
        historyInfo.searchQuery = sugHistory.searchQuery;
        historyInfo.cityId = sugHistory.cityId;
        historyInfo.catalogId = sugHistory.catalogId;
        // When requested, floor and building come from the stored record with the same key. A
        // focused indoor floor below overrides them.
        if (useOldFloorInfo) {
            FavHistoryInfo oldFavHistoryInfo = PoiHistoryFacade.getPoiByKey(key);
            if (oldFavHistoryInfo != null) {
                historyInfo.floorId = oldFavHistoryInfo.floorId;
                historyInfo.buildingId = oldFavHistoryInfo.buildingId;
            }
        }
        if (IndoorFloorUitls.hasFloor()) {
            IndoorMapInfo indoorFloor = MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo();
            if (indoorFloor != null) {
                historyInfo.buildingId = indoorFloor.getBuildingId();
                historyInfo.floorId = indoorFloor.getFloorId();
            }
        }
        if (!TextUtils.isEmpty(subtitle)) {
            historyInfo.strHisExtraValue = subtitle;
        }
        if (!TextUtils.isEmpty(sugHistory.getFbid())) {
            historyInfo.fbid = sugHistory.getFbid();
        }
        if (!TextUtils.isEmpty(sugHistory.getUid())) {
            historyInfo.uid = sugHistory.getUid();
        }
        if (!TextUtils.isEmpty(sugHistory.getBid())) {
            historyInfo.bid = sugHistory.getBid();
        }
        if (!TextUtils.isEmpty(sugHistory.getAddword())) {
            historyInfo.addWord = sugHistory.getAddword();
        }
        // A MIN_VALUE type leaves sut at its default.
        if (sugHistory.getType() != Integer.MIN_VALUE) {
            historyInfo.sut = sugHistory.getType();
        }
        // Only the log receives the key cut to 31 characters; strHisValue was already set to the
        // full title above.
        if (key != null && key.length() > 31) {
            key = key.substring(0, 31);
        }
        // All three steps run only when a search history instance exists, and the upload also
        // needs network and a logged-in user.
        if (FavoriteHistory.getSearchHistoryInstance() != null) {
            HomeSearchHelper.saveHistoryInfo(historyInfo);
            PoiHistoryFacade.addPoiHistory(historyInfo);
            PoiHistoryLogger.logHistoryInsert(key, historyInfo);
        }
    }
}

/*
 * Records a search term in the search history store, uploads it and logs the insert. A one-shot
 * flag lets a caller arm a single later recording through saveIfEnabled. One shared instance comes
 * from a lazily loaded holder class.
 */
package com.baidu.baidumaps.poi.base;

import android.text.TextUtils;

import com.baidu.baidumaps.newpoi.home.history.HistoryUploader;
import com.baidu.baidumaps.poi.controller.PoiHistoryLogger;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;

public class FavoriteHistoryRecorder {

    /**
     * Set by enable(), cleared by disable() or by the first saveIfEnabled call that finds it set.
     */
    private boolean enabled = false;

    private FavoriteHistoryRecorder() {
    }

    public static FavoriteHistoryRecorder getInstance() {
        // The holder class is initialised by the JVM on first access, so the instance is built
        // lazily and only once.
        return SingletonHolder.INSTANCE;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void saveIfEnabled(String searchWord, String optionName, String fbId) {
        if (enabled) {
            // Clearing first means each enable() gives at most one save, and the flag is used up
            // even when the text is empty and nothing is stored.
            disable();
            saveHistory(searchWord, optionName, fbId);
        }
    }

    public void saveHistory(String text, String optionName, String fbId) {
        // Null or empty text records, uploads and logs nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        FavHistoryInfo historyInfo = new FavHistoryInfo();
        historyInfo.addTimesec = String.valueOf(System.currentTimeMillis());
        historyInfo.bIsSync = false;
        // The same value 3 is passed to addSearchHisInfo below.
        historyInfo.nActionType = 3;
        historyInfo.nID = 0;
        historyInfo.nVersion = 0;
        historyInfo.strHisValue = text;

        // An empty option name or fbId leaves that field at its FavHistoryInfo default.
        if (!TextUtils.isEmpty(optionName)) {
            historyInfo.strHisExtraValue = optionName;
        }
        if (!TextUtils.isEmpty(fbId)) {
            historyInfo.fbid = fbId;
        }
        // With no search history instance, nothing is uploaded, stored or logged; the same
        // historyInfo object goes through upload, store and log in that order.
        if (FavoriteHistory.getSearchHistoryInstance() != null) {
            HistoryUploader.upload(historyInfo);
            FavoriteHistory.getSearchHistoryInstance().addSearchHisInfo(text, historyInfo, 3);
            PoiHistoryLogger.logHistoryInsert(text, historyInfo);
        }
    }

    private static class SingletonHolder {
        private static final FavoriteHistoryRecorder INSTANCE = new FavoriteHistoryRecorder();
    }
}

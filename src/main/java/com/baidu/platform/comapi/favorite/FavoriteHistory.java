/*
 * Acts as one process-wide front over three history stores, for POI, route and real-time bus
 * searches, held in static fields. The lazily created singleton's constructor fills any store that
 * is still null. Each instance method forwards to one store and returns false or null when that
 * store is absent. The static close, resume and save methods run one step on all three stores.
 * Before a POI entry is stored, its key is built from a trimmed search key plus a hash of the
 * entry's id.
 */
package com.baidu.platform.comapi.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.util.MD5;

import java.util.ArrayList;

public class FavoriteHistory {
    /**
     * Longest prefix of a POI search key that is kept before the id hash is appended.
     */
    private static final int KEY_LENGTH = 15;
    /**
     * The stores are static and are created by the private constructor, so they exist only once
     * the singleton has been requested.
     */
    private static PoiSearchHistory mPoiHistory = null;
    private static RouteSearchHistory mRouteHistory = null;
    private static RealTimeBusSearchHistory realTimeBusSearchHistory = null;
    private static FavoriteHistory mSearchHistory = null;

    /**
     * JSON key under which FavSyncRoute stores the encoded car route response.
     */
    public final static String PB_FAV_KEY = "pb_fav";

    /**
     * The first caller builds the instance, and building it is what creates the three stores.
     */
    public static FavoriteHistory getSearchHistoryInstance() {
        if (mSearchHistory == null) {
            synchronized (FavoriteHistory.class) {
                if (mSearchHistory == null) {
                    mSearchHistory = new FavoriteHistory();
                }
            }
        }
        return mSearchHistory;
    }

    public PoiSearchHistory getPoiHistory() {
        return mPoiHistory;
    }

    public RouteSearchHistory getRouteHistory() {
        return mRouteHistory;
    }

    private FavoriteHistory() {
        if (mPoiHistory == null) {
            mPoiHistory = new PoiSearchHistory();
        }
        if (mRouteHistory == null) {
            mRouteHistory = new RouteSearchHistory();
        }
        if (realTimeBusSearchHistory == null) {
            realTimeBusSearchHistory = new RealTimeBusSearchHistory();
        }
    }

    /**
     * Calls destroy on each existing store but leaves the static fields and the singleton set, so
     * later calls still reach the same store objects.
     */
    public static void destroySearchHistory() {
        if (mPoiHistory != null) {
            mPoiHistory.destroy();
        }
        if (mRouteHistory != null) {
            mRouteHistory.destroy();
        }
        if (realTimeBusSearchHistory != null) {
            realTimeBusSearchHistory.destroy();
        }
    }

    /**
     * 添加历史信息
     */
    @Deprecated
    public boolean addSearchHisInfo(String strKey, FavHistoryInfo historyinfo, int favType) {
        boolean ret = false;
        if (favType == FavType.POI_HISTORY_RESULT) {
            // The key is rewritten only when the info, the key and fbid are all present; otherwise
            // the caller's key goes to the POI store unchanged. For example, a 20-character key is
            // cut to its first 15 characters before the hash is appended.
            if (historyinfo != null && !TextUtils.isEmpty(strKey)
                    && !TextUtils.isEmpty(historyinfo.fbid)) {
                int len = strKey.length();
                if (len > KEY_LENGTH) {
                    strKey = strKey.substring(0, KEY_LENGTH);
                }
                // Runs on the trimmed key before the hash is added. An entry already stored under
                // the bare trimmed key is removed when it has a non-empty uid.
                fixHistory(strKey);
                // bid is hashed when present, otherwise fbid. If the hash comes back empty, the
                // key stays the trimmed one.
                String uidMd5 = MD5
                        .getMD5String16(TextUtils.isEmpty(historyinfo.bid) ? historyinfo.fbid
                                : historyinfo.bid);
                if (!TextUtils.isEmpty(uidMd5)) {
                    strKey = strKey + uidMd5;
                }
            }
            if (mPoiHistory != null) {
                ret = mPoiHistory.addHistoryInfo(strKey, historyinfo);
            }
        } else if (favType == FavType.ROUTE_HISTORY_RESULT) {
            if (mRouteHistory != null) {
                ret = mRouteHistory.addHistoryInfo(strKey, historyinfo);
            }
        } else if (favType == FavType.REAL_TIME_BUS_RESULT) {
            if (realTimeBusSearchHistory != null) {
                ret = realTimeBusSearchHistory.addHistoryInfo(strKey, historyinfo);
            }
        }
        return ret;
    }

    /**
     * 删除Poi历史信息
     */
    @Deprecated
    public boolean deleteFavPoiHis(String strKey) {
        // Deletes by the exact stored key, so entries added through addSearchHisInfo need the
        // trimmed key with the hash appended.
        boolean ret = false;
        if (mPoiHistory != null) {
            ret = mPoiHistory.deleteHistoryInfo(strKey);
        }
        return ret;
    }

    /**
     * 删除路线历史信息
     */
    public boolean deletFavRouteHis(String strKey) {
        boolean ret = false;
        if (mRouteHistory != null) {
            ret = mRouteHistory.deleteHistoryInfo(strKey);
        }
        return ret;
    }

    public boolean deleteFavRealTimeBusHis(String strKey) {
        boolean ret = false;
        if (realTimeBusSearchHistory != null) {
            ret = realTimeBusSearchHistory.deleteHistoryInfo(strKey);
        }
        return ret;
    }

    public boolean clearAllPoiHis() {
        boolean ret = false;
        if (mPoiHistory != null) {
            ret = mPoiHistory.clear();
        }
        return ret;
    }

    public boolean clearAllRouteHis() {
        boolean ret = false;
        if (mRouteHistory != null) {
            ret = mRouteHistory.clear();
        }
        return ret;
    }

    public boolean clearAllRealTimeBusHis() {
        boolean ret = false;
        if (realTimeBusSearchHistory != null) {
            ret = realTimeBusSearchHistory.clear();
        }
        return ret;
    }

    /**
     * 按Key,获取Poi历史信息
     */
    @Deprecated
    public FavHistoryInfo getPoiHisInfo(String strKey) {
        // Looks up by the exact stored key, so entries saved with an id hash are found only under
        // the hashed key.
        FavHistoryInfo fhisInfo = null;
        if (mPoiHistory == null) {
            return fhisInfo;
        }
        fhisInfo = mPoiHistory.getHistoryInfo(strKey);
        return fhisInfo;
    }

    /**
     * 按Key,获取路线历史信息
     */
    public RouteHistoryInfo getRouteHisInfo(String strKey) {
        RouteHistoryInfo rhisInfo = null;
        if (mRouteHistory == null) {
            return rhisInfo;
        }
        rhisInfo = mRouteHistory.getHistoryInfo(strKey);
        return rhisInfo;
    }

    public FavHistoryInfo getRealTimeBusHisInfo(String strKey) {
        FavHistoryInfo hisInfo = null;
        if (realTimeBusSearchHistory == null) {
            return hisInfo;
        }
        hisInfo = realTimeBusSearchHistory.getHistoryInfo(strKey);
        return hisInfo;
    }

    /**
     * 获取所有Poi历史信息Key
     */
    public ArrayList<String> getAllPoiHisKey() {
        ArrayList<String> ret = null;
        if (mPoiHistory == null) {
            return ret;
        }
        ret = mPoiHistory.getAllHistoryInfoKeys();
        return ret;
    }


    /**
     * 获取所有路线历史信息Key
     */
    public ArrayList<String> getAllRouteHisKey() {
        ArrayList<String> ret = null;
        if (mRouteHistory == null) {
            return ret;
        }
        ret = mRouteHistory.getAllHistoryInfoKeys();
        return ret;
    }

    public ArrayList<String> getAllRealTimeBusHisKey() {
        ArrayList<String> ret = null;
        if (realTimeBusSearchHistory == null) {
            return ret;
        }
        ret = realTimeBusSearchHistory.getAllHistoryInfoKeys();
        return ret;
    }

    /**
     * 根据KeyWord以及获取数量获取Poi历史信息
     */
    public ArrayList<FavHistoryInfo> getPoiHisKey(String keyword, int count) {
        // Returns the store's entries for the keyword, not keys. count is passed to the store
        // unchanged, and the result is null when the store is absent.
        ArrayList<FavHistoryInfo> ret = null;
        if (mPoiHistory == null) {
            return ret;
        }
        ret = mPoiHistory.getHistoryInfos(keyword, count);
        return ret;
    }

    /**
     * 根据KeyWord以及获取数量获取路线历史信息
     */
    public ArrayList<RouteHistoryInfo> getRouteHisKey(String keyword, int count) {
        ArrayList<RouteHistoryInfo> ret = null;
        if (mRouteHistory == null) {
            return ret;
        }
        ret = mRouteHistory.getHistoryInfos(keyword, count);
        return ret;
    }

    public ArrayList<FavHistoryInfo> getRealTimeBusHisKey(String keyword, int count) {
        ArrayList<FavHistoryInfo> hisInfos = null;
        if (realTimeBusSearchHistory == null) {
            return hisInfos;
        }
        hisInfos = realTimeBusSearchHistory.getHistoryInfos(keyword, count);
        return hisInfos;
    }

    /**
     * 检验Key是否存在
     */
    public boolean isExistPoiHisKey(String strkey) {
        boolean ret = false;
        if (mPoiHistory == null) {
            return ret;
        }
        ret = mPoiHistory.isExistHisKey(strkey);
        return ret;
    }

    /**
     * 检验Key是否存在
     */
    public boolean isExistRouteHisKey(String strkey) {
        boolean ret = false;
        if (mRouteHistory == null) {
            return ret;
        }
        ret = mRouteHistory.isExistHisKey(strkey);
        return ret;
    }

    public boolean isExistRealTimeBusHisKey(String strkey) {
        boolean ret = false;
        if (realTimeBusSearchHistory == null) {
            return ret;
        }
        ret = realTimeBusSearchHistory.isExistHisKey(strkey);
        return ret;
    }

    /**
     * 修改数据
     *
     * @param strkey      键
     * @param historyinfo 数据对象
     * @param favType     poi和路径,可用FavType类
     */
    public boolean updateHistoryInfo(String strkey, FavHistoryInfo historyinfo, int favType) {
        // Unlike addSearchHisInfo, the key is used as given, without trimming or hashing, so POI
        // updates need the full stored key. Codes other than the three handled ones return false.
        boolean ret = false;
        if (favType == FavType.POI_HISTORY_RESULT) {
            if (mPoiHistory != null) {
                ret = mPoiHistory.updateHistoryInfo(strkey, historyinfo);
            }
        } else if (favType == FavType.ROUTE_HISTORY_RESULT) {
            if (mRouteHistory != null) {
                ret = mRouteHistory.updateHistoryInfo(strkey, historyinfo);
            }
        } else if (favType == FavType.REAL_TIME_BUS_RESULT) {
            if (realTimeBusSearchHistory != null) {
                ret = realTimeBusSearchHistory.updateHistoryInfo(strkey, historyinfo);
            }
        }
        return ret;
    }

    public static boolean closeFavHisCache() {
        // Each store's step runs in its own statement, so a missing or failing store does not skip
        // the others. The result is true only when all three stores are present and each call
        // returns true.
        boolean bReturn = true;
        if (!(mPoiHistory != null && mPoiHistory.closeCache())) {
            bReturn = false;
        }
        if (!(mRouteHistory != null && mRouteHistory.closeCache())) {
            bReturn = false;
        }
        if (!(realTimeBusSearchHistory != null && realTimeBusSearchHistory.closeCache())) {
            bReturn = false;
        }
        return bReturn;
    }

    public static boolean resumeFavHisCache() {
        // Same rule as closeFavHisCache: every present store is resumed, and any missing or
        // failing one makes the result false.
        boolean b = true;
        if (!(mPoiHistory != null && mPoiHistory.resumeCache())) {
            b = false;
        }
        if (!(mRouteHistory != null && mRouteHistory.resumeCache())) {
            b = false;
        }
        if (!(realTimeBusSearchHistory != null && realTimeBusSearchHistory.resumeCache())) {
            b = false;
        }
        return b;
    }

    public static boolean saveFavHisCache() {
        // Same rule as closeFavHisCache, applied to saving.
        boolean b = true;
        if (!(mPoiHistory != null && mPoiHistory.saveCache())) {
            b = false;
        }
        if (!(mRouteHistory != null && mRouteHistory.saveCache())) {
            b = false;
        }
        if (!(realTimeBusSearchHistory != null && realTimeBusSearchHistory.saveCache())) {
            b = false;
        }
        return b;
    }

    /**
     * Goes through the singleton, so calling it first creates the stores if needed. Only an entry
     * with a non-empty uid is deleted; an entry without a uid under the same key is left in place.
     */
    public static void fixHistory(String strkey) {
        FavHistoryInfo fhisInfo = FavoriteHistory.getSearchHistoryInstance().getPoiHisInfo(strkey);
        if (fhisInfo != null && !TextUtils.isEmpty(fhisInfo.uid)) {
            FavoriteHistory.getSearchHistoryInstance().deleteFavPoiHis(strkey);
        }
    }
}

/*
 * Keeps the POI search history in an NAFavorite key-value store, one JSON string per key. The
 * constructor calls loadHistory, which creates the store and loads the "poi_his" records under the
 * output directory. If create returns 0, the handle stays null and the other methods return false
 * or null, or do nothing, until loadHistory succeeds. Add and update serialise a FavHistoryInfo
 * into a Fav_Sync object plus top-level Fav_ fields, and getHistoryInfo parses that layout back.
 * getHistoryInfos turns related keys into sorted entries, each mutating call ends with saveCache,
 * and destroy releases the store.
 */
package com.baidu.platform.comapi.favorite;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.map.favorite.NAFavorite;
import com.baidu.platform.comjni.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiSearchHistory implements SearchHistory {

    /**
     * Handle to the backing store; it is null both before creation succeeds and after destroy, and
     * every public method checks it first.
     */
    private NAFavorite mAppSearchPoiHistory = null;

    PoiSearchHistory() {
        loadHistory();
    }

    @Override
    public boolean loadHistory() {

        boolean rst = false;
        // A store is built only when none exists, so a second call while one is held does nothing
        // and returns false.
        if (mAppSearchPoiHistory == null) {
            mAppSearchPoiHistory = new NAFavorite();
            // A create result of 0 is treated as failure; dropping the handle here is what makes
            // the null checks in the other methods stop them from using a failed store.
            if (0 == mAppSearchPoiHistory.create()) {
                mAppSearchPoiHistory = null;
            } else {
                rst = loadPoiHisRecords();
            }
        }

        return rst;
    }

    /**
     * Loads the records with fixed settings: "poi_his" under the output directory, "fifo"
     * eviction, 10 cache keys and up to 200 file keys. The result of load is handed back unchanged
     * to loadHistory.
     */
    private boolean loadPoiHisRecords() {
        boolean rst = false;
        String strRoot = SysOSAPIv2.getInstance().
                getOutputDirPath() + "/";
        String strServerName = "poi_his";
        // 策略淘汰
        String strInvalidStrategy = "fifo";
        // 替换的数目
        int nMaxCacheKeyNum = 10;
        // max src 200 词条
        int nMaxFilesKeyNum = 200;
        // 最大的长度
        int nMaxFilesLength = -1;

        rst = mAppSearchPoiHistory.load(strRoot, strServerName, strInvalidStrategy,
                nMaxCacheKeyNum, nMaxFilesKeyNum, nMaxFilesLength);

        return rst;
    }

    @Override
    public boolean addHistoryInfo(String strKey, FavHistoryInfo historyInfo) {

        boolean rst = false;
        if (mAppSearchPoiHistory == null) {
            return false;
        }

        // The existing value is read first so that its extra text can be merged into historyInfo
        // before the key is rewritten.
        String data = mAppSearchPoiHistory.getValue(strKey);

        parseAddrTextTemp(data, historyInfo);

        // The stored entry is removed and then added again rather than updated, so add works
        // whether or not the key existed.
        if (data != null) {
            mAppSearchPoiHistory.remove(strKey);
        }

        try {
            JSONObject jsonItem;
            JSONObject favItem = new JSONObject();

            jsonItem = new JSONObject();
            jsonItem.put("nid", historyInfo.nID);
            jsonItem.put("nversion", historyInfo.nVersion);
            jsonItem.put("bissync", historyInfo.bIsSync);
            jsonItem.put("floorid", historyInfo.floorId);
            jsonItem.put("buildingid", historyInfo.buildingId);
            jsonItem.put("nactiontype", historyInfo.nActionType);
            jsonItem.put("addtimesec", historyInfo.addTimesec);
            jsonItem.put("cityId", historyInfo.cityId);

            favItem.put("Fav_Sync", jsonItem);
            favItem.put("Fav_Content", historyInfo.strHisValue);
            if (!TextUtils.isEmpty(historyInfo.strHisExtraValue)) {
                favItem.put("Fav_Extra", historyInfo.strHisExtraValue);
            }
            if (!TextUtils.isEmpty(historyInfo.l1c2Str)) {
                favItem.put("Fav_L1c2", historyInfo.l1c2Str);
            }
            if (!TextUtils.isEmpty(historyInfo.searchQuery)) {
                favItem.put("Fav_searchQuery", historyInfo.searchQuery);
            }
            if (!TextUtils.isEmpty(historyInfo.addWord)) {
                favItem.put("Fav_addword", historyInfo.addWord);
            }
            if (!TextUtils.isEmpty(historyInfo.fbid)) {
                favItem.put("Fav_fbid", historyInfo.fbid);
            }
            if (!TextUtils.isEmpty(historyInfo.bid)) {
                favItem.put("Fav_bid", historyInfo.bid);
            }
            if (historyInfo.sut != Integer.MIN_VALUE) {
                favItem.put("Fav_sut", historyInfo.sut);
            }
            if (historyInfo.catalogId != Integer.MIN_VALUE) {
                favItem.put("Fav_catalogId", historyInfo.catalogId);
            }
            // Fav_type is fixed at 3 for every entry this class writes; the real-time bus history
            // writes 8.
            favItem.put("Fav_type", 3);

            rst = mAppSearchPoiHistory.add(strKey, favItem.toString());

        } catch (JSONException ex) {
            return false;
        } finally {
            // saveCache runs on every path past the null check, including the JSONException
            // return, so the removal above is persisted even when no new value is added.
            saveCache();
        }

        return rst;
    }

    /**
     * Merges extra text from the stored JSON into favHistoryInfo: the stored Fav_Extra and its
     * Fav_L1c2 replace the incoming pair when the incoming extra is empty or shorter. Example: a
     * stored "abcdef" (6 chars) against an incoming "abc" (3) keeps "abcdef" and takes the stored
     * Fav_L1c2, which is "" if absent. A null or unparseable data makes the constructor throw, and
     * the catch leaves favHistoryInfo unchanged.
     */
    private void parseAddrTextTemp(String data, FavHistoryInfo favHistoryInfo) {
        try {
            JSONObject mHis = new JSONObject(data);
            String l1c2out = mHis.optString("Fav_L1c2");
            String extraout = mHis.optString("Fav_Extra");
            if (!TextUtils.isEmpty(extraout)) {
                if (TextUtils.isEmpty(favHistoryInfo.strHisExtraValue)
                        || extraout.length() > favHistoryInfo.strHisExtraValue.length()) {
                    favHistoryInfo.strHisExtraValue = extraout;
                    favHistoryInfo.l1c2Str = l1c2out;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean deleteHistoryInfo(String strKey) {

        boolean rst = false;
        // Null or empty keys are rejected before the store is called.
        if (mAppSearchPoiHistory == null || TextUtils.isEmpty(strKey)) {
            return false;
        }

        rst = mAppSearchPoiHistory.remove(strKey);
        saveCache();
        return rst;
    }

    /**
     * Proceeds only when the key already has a stored value. A missing value makes this return
     * false without writing. Unlike add, it does not write Fav_L1c2, Fav_searchQuery or Fav_catalogId.
     */
    @Override
    public boolean updateHistoryInfo(String strKey, FavHistoryInfo historyInfo) {

        boolean rst = false;

        if (mAppSearchPoiHistory == null) {
            return false;
        }

        // Unlike add, there is no merge through parseAddrTextTemp and no remove; update replaces
        // the stored value with only the fields built below.
        String data = mAppSearchPoiHistory.getValue(strKey);

        if (data == null) {
            return false;
        }

        try {
            JSONObject jsonItem;
            JSONObject favItem = new JSONObject();

            jsonItem = new JSONObject();
            jsonItem.put("nid", historyInfo.nID);
            jsonItem.put("nversion", historyInfo.nVersion);
            jsonItem.put("bissync", historyInfo.bIsSync);
            jsonItem.put("floorid", historyInfo.floorId);
            jsonItem.put("buildingid", historyInfo.buildingId);
            jsonItem.put("nactiontype", historyInfo.nActionType);
            jsonItem.put("addtimesec", historyInfo.addTimesec);
            jsonItem.put("cityId", historyInfo.cityId);

            favItem.put("Fav_Sync", jsonItem);
            favItem.put("Fav_Content", historyInfo.strHisValue);
            favItem.put("Fav_type", 3);

            if (!TextUtils.isEmpty(historyInfo.strHisExtraValue)) {
                favItem.put("Fav_Extra", historyInfo.strHisExtraValue);
            }
            if (!TextUtils.isEmpty(historyInfo.addWord)) {
                favItem.put("Fav_addword", historyInfo.addWord);
            }
            if (!TextUtils.isEmpty(historyInfo.fbid)) {
                favItem.put("Fav_fbid", historyInfo.fbid);
            }
            if (!TextUtils.isEmpty(historyInfo.bid)) {
                favItem.put("Fav_bid", historyInfo.bid);
            }
            if (historyInfo.sut != Integer.MIN_VALUE) {
                favItem.put("Fav_sut", historyInfo.sut);
            }

            rst = mAppSearchPoiHistory.update(strKey, favItem.toString());

        } catch (JSONException ex) {
            return false;
        } finally {
            // As in add, saveCache runs on every path after the existence check, including the
            // JSONException return.
            saveCache();
        }
        return rst;
    }

    @Override
    public FavHistoryInfo getHistoryInfo(String strKey) {

        if (mAppSearchPoiHistory == null) {
            return null;
        }

        String jsonData = null;
        // Any Throwable from getValue is passed to ExceptionHandler and leaves jsonData null,
        // which makes this method return null.
        try {
            jsonData = mAppSearchPoiHistory.getValue(strKey);
        } catch (Throwable e) {
            ExceptionHandler.handleException(e);
        }
        FavHistoryInfo hisInfo = new FavHistoryInfo();

        if (jsonData != null) {
            try {
                // An empty stored string counts as no entry.
                if (jsonData.equals("")) {
                    return null;
                }
                JSONObject jsonRst = new JSONObject(jsonData);
                JSONObject jsonSync = jsonRst.optJSONObject("Fav_Sync");

                // Through the opt getters, missing numbers read as 0, missing booleans as false
                // and missing strings as "".
                hisInfo.nID = jsonSync.optInt("nid");
                hisInfo.nVersion = jsonSync.optInt("nversion");
                hisInfo.bIsSync = jsonSync.optBoolean("bissync");
                hisInfo.floorId = jsonSync.optString("floorid");
                hisInfo.buildingId = jsonSync.optString("buildingid");
                hisInfo.nActionType = jsonSync.optInt("nactiontype");
                hisInfo.addTimesec = jsonSync.optString("addtimesec");
                hisInfo.cityId = jsonSync.optInt("cityId");
                hisInfo.strHisValue = jsonRst.optString("Fav_Content");
                hisInfo.strHisExtraValue = jsonRst.optString("Fav_Extra");
                hisInfo.l1c2Str = jsonRst.optString("Fav_L1c2");
                hisInfo.searchQuery = jsonRst.optString("Fav_searchQuery");
                hisInfo.addWord = jsonRst.optString("Fav_addword");
                hisInfo.bid = jsonRst.optString("Fav_bid");
                hisInfo.fbid = jsonRst.optString("Fav_fbid");
                // A missing Fav_sut reads back as the Integer.MIN_VALUE sentinel that add skips,
                // but a missing Fav_catalogId reads back as 0. So an entry added with catalogId
                // MIN_VALUE returns catalogId 0.
                hisInfo.sut = jsonRst.optInt("Fav_sut", Integer.MIN_VALUE);
                hisInfo.catalogId = jsonRst.optInt("Fav_catalogId", 0);
            } catch (JSONException ex) {
                return null;
            }

        } else {
            return null;
        }

        return hisInfo;
    }

    @Override
    public ArrayList<String> getAllHistoryInfoKeys() {

        if (mAppSearchPoiHistory == null) {
            return null;
        }

        ArrayList<String> alHisItems = null;
        Bundle b = new Bundle();
        // getAll fills the bundle's "rstString" array with the keys and returns their count; a
        // count of 0 or less yields null, not an empty list.
        int num = mAppSearchPoiHistory.getAll(b);
        if (num > 0) {
            String jsonData[] = b.getStringArray("rstString");
            alHisItems = new ArrayList<String>();
            alHisItems.addAll(Arrays.asList(jsonData));
        }
        return alHisItems;
    }

    @Override
    public ArrayList<FavHistoryInfo> getHistoryInfos(String key, int count) {
        ArrayList<FavHistoryInfo> poiHisBeans = null;
        if (mAppSearchPoiHistory == null) {
            return null;
        }

        // get all histroy info keys
        String[] jsonData = null;
        Bundle b = new Bundle();
        try {
            // getRelations puts up to count related keys under "rstString". A Throwable goes to
            // ExceptionHandler and the bundle is read anyway, and if it holds no array the method
            // returns null.
            mAppSearchPoiHistory.getRelations(key, b, count);
        } catch (Throwable e) {
            ExceptionHandler.handleException(e);
        }
        jsonData = b.getStringArray("rstString");
        // get detail info of history info by keys.
        if (jsonData != null) {
            FavHistoryInfo poiHisBean;
            poiHisBeans = new ArrayList<FavHistoryInfo>();
            // Each key is looked up again through getHistoryInfo. Keys whose value is missing,
            // empty or unparseable are dropped, so the list can be shorter than the key array or
            // empty.
            for (String tmpKey : jsonData) {
                poiHisBean = getHistoryInfo(tmpKey);
                if (poiHisBean != null) {
                    poiHisBeans.add(poiHisBean);
                }
            }
            // sort the list of favitems.
            FavOrderComparator comparator = new FavOrderComparator();
            // The final order comes from FavOrderComparator, not from the order getRelations
            // returned.
            Collections.sort(poiHisBeans, comparator);
        }

        return poiHisBeans;
    }

    @Override
    public boolean isExistHisKey(String key) {
        boolean flag = false;
        // A null or empty key returns false without querying the store.
        if (mAppSearchPoiHistory != null
                && key != null && !key.equals("")) {
            flag = mAppSearchPoiHistory.isExist(key);
        }
        return flag;
    }

    @Override
    public boolean clear() {

        boolean rst = false;
        if (mAppSearchPoiHistory == null) {
            return false;
        }
        // The store is emptied and saveCache persists that state.
        rst = mAppSearchPoiHistory.clear();
        saveCache();
        return rst;
    }

    @Override
    public boolean closeCache() {
        // Forwards to the store; false when no store is held.
        boolean flag = false;
        if (mAppSearchPoiHistory != null) {
            flag = mAppSearchPoiHistory.closeCache();
        }
        return flag;
    }

    @Override
    public boolean resumeCache() {
        boolean flag = false;
        if (mAppSearchPoiHistory != null) {
            flag = mAppSearchPoiHistory.resumeCache();
        }
        return flag;
    }

    @Override
    public boolean saveCache() {
        boolean flag = false;
        if (mAppSearchPoiHistory != null) {
            flag = mAppSearchPoiHistory.saveCache();
        }
        return flag;
    }

    @Override
    public void destroy() {

        // After release the handle is nulled, so later calls return false or null until
        // loadHistory creates a new store.
        if (mAppSearchPoiHistory == null) {
            return;
        }

        mAppSearchPoiHistory.release();
        mAppSearchPoiHistory = null;
    }

}

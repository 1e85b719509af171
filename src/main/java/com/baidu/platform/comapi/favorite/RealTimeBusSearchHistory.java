/*
 * Keeps real-time bus search history in an NAFavorite store loaded from "realtime_bus_his" under
 * the output directory. It uses the same create, load and null-handle pattern as the POI history.
 * Entries are JSON strings whose Fav_Sync object holds the id, version, sync flag, action type and
 * add time. uid, floor and building id sit at the top level as Fav_uid, Fav_floor and
 * Fav_building_id, and Fav_type is fixed at 8. Add, delete and update call saveCache afterwards,
 * and getHistoryInfos resolves related keys through getHistoryInfo and sorts them.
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

class RealTimeBusSearchHistory implements SearchHistory {

    /**
     * Null until create succeeds and again after destroy; each public method returns false or
     * null, or does nothing, while it is null.
     */
    private NAFavorite mAppRTBusSearchHistory = null;

    RealTimeBusSearchHistory() {
        loadHistory();
    }

    @Override
    public boolean loadHistory() {
        boolean rst = false;
        if (mAppRTBusSearchHistory == null) {
            mAppRTBusSearchHistory = new NAFavorite();
            // A create result of 0 is treated as failure and the handle is dropped. A repeated
            // loadHistory while a store is held returns false without reloading.
            if (0 == mAppRTBusSearchHistory.create()) {
                mAppRTBusSearchHistory = null;
            } else {
                rst = loadRouteHisRecords();
            }
        }

        return rst;
    }

    /**
     * Uses the same fixed settings as the POI history except the name: "fifo" eviction, 10 cache
     * keys and up to 200 file keys.
     */
    private boolean loadRouteHisRecords() {
        boolean rst = false;
        String strRoot = SysOSAPIv2.getInstance().getOutputDirPath() + "/";
        String strServerName = "realtime_bus_his";
        // 策略
        String strInvalidStrategy = "fifo";
        // 替换
        int nMaxCacheKeyNum = 10;
        // 200
        int nMaxFilesKeyNum = 200;
        // 最大长度
        int nMaxFilesLength = -1;

        rst = mAppRTBusSearchHistory.load(strRoot, strServerName, strInvalidStrategy,
                nMaxCacheKeyNum, nMaxFilesKeyNum, nMaxFilesLength);

        return rst;

    }

    @Override
    public boolean addHistoryInfo(String strKey, FavHistoryInfo historyInfo) {

        boolean rst = false;
        if (mAppRTBusSearchHistory == null) {
            return false;
        }

        // Any existing value is removed and the key is added again; unlike the POI history, no
        // stored extra text is merged into historyInfo first.
        String data = mAppRTBusSearchHistory.getValue(strKey);
        if (data != null) {
            mAppRTBusSearchHistory.remove(strKey);
        }

        try {
            JSONObject synItem;
            JSONObject favItem = new JSONObject();

            synItem = new JSONObject();
            synItem.put("nid", historyInfo.nID);
            synItem.put("nversion", historyInfo.nVersion);
            synItem.put("bissync", historyInfo.bIsSync);
            synItem.put("nactiontype", historyInfo.nActionType);
            synItem.put("addtimesec", historyInfo.addTimesec);

            favItem.put("Fav_Sync", synItem);
            favItem.put("Fav_Content", historyInfo.strHisValue);
            if (!TextUtils.isEmpty(historyInfo.strHisExtraValue))
                favItem.put("Fav_Extra", historyInfo.strHisExtraValue);
            favItem.put("Fav_type", 8);
            // uid, floorId and buildingId are put without an emptiness check, unlike Fav_Extra,
            // which is written only when non-empty.
            favItem.put("Fav_uid", historyInfo.uid);
            favItem.put("Fav_floor", historyInfo.floorId);
            favItem.put("Fav_building_id", historyInfo.buildingId);

            rst = mAppRTBusSearchHistory.add(strKey, favItem.toString());

        } catch (JSONException ex) {
            return false;
        } finally {
            // saveCache runs on every path past the null check, including the JSONException
            // return, so the removal above is persisted even if the new value is not added.
            saveCache();
        }

        return rst;
    }

    @Override
    public boolean deleteHistoryInfo(String strKey) {
        boolean rst = false;

        if (mAppRTBusSearchHistory == null) {
            return false;
        }
        // Null or empty keys are rejected before the store is called.
        if (strKey == null || strKey.equals("")) {
            return false;
        }

        rst = mAppRTBusSearchHistory.remove(strKey);
        saveCache();
        return rst;
    }

    /**
     * Writes only when the key already has a stored value. A missing value makes this return false.
     */
    @Override
    public boolean updateHistoryInfo(String strKey, FavHistoryInfo historyInfo) {

        boolean rst = false;

        if (mAppRTBusSearchHistory == null) {
            return false;
        }

        // The stored value itself is not used; it only proves the key exists before update
        // replaces it with the same layout that add writes.
        String data = mAppRTBusSearchHistory.getValue(strKey);

        if (data == null) {
            return false;
        }

        try {
            JSONObject synItem;
            JSONObject favItem = new JSONObject();

            synItem = new JSONObject();
            synItem.put("nid", historyInfo.nID);
            synItem.put("nversion", historyInfo.nVersion);
            synItem.put("bissync", historyInfo.bIsSync);
            synItem.put("nactiontype", historyInfo.nActionType);
            synItem.put("addtimesec", historyInfo.addTimesec);

            favItem.put("Fav_Sync", synItem);
            favItem.put("Fav_Content", historyInfo.strHisValue);
            if (!TextUtils.isEmpty(historyInfo.strHisExtraValue))
                favItem.put("Fav_Extra", historyInfo.strHisExtraValue);
            favItem.put("Fav_type", 8);
            favItem.put("Fav_uid", historyInfo.uid);
            favItem.put("Fav_floor", historyInfo.floorId);
            favItem.put("Fav_building_id", historyInfo.buildingId);

            rst = mAppRTBusSearchHistory.update(strKey, favItem.toString());

        } catch (JSONException ex) {
            return false;
        } finally {
            saveCache();
        }
        return rst;
    }

    @Override
    public FavHistoryInfo getHistoryInfo(String strKey) {

        if (mAppRTBusSearchHistory == null) {
            return null;
        }

        // Unlike the POI version, getValue is not wrapped here, so an exception from it reaches
        // the caller.
        String jsonData = mAppRTBusSearchHistory.getValue(strKey);

        FavHistoryInfo hisInfo = new FavHistoryInfo();

        if (jsonData != null) {
            try {
                // An empty stored string is treated as no entry. Missing fields read as 0, false
                // or "" through the opt getters, and floor and building come from the top-level
                // keys, not from Fav_Sync.
                if (jsonData.equals("")) {
                    return null;
                }
                JSONObject jsonRst = new JSONObject(jsonData);

                JSONObject synItem = jsonRst.optJSONObject("Fav_Sync");

                hisInfo.nID = synItem.optInt("nid");
                hisInfo.nVersion = synItem.optInt("nversion");
                hisInfo.bIsSync = synItem.optBoolean("bissync");
                hisInfo.nActionType = synItem.optInt("nactiontype");
                hisInfo.addTimesec = synItem.optString("addtimesec");

                hisInfo.strHisValue = jsonRst.optString("Fav_Content");
                hisInfo.strHisExtraValue = jsonRst.optString("Fav_Extra");
                hisInfo.uid = jsonRst.optString("Fav_uid");
                hisInfo.floorId = jsonRst.optString("Fav_floor");
                hisInfo.buildingId = jsonRst.optString("Fav_building_id");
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

        if (mAppRTBusSearchHistory == null) {
            return null;
        }

        ArrayList<String> alHisItems = null;
        Bundle b = new Bundle();
        // getAll fills "rstString" with the keys and returns their count. A count of 0 or less, or
        // a positive count with a null or empty array, yields null instead of an empty list.
        int num = mAppRTBusSearchHistory.getAll(b);
        if (num > 0) {
            String jsonData[] = b.getStringArray("rstString");
            alHisItems = new ArrayList<String>();
            if (jsonData == null || jsonData.length == 0) {
                return null;
            }
            alHisItems.addAll(Arrays.asList(jsonData));
        }

        return alHisItems;
    }

    @Override
    public ArrayList<FavHistoryInfo> getHistoryInfos(String key, int maxCount) {
        ArrayList<FavHistoryInfo> poiHisBeans = null;
        if (mAppRTBusSearchHistory == null) {
            return null;
        }

        // get all histroy info keys
        String[] jsonData = null;
        Bundle b = new Bundle();
        try {
            // Up to maxCount related keys land under "rstString". A Throwable goes to
            // ExceptionHandler and the bundle is read anyway, and with no array there the method
            // returns null.
            mAppRTBusSearchHistory.getRelations(key, b, maxCount);
        } catch (Throwable e) {
            ExceptionHandler.handleException(e);
        }
        jsonData = b.getStringArray("rstString");
        // get detail info of history info by keys.
        if (jsonData != null) {
            FavHistoryInfo poiHisBean = null;
            poiHisBeans = new ArrayList<FavHistoryInfo>();
            // Keys whose value is missing, empty or unparseable are skipped, so the list may be
            // shorter than the key array or empty; the order then comes from FavOrderComparator.
            for (String tmpKey : jsonData) {
                poiHisBean = getHistoryInfo(tmpKey);
                if (poiHisBean != null) {
                    poiHisBeans.add(poiHisBean);
                }
            }
            // sort the list of favitems.
            FavOrderComparator comparator = new FavOrderComparator();
            Collections.sort(poiHisBeans, comparator);
        }

        return poiHisBeans;
    }

    @Override
    public boolean isExistHisKey(String key) {
        boolean flag = false;
        // The key goes to the store as given, with no null or empty check here.
        if (mAppRTBusSearchHistory != null)
            flag = mAppRTBusSearchHistory.isExist(key);

        return flag;
    }

    @Override
    public boolean clear() {
        boolean flag = false;
        if (mAppRTBusSearchHistory != null) {
            // The result of clear is returned without a following saveCache call.
            flag = mAppRTBusSearchHistory.clear();
        }

        return flag;
    }

    @Override
    public boolean closeCache() {

        boolean flag = false;
        if (mAppRTBusSearchHistory != null) {
            flag = mAppRTBusSearchHistory.closeCache();
        }
        return flag;
    }

    @Override
    public boolean resumeCache() {
        boolean flag = false;
        if (mAppRTBusSearchHistory != null) {
            flag = mAppRTBusSearchHistory.resumeCache();
        }
        return flag;
    }

    @Override
    public boolean saveCache() {
        boolean flag = false;
        if (mAppRTBusSearchHistory != null) {
            flag = mAppRTBusSearchHistory.saveCache();
        }
        return flag;
    }

    @Override
    public void destroy() {

        // Releasing and nulling the handle makes later calls return false or null until
        // loadHistory creates a new store.
        if (mAppRTBusSearchHistory == null) {
            return;
        }

        mAppRTBusSearchHistory.release();
        mAppRTBusSearchHistory = null;
    }

}

package com.baidu.platform.comapi.favorite;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.map.favorite.NAFavorite;
import com.baidu.platform.comjni.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores route search history in a native NAFavorite store, one JSON string per key, tagged
 * Fav_type 4, beside the POI history ("poi_his") under the name "route_his". If the native store
 * could not be created, every method returns false or null and does nothing.
 */
public class RouteSearchHistory {

    private NAFavorite mAppSearchRouteHistory = null;

    RouteSearchHistory() {
        loadHistory();
    }

    public boolean loadHistory() {
        boolean rst = false;
        if (mAppSearchRouteHistory == null) {
            mAppSearchRouteHistory = new NAFavorite();
            if (0 == mAppSearchRouteHistory.create()) {
                mAppSearchRouteHistory = null;
            } else {
                String strRoot = SysOSAPIv2.getInstance().getOutputDirPath() + "/";
                rst = mAppSearchRouteHistory.load(strRoot, "route_his", "fifo", 10, 200, -1);
            }
        }
        return rst;
    }

    /**
     * An existing value under the key is replaced.
     */
    public boolean addHistoryInfo(String strKey, FavHistoryInfo historyInfo) {
        if (mAppSearchRouteHistory == null || TextUtils.isEmpty(strKey) || historyInfo == null) {
            return false;
        }
        if (mAppSearchRouteHistory.getValue(strKey) != null) {
            mAppSearchRouteHistory.remove(strKey);
        }
        boolean rst = false;
        try {
            rst = mAppSearchRouteHistory.add(strKey, toJson(historyInfo).toString());
        } catch (JSONException ex) {
            return false;
        } finally {
            saveCache();
        }
        return rst;
    }

    public boolean deleteHistoryInfo(String strKey) {
        if (mAppSearchRouteHistory == null || TextUtils.isEmpty(strKey)) {
            return false;
        }
        boolean rst = mAppSearchRouteHistory.remove(strKey);
        saveCache();
        return rst;
    }

    /**
     * Writes only when the key already has a stored value.
     */
    public boolean updateHistoryInfo(String strKey, FavHistoryInfo historyInfo) {
        if (mAppSearchRouteHistory == null || historyInfo == null) {
            return false;
        }
        if (mAppSearchRouteHistory.getValue(strKey) == null) {
            return false;
        }
        boolean rst = false;
        try {
            rst = mAppSearchRouteHistory.update(strKey, toJson(historyInfo).toString());
        } catch (JSONException ex) {
            return false;
        } finally {
            saveCache();
        }
        return rst;
    }

    public RouteHistoryInfo getHistoryInfo(String strKey) {
        if (mAppSearchRouteHistory == null) {
            return null;
        }
        String jsonData = null;
        try {
            jsonData = mAppSearchRouteHistory.getValue(strKey);
        } catch (Throwable e) {
            ExceptionHandler.handleException(e);
        }
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            JSONObject jsonRst = new JSONObject(jsonData);
            RouteHistoryInfo info = new RouteHistoryInfo();
            JSONObject jsonSync = jsonRst.optJSONObject("Fav_Sync");
            if (jsonSync != null) {
                info.nID = jsonSync.optInt("nid");
                info.nVersion = jsonSync.optInt("nversion");
                info.bIsSync = jsonSync.optBoolean("bissync");
                info.nActionType = jsonSync.optInt("nactiontype");
                info.addTimesec = jsonSync.optString("addtimesec");
                info.cityId = jsonSync.optInt("cityId");
            }
            info.strHisValue = jsonRst.optString("Fav_Content");
            info.pathType = jsonRst.optInt("Fav_pathtype");
            info.startNode = FavNode.getFavNode(jsonRst.optJSONObject("Fav_sfavnode"));
            info.endNode = FavNode.getFavNode(jsonRst.optJSONObject("Fav_efavnode"));
            JSONArray through = jsonRst.optJSONArray("Fav_throughnodes");
            if (through != null) {
                for (int i = 0; i < through.length(); i++) {
                    FavNode node = FavNode.getFavNode(through.optJSONObject(i));
                    if (node != null) {
                        info.throughNodeList.add(node);
                    }
                }
            }
            return info;
        } catch (JSONException ex) {
            return null;
        }
    }

    public ArrayList<String> getAllHistoryInfoKeys() {
        if (mAppSearchRouteHistory == null) {
            return null;
        }
        ArrayList<String> keys = null;
        Bundle b = new Bundle();
        if (mAppSearchRouteHistory.getAll(b) > 0) {
            String[] jsonData = b.getStringArray("rstString");
            keys = new ArrayList<String>();
            if (jsonData != null) {
                keys.addAll(Arrays.asList(jsonData));
            }
        }
        return keys;
    }

    /**
     * Newest first; null when the store gave no key array.
     */
    public ArrayList<RouteHistoryInfo> getHistoryInfos(String key, int count) {
        if (mAppSearchRouteHistory == null) {
            return null;
        }
        Bundle b = new Bundle();
        try {
            mAppSearchRouteHistory.getRelations(key, b, count);
        } catch (Throwable e) {
            ExceptionHandler.handleException(e);
        }
        String[] keys = b.getStringArray("rstString");
        if (keys == null) {
            return null;
        }
        ArrayList<RouteHistoryInfo> infos = new ArrayList<RouteHistoryInfo>();
        for (String tmpKey : keys) {
            RouteHistoryInfo info = getHistoryInfo(tmpKey);
            if (info != null) {
                infos.add(info);
            }
        }
        Collections.sort(infos, new FavOrderComparator());
        return infos;
    }

    public boolean isExistHisKey(String key) {
        return mAppSearchRouteHistory != null && !TextUtils.isEmpty(key) && mAppSearchRouteHistory.isExist(key);
    }

    public boolean clear() {
        if (mAppSearchRouteHistory == null) {
            return false;
        }
        boolean rst = mAppSearchRouteHistory.clear();
        saveCache();
        return rst;
    }

    public boolean saveCache() {
        return mAppSearchRouteHistory != null && mAppSearchRouteHistory.saveCache();
    }

    public boolean closeCache() {
        return mAppSearchRouteHistory != null && mAppSearchRouteHistory.closeCache();
    }

    public boolean resumeCache() {
        return mAppSearchRouteHistory != null && mAppSearchRouteHistory.resumeCache();
    }

    public void destroy() {
        if (mAppSearchRouteHistory == null) {
            return;
        }
        mAppSearchRouteHistory.release();
        mAppSearchRouteHistory = null;
    }

    private static JSONObject toJson(FavHistoryInfo historyInfo) throws JSONException {
        JSONObject jsonSync = new JSONObject();
        jsonSync.put("nid", historyInfo.nID);
        jsonSync.put("nversion", historyInfo.nVersion);
        jsonSync.put("bissync", historyInfo.bIsSync);
        jsonSync.put("nactiontype", historyInfo.nActionType);
        jsonSync.put("addtimesec", historyInfo.addTimesec);
        jsonSync.put("cityId", historyInfo.cityId);
        JSONObject favItem = new JSONObject();
        favItem.put("Fav_Sync", jsonSync);
        favItem.put("Fav_Content", historyInfo.strHisValue);
        favItem.put("Fav_type", 4);
        if (historyInfo instanceof RouteHistoryInfo) {
            RouteHistoryInfo route = (RouteHistoryInfo) historyInfo;
            favItem.put("Fav_pathtype", route.pathType);
            favItem.put("Fav_sfavnode", FavNode.createJsonByFavNode(route.startNode));
            favItem.put("Fav_efavnode", FavNode.createJsonByFavNode(route.endNode));
            JSONArray through = new JSONArray();
            for (FavNode node : route.throughNodeList) {
                through.put(FavNode.createJsonByFavNode(node));
            }
            favItem.put("Fav_throughnodes", through);
        }
        return favItem;
    }
}

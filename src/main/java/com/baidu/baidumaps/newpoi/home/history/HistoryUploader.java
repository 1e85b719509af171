/*
 * Sends a POI search-history entry to the server as a JSON object. upload builds a compact key
 * with buildKey, copies fields into the JSON through putParam and picks the uid fields from the
 * entry's bid and fbid. It then hands the string to PoiHisClient.addHistory with a handler that
 * ignores the response.
 */
package com.baidu.baidumaps.newpoi.home.history;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.newpoi.home.http.PoiHisClient;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.NetworkUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryUploader {

    /**
     * Both callbacks do nothing, so the upload's outcome, success or failure, is discarded.
     */
    public static AsyncHttpResponseHandler createEmptyHandler() {
        return new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
            }

        };
    }

    /**
     * Returns strKey unchanged when it or fbid is empty, or when hashing gives nothing. Otherwise
     * it keeps the first 15 characters and appends the MD5 string of bid, or of fbid when bid is
     * empty. For example, "Central Railway Station" becomes "Central Railway" followed by the hash
     * of bid.
     */
    public static String buildKey(String strKey, String bid, String fbid) {
        if (TextUtils.isEmpty(strKey) || TextUtils.isEmpty(fbid)) {
            return strKey;
        }
        strKey = strKey.substring(0, Math.min(strKey.length(), 15));
        String md5sum = MD5.getMD5String16(TextUtils.isEmpty(bid) ? fbid : bid);
        if (TextUtils.isEmpty(md5sum)) {
            return strKey;
        }
        return strKey + md5sum;
    }

    public static void upload(FavHistoryInfo historyinfo) {
        // Skipped only when offline while logged in.
        if (!NetworkUtil.isNetworkAvailable(BaiduMapApplication.getInstance())
                && AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        String strKey = buildKey(historyinfo.strHisValue, historyinfo.bid,
                historyinfo.fbid);
        JSONObject jo = new JSONObject();
        try {
            putParam(jo, "key", strKey);
            putParam(jo, "cityid", historyinfo.cityId);
            putParam(jo, "poiName", historyinfo.strHisValue);
            putParam(jo, "address", historyinfo.strHisExtraValue);
            putParam(jo, "display_address", historyinfo.l1c2Str);
            putParam(jo, "extjson", "{}");
            // When one id is missing or both are equal, a single uid is sent: bid if set, else the
            // entry's uid if set, else fbid. For example, an empty bid with fbid F and uid U gives
            // U. Two distinct ids send fbid as uid and bid as sub_uid, together with the search
            // query.
            if (TextUtils.isEmpty(historyinfo.bid) ||
                    TextUtils.isEmpty(historyinfo.fbid) ||
                    historyinfo.fbid.equals(historyinfo.bid)) {
                String uid = historyinfo.fbid;
                if (!TextUtils.isEmpty(historyinfo.bid)) {
                    uid = historyinfo.bid;
                } else if (!TextUtils.isEmpty(historyinfo.uid)) {
                    uid = historyinfo.uid;
                }
                jo.put("uid", uid);
            } else {
                putParam(jo, "uid", historyinfo.fbid);
                putParam(jo, "sub_uid", historyinfo.bid);
                putParam(jo, "sub_search_query", historyinfo.searchQuery);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PoiHisClient.addHistory(jo.toString(), createEmptyHandler());
    }

    /**
     * Empty or null strings are skipped, so the key is absent from the JSON rather than blank.
     */
    public static void putParam(JSONObject jo, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            jo.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no emptiness check; the value is stored as given, for arguments whose static type
     * isn't String.
     */
    public static void putParam(JSONObject jo, String key, Object value) {
        try {
            jo.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the task manager's current context and falls back to the application-wide context
     * when that is null.
     */
    public static Context getContext() {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            context = AppContext.getContext();
        }
        return context;
    }
}

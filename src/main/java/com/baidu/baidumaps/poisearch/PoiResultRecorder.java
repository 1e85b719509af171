/*
 * Process-wide singleton that remembers the qid of the latest POI result, and builds and reads the
 * ldata JSON strings that mark where a search came from. record and get share lastQid under the
 * instance lock, so an ldata built after a record carries that result's qid as pre_qid. buildLdata
 * and the readers work only on the string passed in.
 */
package com.baidu.baidumaps.poisearch;

import android.text.TextUtils;

import com.baidu.entity.pb.PoiResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检索来源标记(ldata)：一段 JSON，src_from 为发起检索的入口，pre_qid 为上一次 POI 结果的 qid，
 * loc_name 为检索所在的位置名
 */
public class PoiResultRecorder {

    private static final String KEY_SRC_FROM = "src_from";
    private static final String KEY_PRE_QID = "pre_qid";
    private static final String KEY_LOC_NAME = "loc_name";

    private static final PoiResultRecorder INSTANCE = new PoiResultRecorder();

    /**
     * Null until a result with an option is recorded; a result without an option keeps the
     * previous qid.
     */
    private String lastQid;

    private PoiResultRecorder() {
    }

    public static PoiResultRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * 记下最近一次 POI 结果
     */
    public synchronized void record(PoiResult poiResult) {
        if (poiResult != null && poiResult.hasOption()) {
            lastQid = poiResult.getOption().getQid();
        }
    }

    public String getSearchTag(String srcFrom) {
        return get(srcFrom);
    }

    public String getData(String srcFrom) {
        return get(srcFrom);
    }

    /**
     * @return 该入口的 ldata
     */
    public synchronized String get(String srcFrom) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_SRC_FROM, srcFrom);
            // Before any qid is known only the source is written, e.g. get("home") gives
            // {"src_from":"home"}.
            if (!TextUtils.isEmpty(lastQid)) {
                json.put(KEY_PRE_QID, lastQid);
            }
        } catch (JSONException e) {
        }
        return json.toString();
    }

    public String getSrcFrom(String ldata) {
        return read(ldata, KEY_SRC_FROM);
    }

    public String getLocationName(String ldata) {
        return read(ldata, KEY_LOC_NAME);
    }

    /**
     * The ldata with its source replaced; an ldata that is not JSON gives one with the source only.
     */
    public String buildLdata(String srcFrom, String ldata) {
        JSONObject json;
        try {
            // Any parse failure, empty ldata included, starts from an empty object.
            json = new JSONObject(ldata);
        } catch (Exception e) {
            json = new JSONObject();
        }
        try {
            // Only src_from is overwritten; pre_qid, loc_name and any other keys of the ldata are
            // kept.
            json.put(KEY_SRC_FROM, srcFrom);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    private static String read(String ldata, String key) {
        // Null or empty ldata gives "" without parsing; a missing key also gives "" through
        // optString.
        if (TextUtils.isEmpty(ldata)) {
            return "";
        }
        try {
            return new JSONObject(ldata).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }
}

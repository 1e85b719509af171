/*
 * Parses the navigation voice recognition json into a VoiceResult of public fields. parse takes
 * the first element of the results array, or the root itself when there is no such array. It reads
 * intent from that element and every other field from the element's object member, or from the
 * element itself when that member is missing. speechid comes from the root. Missing keys give
 * empty strings, 0 or null lists. Input that is null, empty or not json leaves every field null or
 * 0.
 */
package com.baidu.navisdk.voice.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航语音结果，取自语音结果 json（results[0] 的 intent 与 object 中的各字段，字段名为小写下划线形式）。
 * 无法解析时各字段为空值。
 */
public class VoiceResult {
    public List<String> avoidRoads;

    public String center;

    public String city;

    public int clearMode;

    public String destination;

    public String extra;

    public List<String> goRoads;

    public CharSequence intent;

    public int limitFlag;

    public List<String> placeKeywords;

    public String placeName;

    public int preferId;

    public int replaceMode;

    public String reportDetail;

    public String reportTag;

    public CharSequence reportTagName;

    public int reportType;

    public String responseText;

    public int routeId;

    public String speechId;

    public CharSequence zoomDirection;

    public static VoiceResult parse(String json) {
        VoiceResult r = new VoiceResult();
        // Returning here, before any field is set, leaves strings null rather than the empty
        // strings a parsed json gives.
        if (json == null || json.length() == 0) {
            return r;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray results = root.optJSONArray("results");
            // An empty results array, or one whose first element is not an object, gives null and
            // so an empty result.
            JSONObject result = results != null ? results.optJSONObject(0) : root;
            if (result == null) {
                return r;
            }
            JSONObject o = result.optJSONObject("object");
            if (o == null) {
                o = result;
            }
            r.intent = result.optString("intent", "");
            // speechid is read from the root, so {"speechid":"a","results":[{...}]} still sets
            // speechId to "a".
            r.speechId = root.optString("speechid", "");
            r.avoidRoads = names(o.optJSONArray("avoid_roads"));
            r.goRoads = names(o.optJSONArray("go_roads"));
            r.center = o.optString("center", "");
            r.city = o.optString("city", "");
            r.clearMode = o.optInt("clear_mode", 0);
            r.destination = o.optString("destination", "");
            r.extra = o.optString("extra", "");
            r.limitFlag = o.optInt("limit_flag", 0);
            r.placeKeywords = names(o.optJSONArray("place_keywords"));
            r.placeName = o.optString("place_name", "");
            r.preferId = o.optInt("prefer_id", 0);
            r.replaceMode = o.optInt("replace_mode", 0);
            r.reportDetail = o.optString("report_detail", "");
            r.reportTag = o.optString("report_tag", "");
            r.reportTagName = o.optString("report_tag_name", "");
            r.reportType = o.optInt("report_type", 0);
            r.responseText = o.optString("response_text", "");
            r.routeId = o.optInt("route_id", 0);
            r.zoomDirection = o.optString("zoom_direction", "");
        } catch (Exception e) {
            // 不是 json：保持空结果
        }
        return r;
    }

    /**
     * Turns a json array into a list of its elements as strings. A null or empty array gives null,
     * not an empty list, so avoidRoads, goRoads and placeKeywords need null checks.
     */
    private static List<String> names(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}

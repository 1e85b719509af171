package com.baidu.navisdk.ugc;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航语音指令的识别结果，取自语音结果 json（results[0] 的 intent 与 object 中的各字段，
 * 字段名为小写下划线形式）。无法解析时各字段为空值。
 */
public class VoiceResult2 {
    public List<String> alternateRoadNames;

    public CharSequence command;

    public CharSequence confirmWord;

    public int index;

    public int number;

    public List<String> roadNames;

    public int state;

    public String target;

    public static VoiceResult2 parse(String json) {
        VoiceResult2 r = new VoiceResult2();
        if (json == null || json.length() == 0) {
            return r;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray results = root.optJSONArray("results");
            JSONObject result = results != null ? results.optJSONObject(0) : root;
            if (result == null) {
                return r;
            }
            JSONObject object = result.optJSONObject("object");
            if (object == null) {
                object = result;
            }
            r.command = object.optString("order", result.optString("intent", ""));
            r.confirmWord = object.optString("confirm_word", "");
            r.index = object.optInt("index", 0);
            r.number = object.optInt("number", 0);
            r.state = object.optInt("state", 0);
            r.target = object.optString("target", "");
            r.roadNames = names(object.optJSONArray("road_names"));
            r.alternateRoadNames = names(object.optJSONArray("alternate_road_names"));
        } catch (Exception e) {
            // 不是 json：保持空结果
        }
        return r;
    }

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

/*
 * Static helpers that turn speech engine output into VoiceResult objects through
 * VoiceResult.getInstance().createFromJSON. NLU JSON is unwrapped from merged_res and then
 * semantic_form. A custom-protocol byte payload loses its fixed header in extractPayload and is
 * then parsed as JSON.
 */
package com.baidu.mapframework.voice.sdk.core;

import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.util.LogUtil2;

import org.json.JSONObject;

/**
 * 结果解析工具
 * 
 */
public class VoiceResultParser {
    /**
     * Size of the custom-protocol header; a payload of this length or shorter has no body.
     */
    public static final int HEADER_LENGTH = 12;

    /**
     * 解析NLU结果
     * 
     * @param results
     *            NLU结果的json对象
     * @return 语义解析结果
     */
    public static VoiceResult parseNluResult(JSONObject results) {
        // Returns null for null input or a missing merged_res. A missing semantic_form passes null
        // on to createFromJSON.
        if (results == null) {
            return null;
        }
        LogUtil2.debug("handleVoiceResult results = ", results.toString());
        JSONObject result = null;
        result = results.optJSONObject("merged_res");
        if (result == null) {
            return null;
        }
        result = result.optJSONObject("semantic_form");
        return VoiceResult.getInstance().createFromJSON(result);
    }

    /**
     * 解析结构化数据
     * 
     * @param data
     *            原始数据
     * @return 自定义结构化结果
     */
    public static VoiceResult parseThirdResult(byte[] data) {
        // A null array returns null. An empty body gives "", which fails JSON parsing, so the
        // error is logged and null is returned. On success the raw payload text is stored in
        // resultsJson.
        if (data == null) {
            return null;
        }
        VoiceResult result = null;
        try {
            String string = extractPayload(data);
            LogUtil2.debug("handleThirdResult results = " + string.toString());
            result = VoiceResult.getInstance().createFromJSON(new JSONObject(string));
            if (result == null) {
                result = VoiceResult.getInstance();
            }
            result.resultsJson = string;
        } catch (final Exception e) {
            LogUtil2.error(e.toString());

        }
        return result;
    }

    /**
     * 提取来自语音自定义协议的payload
     * 
     * @param data
     *            原始数据
     * @return 头部以后的数据
     */
    public static String extractPayload(byte[] data) {
        // A 20-byte array gives the text decoded from its last 8 bytes. Null input or 12 bytes or
        // fewer give "".
        StringBuilder finalData = new StringBuilder();
        if (data != null) {
            int du = data.length - VoiceResultParser.HEADER_LENGTH;
            if (du > 0) {
                String valueBufferStr = new String(data, VoiceResultParser.HEADER_LENGTH, du);
                finalData.append(valueBufferStr);
            }
        }
        return finalData.toString();
    }
}

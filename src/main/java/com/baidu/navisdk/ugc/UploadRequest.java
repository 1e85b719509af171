package com.baidu.navisdk.ugc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传给语音/UGC 服务的页面信息，build()/toJson() 得到 json 文本。
 */
public class UploadRequest {

    private final JSONObject json = new JSONObject();

    private UploadRequest put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // key 非空，不会发生
        }
        return this;
    }

    public UploadRequest setPageType(int pageType) {
        return put(UgcConstants.PageKeys.pgType, pageType);
    }

    public UploadRequest setType(int type) {
        return put("type", type);
    }

    public UploadRequest setAppId(int appId) {
        return put("appid", appId);
    }

    public UploadRequest setIntention(String intention) {
        return put(UgcConstants.PageKeys.intention, intention);
    }

    public UploadRequest setList(JSONArray list) {
        return put(UgcConstants.PageKeys.list, list);
    }

    public UploadRequest setStatus(Object status) {
        return put("status", status);
    }

    public UploadRequest setScene(Object scene) {
        return put("scene", scene);
    }

    public UploadRequest setDetail(JSONObject detail) {
        return put(UgcConstants.DetailKeys.detailTag, detail);
    }

    public String toJson() {
        return json.toString();
    }

    public String build() {
        return toJson();
    }
}

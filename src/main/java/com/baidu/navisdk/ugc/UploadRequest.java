package com.baidu.navisdk.ugc;

import org.json.JSONObject;

public class UploadRequest {
    public String build() {
        return null;
    }

    public Object setAppId(int arg0) {
        return null;
    }

    public void setDetail(JSONObject arg0) {
    }

    public Object setPageType(int arg0) {
        return null;
    }

    public Object setType(int arg0) {
        return null;
    }

    public String toJson() {
        return null;
    }
}

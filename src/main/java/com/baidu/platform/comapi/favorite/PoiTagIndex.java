/*
 * Value object for a tag index entry, built either from explicit fields or from a JSON string
 * whose "data" field holds nested JSON text; equality and hashing go only by indexid.
 */
package com.baidu.platform.comapi.favorite;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiTagIndex {
    public String indexid;
    public String tid;
    public String fid;
    public String sid;
    /**
     * cid, name and createTime start as "" and iconId as -1. The explicit constructors overwrite
     * cid, name and createTime with whatever is passed, including null, and only the
     * eight-argument form leaves iconId at -1.
     */
    public String cid = "";
    public String name = "";
    public String createTime = "";
    public int syncStatus;
    public int iconId = -1;

    public PoiTagIndex(String indexid, String tid, String fid, String sid,
            String cid, int synstatus, String time, String name) {
        this.indexid = indexid;
        this.tid = tid;
        this.fid = fid;
        this.sid = sid;
        this.cid = cid;
        this.syncStatus = synstatus;
        this.createTime = time;
        this.name = name;
    }

    public PoiTagIndex(String indexid, String tid, String fid, String sid,
            String cid, int synstatus, String time, String name, int iconId) {
        this.indexid = indexid;
        this.tid = tid;
        this.fid = fid;
        this.sid = sid;
        this.cid = cid;
        this.syncStatus = synstatus;
        this.createTime = time;
        this.name = name;
        this.iconId = iconId;
    }

    /**
     * 由JSON字符串构造，从其data字段解析tid、indexid和fid
     * 
     * @param strJson
     *            含data字段的JSON字符串
     */
    public PoiTagIndex(String strJson) {
        try {
            JSONObject root = null;
            // "data" is read as a string and parsed again, so it must hold JSON text rather than a
            // nested object. tid is read before indexid, so a missing indexid leaves tid set and
            // indexid null, and the printed exception leaves the object partly filled. fid is
            // optional and becomes "" when absent.
            root = new JSONObject(strJson);
            String strData = root.getString("data");
            JSONObject objData = null;
            objData = new JSONObject(strData);
            if (null != objData) {
                this.tid = objData.getString("tid");
                this.indexid = objData.getString("indexid");
                this.fid = objData.optString("fid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object t) {
        boolean issame = false;
        if (t instanceof PoiTagIndex) {
            if (this == t) {
                issame = true;
            } else if (t != null) {
                PoiTagIndex other = ((PoiTagIndex) t);
                // Two instances with a null indexid are equal only when they are the same object,
                // and hashCode then falls back to identity hashing to match.
                if (other.indexid != null && other.indexid.equals(this.indexid)) {
                    issame = true;
                }
            }
        }
        return issame;
    }

    @Override
    public int hashCode() {
        return indexid != null ? indexid.hashCode() : super.hashCode();
    }
}

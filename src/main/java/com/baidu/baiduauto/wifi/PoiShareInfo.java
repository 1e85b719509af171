/*
 * Carries one point of interest's name, address, coordinates string and uid, and writes them as a
 * JSON object string under keys name, addr, geo and uid.
 */
package com.baidu.baiduauto.wifi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POI 信息
 *
 */
public class PoiShareInfo {
    public String poiName; //名字
    public String poiAddress; //地址
    public String poiGeo; //经纬度
    public String poiUid; //uid

    public PoiShareInfo() {

    }
    public PoiShareInfo(String poiName, String poiAddress, String poiGeo, String poiUid) {
        this.poiName = poiName;
        this.poiAddress = poiAddress;
        this.poiGeo = poiGeo;
        this.poiUid = poiUid;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Any null field is left out, because put with a null value removes the key instead of
            // storing null.
            jsonObject.put("name", poiName);
            jsonObject.put("addr", poiAddress);
            jsonObject.put("geo", poiGeo);
            jsonObject.put("uid", poiUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}

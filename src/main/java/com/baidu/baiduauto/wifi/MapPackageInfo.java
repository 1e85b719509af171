/*
 * Holds the description of one offline map package and writes it as a JSON object string with keys
 * name, city, formatVersion and md5.
 */
package com.baidu.baiduauto.wifi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  离线地图包信息
 */
public class MapPackageInfo {
    public String fileName;
    public int cityId;
    public int formatVersion;
    public String md5;

    public MapPackageInfo() {

    }

    public MapPackageInfo(String fileName, int cityId, int formatVersion, String md5) {
        this.fileName = fileName;
        this.cityId = cityId;
        this.formatVersion = formatVersion;
        this.md5 = md5;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value drops the key, so an unset fileName or md5 is
            // absent from the output rather than written as null.
            jsonObject.put("name", fileName);
            jsonObject.put("city", cityId);
            jsonObject.put("formatVersion", formatVersion);
            jsonObject.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


}

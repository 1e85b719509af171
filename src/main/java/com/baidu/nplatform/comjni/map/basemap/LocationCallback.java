/*
 * Caches one JSON string in a static field and copies it into a native-supplied Bundle on request.
 */
package com.baidu.nplatform.comjni.map.basemap;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 定位图层解析类
 */
public class LocationCallback {
    private static String strJsonData = null;

    public static void setData(String data) {
        // Null or empty input is ignored, so once set the data cannot be cleared here.
        if (!TextUtils.isEmpty(data)) {
            strJsonData = data;
        }
    }

    /**
     * 为 jni 提供的查询接口
     *
     * @param data 要查询的附加数据
     * @return 是否有定位图层数据
     */
    public static boolean GetLocationLayerData(Bundle data) {
        // 图层查询
        if (TextUtils.isEmpty(strJsonData)) {
            return false;
        } else {
            if (data != null) {
                // Stored under "jsondata". The method still returns true when the bundle is null.
                data.putString("jsondata", strJsonData);
            }
            return true;
        }
    }
}

/*
 * Static helpers that turn points, map bounds and string maps into JSON text with JsonBuilder.
 * Each converter first runs checkParams and returns null instead of throwing when its argument is
 * null. filterParam pulls a single value out of a parameter map and returns a default when the key
 * is absent.
 */
package com.baidu.platform.comapi.newsearch.params;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.util.Map;
import java.util.Set;

public class SearchParamUtils {
    /**
     * 把Point转成Json的键值对，参数为空时返回null
     * Point:{
     *     "x" : x,
     *     "y" : y
     * }
     * 
     * @param mPoint mPoint
     * @return JsonBuilder.getJson
     */
    public static String convertPointToJson(Point mPoint) {
        // With a single argument, checkParams reduces to a null test, so a null point yields null
        // rather than an exception.
        if (!SearchParamUtils.checkParams(mPoint)) {
            return null;
        }
        JsonBuilder mJsonBuilder = new JsonBuilder();
        mJsonBuilder.object();
        {
            // Writes integer coordinates. For example, a point with getIntX 100 and getIntY 200
            // produces an object with x 100 and y 200.
            mJsonBuilder.key("x").value(mPoint.getIntX());
            mJsonBuilder.key("y").value(mPoint.getIntY());
        }
        mJsonBuilder.endObject();
        return mJsonBuilder.getJson();
    }
    
    /**
     * 地图bound转换为json
     *
     * @param mBound 要转化地图的bound
     * @return 模式: ll_x:地图矩形左下角x ll_y:地图矩形左下角y ru_x:地图矩形右上角x ru_y:地图矩形右上角y
     */
    public static String convertMapBoundToJson(MapBound mBound) {
        if (!SearchParamUtils.checkParams(mBound)) {
            return null;
        }
        JsonBuilder mJsonBuilder = new JsonBuilder();
        mJsonBuilder.object();
        // The corners are read as ints and widened to double, so the double overload of value is
        // used. The keys are the lower-left corner (ll) and the upper-right corner (ru).
        mJsonBuilder.key("ll_x").value((double) mBound.leftBottomPt.getIntX());
        mJsonBuilder.key("ll_y").value((double) mBound.leftBottomPt.getIntY());
        mJsonBuilder.key("ru_x").value((double) mBound.rightTopPt.getIntX());
        mJsonBuilder.key("ru_y").value((double) mBound.rightTopPt.getIntY());
        mJsonBuilder.endObject();
        return mJsonBuilder.getJson();
    }

    /**
     * 将map的键值对转换为json，参数为空时返回null
     * 
     * @param params params
     * @return JsonBuilder.getJson
     */
    public static String convertMapToJson(Map<String, String> params) {
        if (!SearchParamUtils.checkParams(params)) {
            return null;
        }
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.object();
        {
            Set<String> keys = params.keySet();
            // Key order in the JSON follows the map's keySet order, which is unspecified for a
            // HashMap. Each value is passed to value as is.
            for (String key : keys) {
                String value = params.get(key);
                jsonBuilder.key(key).value(value);
            }
        }
        jsonBuilder.endObject();
        return jsonBuilder.getJson();
    }
    
    /**
     * 参数检查
     * 
     * @param params params
     * @return SUCCESS(true)
     */
    public static boolean checkParams(Object... params) {
        // Returns false at the first null argument. A call with no arguments loops zero times and
        // returns true.
        for (Object object : params) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 过滤查询参数
     * 
     * @param defaultType 默认值
     * @param key key
     * @param urlParams 检索参数
     * @return return
     */
    public static String filterParam(String defaultType, String key, Map<String, String> urlParams) {
        // Removes the key from urlParams, so the caller's map is changed and the value is not sent
        // twice. For example, with {"qt":"s","c":"1"}, key "qt" and default "x", the method
        // returns "s" and the map becomes {"c":"1"}. If the key maps to null, null is returned.
        if (urlParams.containsKey(key)) {
            defaultType = urlParams.get(key);
            urlParams.remove(key);
        }
        return defaultType;
    }
}

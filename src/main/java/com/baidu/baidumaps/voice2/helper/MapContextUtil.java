/*
 * Holds the voice map context, a JSON string with last_intent, start, end and route_select.
 * setMapContext stores the raw string in static fields and splits it into those parts.
 * setMapContextFromAddrList builds a new context from an address list result, keeps last_intent
 * and route_select from the previous context, and feeds the result back through setMapContext.
 * getMapContext returns the stored string, or a rebuilt one when pendingSave is set, and the size
 * getters count the parsed start and end arrays. Callers share one lazily created instance, while
 * the string, intent and route fields are static.
 */
package com.baidu.baidumaps.voice2.helper;

import android.text.TextUtils;

import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.platform.comapi.search.AddrListResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapContextUtil {

    private static MapContextUtil instance = null;

    public static String mapContext;

    //返回全局的map_context lastIntent RouteSelect
    public static String lastIntent;
    public static String routeSelect;
    private JSONArray startPoints = new JSONArray();
    private JSONArray endPoints = new JSONArray();
    private boolean pendingSave = false;
    private String cachedContext = "";

    private MapContextUtil() {
    }

    public void clearCachedContext() {
        cachedContext = "";
    }

    /**
     * mapContext is assigned before parsing, so an unparsable string is still stored while
     * lastIntent, routeSelect and the point arrays keep their previous values; the exception is
     * swallowed.
     */
    public void setMapContext(String mapcontext) {
        clearCachedContext();
        VoiceLogger.logDebug("DealMapContextUtil setMapContext = " + mapcontext);
        try {
            mapContext = mapcontext;
            JSONObject mapContextJson = new JSONObject(mapcontext);
            if (mapContextJson != null) {
                lastIntent = mapContextJson.optString("last_intent");
                // optJSONArray gives null for a missing or non-array key, which the size getters
                // report as 0.
                startPoints = mapContextJson.optJSONArray("start");
                endPoints = mapContextJson.optJSONArray("end");
                routeSelect = mapContextJson.optString("route_select");
            }
        } catch (Exception e) {
        }
    }

    public static MapContextUtil getInstance() {
        if (instance == null) {
            instance = new MapContextUtil();
        }
        return instance;
    }

    public String getMapContext() {
        // Clears pendingSave so the rebuild below happens once per set flag; if building fails,
        // null is returned.
        if (!pendingSave) {
            // 如果未保存过context，则直接返回缓存的数据
            return mapContext;
        } else {
            pendingSave = false;
        }

        String context = null;
        // 重新组装上下文信息
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("last_intent", lastIntent);
            jsonObject.put("start", startPoints);
            jsonObject.put("end",endPoints);
            jsonObject.put("route_select",routeSelect);
            context = jsonObject.toString();
        } catch (Exception e) {
        }
        return context;
    }

    public int getStartSize() {
        return startPoints != null ? startPoints.length() : 0;
    }
    public int getEndSize() {
        return endPoints != null ? endPoints.length() : 0;
    }

    public void setMapContextFromAddrList(AddrListResult addrListResult) {
        if (addrListResult == null) {
            return;
        }
        try {
            JSONObject mapContextJson = new JSONObject();
            JSONArray srcPointsList = new JSONArray();
            // Up to the first 3 start points are written with uid, name, address and coordinates;
            // an empty list writes one entry holding only the start keyword, so 5 points give 3
            // entries and 0 points give a single name-only entry.
            int startSize = addrListResult.mStartPoints.size();
            if (startSize > 0) {
                for (int index = 0; index < startSize && index < 3; index++) {
                    JSONObject point = new JSONObject();
                    point.put("uid", addrListResult.mStartPoints.get(index).uid);
                    point.put("name", addrListResult.mStartPoints.get(index).name);
                    point.put("address", addrListResult.mStartPoints.get(index).addr);
                    point.put("longitude", addrListResult.mStartPoints.get(index).pt.getDoubleX());
                    point.put("latitude", addrListResult.mStartPoints.get(index).pt.getDoubleY());
                    srcPointsList.put(point);
                }
            } else if (startSize == 0) {
                JSONObject object = new JSONObject();
                object.put("name", addrListResult.mStKeyword);
                srcPointsList.put(object);
            }
            mapContextJson.put("start", srcPointsList);

            JSONArray destPointsList = new JSONArray();
            // End points follow the same rule, using the end keyword when the list is empty.
            int endSize = addrListResult.mEndPoints.size();
            if (endSize > 0) {
                for (int index = 0; index < endSize && index < 3; index++) {
                    JSONObject point = new JSONObject();
                    point.put("uid", addrListResult.mEndPoints.get(index).uid);
                    point.put("name", addrListResult.mEndPoints.get(index).name);
                    point.put("address", addrListResult.mEndPoints.get(index).addr);
                    point.put("longitude", addrListResult.mEndPoints.get(index).pt.getDoubleX());
                    point.put("latitude", addrListResult.mEndPoints.get(index).pt.getDoubleY());
                    destPointsList.put(point);
                }
            } else if (endSize == 0) {
                JSONObject object = new JSONObject();
                object.put("name", addrListResult.mEnKeyWord);
                destPointsList.put(object);
            }
            mapContextJson.put("end", destPointsList);

            // Carries last_intent and route_select over from the previous context; if that string
            // is not valid JSON, the JSONException aborts the whole update and the old context
            // stays.
            if (!TextUtils.isEmpty(mapContext)) {
                JSONObject lastMapContextJson = new JSONObject(mapContext);
                mapContextJson.put("last_intent", lastMapContextJson.opt("last_intent"));
                mapContextJson.put("route_select", lastMapContextJson.opt("route_select"));
            }

            setMapContext(mapContextJson.toString());
        } catch (JSONException e) {
            return;
        }
    }

}

/*
 * Turns JSON strings from the native layer into material models. parseMaterials reads the array
 * under content_result. Each element must have material_id and content, and every optional field
 * falls back to a default when its key is absent. parseHistory reads one page of history entries
 * plus four counters. Both methods catch every exception and return what they hold at that point
 * instead of throwing.
 */
package com.baidu.mapframework.mertialcenter.data;

import android.text.TextUtils;

import com.baidu.mapframework.mertialcenter.model.MaterialEntry;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.mapframework.mertialcenter.model.MaterialResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaterialJsonParser {

    /**
     * Returns an empty list for null or empty input or when content_result is missing. If one
     * element is malformed, the catch ends the whole loop, so earlier elements are kept and that
     * element and all later ones are dropped.
     */
    public static List<MaterialModel> parseMaterials(String strJson) {
        List<MaterialModel> materialModels = new ArrayList<>();
        boolean isEmpty = TextUtils.isEmpty(strJson);
        try {
            if (!isEmpty) {
                JSONObject wrap = new JSONObject(strJson);
                JSONArray jsonArray = wrap.getJSONArray(MaterialKeys.CONTENT_RESULT);
                int length = jsonArray.length();
                for (int i = 0; i < length; ++ i) {
                    JSONObject content = jsonArray.getJSONObject(i);
                    MaterialModel data = new MaterialModel();
                    // These two keys are read with strict getters, so an element lacking either
                    // one stops parsing at this element.
                    data.materialId = content.getString(MaterialKeys.MATERIAL_ID);
                    data.content = content.getString(MaterialKeys.CONTENT);

                    if (content.has(MaterialKeys.PKG_ID)) {
                        data.packageId = content.getString(MaterialKeys.PKG_ID);
                    } else {
                        data.packageId = "";
                    }

                    if (content.has(MaterialKeys.CONTAINER_ID)) {
                        data.containerId = content.getString(MaterialKeys.CONTAINER_ID);
                    } else {
                        data.containerId = "";
                    }

                    if (content.has(MaterialKeys.PRIORITY)) {
                        data.priority = content.getInt(MaterialKeys.PRIORITY);
                    } else {
                        // Integer.MIN_VALUE, lower than any other int, stands for an absent
                        // priority.
                        data.priority = Integer.MIN_VALUE;
                    }

                    if (content.has(MaterialKeys.START_TIME)) {
                        data.startTime = content.getInt(MaterialKeys.START_TIME);
                    } else {
                        data.startTime = 0;
                    }

                    if (content.has(MaterialKeys.END_TIME)) {
                        data.endTIme = content.getInt(MaterialKeys.END_TIME);
                    } else {
                        data.endTIme = 0;
                    }

                    // The geo fence is kept only when x, y and radius are all present and radius
                    // is not -1; otherwise the center is zeroed and radius becomes -1. Example: x,
                    // y and radius 500 give a fence; radius 500 without geo_center_y gives 0, 0,
                    // -1. x is stored as longitude and y as latitude.
                    if (content.has(MaterialKeys.GEO_CENTER_X) &&
                            content.has(MaterialKeys.GEO_CENTER_Y) &&
                            content.has(MaterialKeys.GEO_RADIUS) &&
                            content.getInt(MaterialKeys.GEO_RADIUS) != -1) {
                        data.geoCenterLng = content.getInt(MaterialKeys.GEO_CENTER_X);
                        data.geoCenterLat = content.getInt(MaterialKeys.GEO_CENTER_Y);
                        data.geoRadius = content.getInt(MaterialKeys.GEO_RADIUS);
                    } else {
                        data.geoCenterLng = 0;
                        data.geoCenterLat = 0;
                        data.geoRadius = -1;
                    }

                    if (content.has(MaterialKeys.ACTION)) {
                        data.action = content.getInt(MaterialKeys.ACTION);
                    } else {
                        data.action = 0;
                    }

                    if (content.has(MaterialKeys.RULE)) {
                        data.rule = content.getString(MaterialKeys.RULE);
                    } else {
                        data.rule = "";
                    }

                    if (content.has(MaterialKeys.EXT)) {
                        data.ext = content.getString(MaterialKeys.EXT);
                    } else {
                        data.ext = "";
                    }

                    if (content.has(MaterialKeys.CUR_TIME)) {
                        // cur_time is read as a long, unlike the int start and end times.
                        data.curTime = content.getLong(MaterialKeys.CUR_TIME);
                    } else {
                        data.curTime = 0;
                    }

                    if (content.has(MaterialKeys.CONTENT_TYPE)) {
                        data.contentType = content.getString(MaterialKeys.CONTENT_TYPE);
                    } else {
                        data.contentType = "";
                    }

                    if (content.has(MaterialKeys.CONTENT_RULE)) {
                        data.contentRule = content.getString(MaterialKeys.CONTENT_RULE);
                    } else {
                        data.contentRule = "";
                    }

                    if (content.has(MaterialKeys.MATERIAL_STAT)) {
                        data.materialStat = content.getString(MaterialKeys.MATERIAL_STAT);
                    } else {
                        data.materialStat = "";
                    }

                    if (content.has(MaterialKeys.SHIELD)) {
                        data.shield = content.getInt(MaterialKeys.SHIELD);
                    } else {
                        data.shield = 0;
                    }

                    materialModels.add(data);
                }
            }
        } catch (Exception e) {

        }

        return materialModels;
    }

    /**
     * Returns a MaterialResult with default fields for empty input. items and the counters are
     * assigned only after the loop finishes, so any failure leaves all of them unset.
     */
    public static MaterialResult parseHistory(String strJson) {
        String json = strJson;
        MaterialResult ret = new MaterialResult();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject res = new JSONObject(json);
                // optJSONArray yields null when list is absent, which gives an empty item list
                // instead of an error.
                JSONArray list = res.optJSONArray(MaterialKeys.LIST);
                List<MaterialEntry> materialDataList = new ArrayList<>();
                if (list != null) {
                    int n = list.length();
                    for (int i = 0; i < n; i++) {
                        JSONObject info = list.getJSONObject(i);
                        MaterialEntry data = new MaterialEntry();
                        // The opt getters default name, description and imageUrl to an empty
                        // string and startTime to 0. end_time and read_state use strict getters,
                        // so an entry lacking either aborts the whole parse. Keys map to fields
                        // exactly as written here.
                        data.name = info.optString(MaterialKeys.MATERIAL_ID_ALT);
                        data.description = info.optString(MaterialKeys.TEMPLATE);
                        data.imageUrl = info.optString(MaterialKeys.IDENTIFY_ID);
                        data.startTime = info.optLong(MaterialKeys.SHOW_TIME);
                        data.endTime = info.getLong(MaterialKeys.END_TIME_ALT);
                        data.priority = info.getInt(MaterialKeys.READ_STATE);
                        materialDataList.add(data);
                    }
                }
                ret.items = materialDataList;
                // Each counter is 0 when its key is absent. The key-to-field pairing is as
                // written.
                ret.total = res.optInt(MaterialKeys.DB_MAX_ID);
                ret.page = res.optInt(MaterialKeys.TOTAL_COUNT);
                ret.pageSize = res.optInt(MaterialKeys.PAGE_CUR);
                ret.version = res.optInt(MaterialKeys.PAGE_COUNT);
            } catch (Exception e) {

            }
        }
        return ret;
    }
}

/*
 * Builds JSON arrays describing the current route plan from BNRoutePlaner's model. getNodeList
 * lists each node with a role taken from its position and its E6 coordinates. getRouteList
 * summarises each planned route tab with its label, length, pass time and whether it is the
 * selected one. Both return an empty array when there is no model or data, and both skip null
 * entries and entries whose put throws.
 */
package com.baidu.navisdk.ui.routeguide.asr.data;

import android.os.Bundle;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 语音页面描述中诱导的数据：路线的各节点（起点、途经点、终点）与各条路线的摘要。
 */
public class AsrDataHelper {

    /**
     * [{"name":..,"type":"start|via|end","lng":E6,"lat":E6}, ...] of the planned route.
     */
    public static JSONArray getNodeList() {
        JSONArray list = new JSONArray();
        RoutePlanModel model = BNRoutePlaner.getInstance().getRoutePlanModel();
        ArrayList<RoutePlanNode> nodes = model != null ? model.getNodeList() : null;
        if (nodes == null) {
            return list;
        }
        for (int i = 0; i < nodes.size(); i++) {
            RoutePlanNode node = nodes.get(i);
            // A skipped null still holds its position, so with nodes [A, null, B] B is still typed
            // end.
            if (node == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            try {
                item.put("name", node.getName() != null ? node.getName() : "");
                // Index 0 is start, the last index is end, and the rest are via; a single node is
                // start because the first test wins.
                item.put("type", i == 0 ? "start" : (i == nodes.size() - 1 ? "end" : "via"));
                item.put("lng", node.getLongitudeE6());
                item.put("lat", node.getLatitudeE6());
            } catch (JSONException e) {
                continue;
            }
            list.put(item);
        }
        return list;
    }

    /**
     * [{"index":i,"label":..,"distance":m,"time":s,"selected":bool}, ...] of the routes planned.
     */
    public static JSONArray getRouteList() {
        JSONArray list = new JSONArray();
        RoutePlanModel model = BNRoutePlaner.getInstance().getRoutePlanModel();
        Bundle[] tabs = model != null ? model.getTabBundles() : null;
        if (tabs == null) {
            return list;
        }
        // Compared with the array position i, so null tabs are skipped but keep their index for
        // this match.
        int selected = BNRoutePlaner.getInstance().getSelectRouteIndex();
        for (int i = 0; i < tabs.length; i++) {
            Bundle tab = tabs[i];
            if (tab == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            try {
                item.put("index", i);
                // Missing keys give the Bundle defaults: an empty label, and 0 for distance and
                // time.
                item.put("label", tab.getString("pusLabelName", ""));
                item.put("distance", tab.getInt("unLength"));
                item.put("time", tab.getInt("unPassTime"));
                item.put("selected", i == selected);
            } catch (JSONException e) {
                continue;
            }
            list.put(item);
        }
        return list;
    }
}

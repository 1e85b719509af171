package com.baidu.platform.comapi.favorite;

import com.baidu.platform.comapi.basestruct.Point;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏路线及路线历史的起终点、途经点
 */
public class FavNode {
    public String name;
    public Point pt;
    public int cityId;
    public String uId;
    public int type;
    public String floor;
    public String buildingId;

    /**
     * A null json gives null.
     */
    public static FavNode getFavNode(JSONObject json) {
        if (json == null) {
            return null;
        }
        FavNode node = new FavNode();
        node.name = json.optString("name");
        if (json.has("x") && json.has("y")) {
            node.pt = new Point();
            node.pt.setIntX(json.optInt("x"));
            node.pt.setIntY(json.optInt("y"));
        }
        node.cityId = json.optInt("cityid");
        node.uId = json.optString("uid");
        node.type = json.optInt("type");
        node.floor = json.optString("floor");
        node.buildingId = json.optString("buildingid");
        return node;
    }

    /**
     * A null node gives an empty object.
     */
    public static JSONObject createJsonByFavNode(FavNode node) {
        JSONObject json = new JSONObject();
        if (node == null) {
            return json;
        }
        try {
            json.put("name", node.name);
            if (node.pt != null) {
                json.put("x", node.pt.getIntX());
                json.put("y", node.pt.getIntY());
            }
            json.put("cityid", node.cityId);
            json.put("uid", node.uId);
            json.put("type", node.type);
            json.put("floor", node.floor);
            json.put("buildingid", node.buildingId);
        } catch (JSONException e) {
        }
        return json;
    }
}

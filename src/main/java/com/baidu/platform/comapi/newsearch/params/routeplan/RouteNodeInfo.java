/*
 * Describes one end or via point of a route request and writes it as JSON. toQuery makes a
 * JsonBuilder, appendJsonBuilder wraps appendFields in an object, and appendFields writes the type
 * and each field that is set. Subclasses extend the output by overriding appendFields and calling
 * super, which keeps the type and shared fields first. The type is worked out on each call from
 * whether a location is set; it is not stored.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.io.Serializable;

/**
 * A node of a route plan request: a point (type 1) when it has a location, else a keyword
 * (type 2), with its uid, city and indoor place.
 */
public class RouteNodeInfo implements Serializable {

    public static final int TYPE_POINT = 1;
    public static final int TYPE_KEYWORD = 2;

    private Point location;
    private String keyword;
    private String uid;
    private String city;
    private String floorID;
    private String buildingID;
    private String sug;

    public Point getLocation() {
        return location;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFloorID() {
        return floorID;
    }

    public void setFloorID(String floorID) {
        this.floorID = floorID;
    }

    public String getBuildingID() {
        return buildingID;
    }

    public void setBuildingID(String buildingID) {
        this.buildingID = buildingID;
    }

    public String getSug() {
        return sug;
    }

    /** The suggestion text that goes with a keyword node. */
    public void setSug(String sug) {
        this.sug = sug;
    }

    public int getType() {
        // Setting a location makes the node a point even if a keyword is also set; setting it back
        // to null makes it a keyword node again.
        return location != null ? TYPE_POINT : TYPE_KEYWORD;
    }

    /** Writes the node as one JSON object value. */
    public void appendJsonBuilder(JsonBuilder json) {
        json.object();
        appendFields(json);
        json.endObject();
    }

    protected void appendFields(JsonBuilder json) {
        json.key("type").value(getType());
        if (location != null) {
            // Coordinates are written as integer x and y joined by a comma, e.g. x 1295 and y 4825
            // give "1295,4825".
            json.key("xy").value(location.getIntX() + "," + location.getIntY());
        }
        // Null or empty strings are left out, so the object carries only the fields that were set.
        if (!TextUtils.isEmpty(keyword)) {
            json.key("keyword").value(keyword);
        }
        if (!TextUtils.isEmpty(sug)) {
            json.key("sug").value(sug);
        }
        if (!TextUtils.isEmpty(uid)) {
            json.key("uid").value(uid);
        }
        if (!TextUtils.isEmpty(city)) {
            json.key("c").value(city);
        }
        if (!TextUtils.isEmpty(floorID)) {
            json.key("floor").value(floorID);
        }
        if (!TextUtils.isEmpty(buildingID)) {
            json.key("bldg").value(buildingID);
        }
    }

    /** The node as the JSON object text a request carries. */
    public String toQuery() {
        // A fresh builder per call, so each call reflects the node's current fields.
        JsonBuilder json = new JsonBuilder();
        appendJsonBuilder(json);
        return json.getJson();
    }
}

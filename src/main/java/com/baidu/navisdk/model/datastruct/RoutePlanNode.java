/*
 * Serializable route-planning node that holds a coordinate and an optional view point, plus
 * source, name, description, uid, city, district, node type, sensor angle and a list of
 * sub-positions. The shorter constructors delegate to the six-argument one, which replaces a null
 * coordinate with a new GeoPoint. clone() builds an empty node and fills it through copy().
 * isNodeSettedData(), the E6 getters and toString() all tolerate a null mGeoPoint, which
 * setGeoPoint(null) or copying from such a node can produce.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 算路结点：起点、途经点或终点（坐标、来源、名称、描述、uid 等）。
 */
public class RoutePlanNode implements Serializable {

    private static final long serialVersionUID = 1L;

    public GeoPoint mGeoPoint;
    public GeoPoint mViewPoint;
    public int mFrom;
    public String mName;
    public String mDescription;
    public String mUID;
    public String mCityName;
    public int mDistrictID;
    public int mNodeType;
    public double mSensorAngle;
    /**
     * copy() duplicates this list rather than sharing it, but getSubPosList and setSubPosList pass
     * the list reference itself in and out.
     */
    private ArrayList<GeoPoint> subPosList;

    public RoutePlanNode() {
        mGeoPoint = new GeoPoint();
    }

    public RoutePlanNode(GeoPoint geoPoint, int from, String name, String description) {
        this(geoPoint, null, from, name, description, null);
    }

    public RoutePlanNode(GeoPoint geoPoint, int from, String name, String description, String uid) {
        this(geoPoint, null, from, name, description, uid);
    }

    /**
     * viewPoint may be null and is stored as given; city name, district id, node type, sensor
     * angle and sub-positions keep their Java defaults.
     */
    public RoutePlanNode(GeoPoint geoPoint, GeoPoint viewPoint, int from, String name, String description, String uid) {
        mGeoPoint = geoPoint != null ? geoPoint : new GeoPoint();
        mViewPoint = viewPoint;
        mFrom = from;
        mName = name;
        mDescription = description;
        mUID = uid;
    }

    @Override
    public RoutePlanNode clone() {
        RoutePlanNode node = new RoutePlanNode();
        node.copy(this);
        return node;
    }

    /**
     * Shallow copy: GeoPoints and strings are shared by reference, so a later change to a shared
     * GeoPoint shows in both nodes. A null source leaves this node unchanged.
     */
    public void copy(RoutePlanNode node) {
        if (node == null) {
            return;
        }
        mGeoPoint = node.mGeoPoint;
        mViewPoint = node.mViewPoint;
        mFrom = node.mFrom;
        mName = node.mName;
        mDescription = node.mDescription;
        mUID = node.mUID;
        mCityName = node.mCityName;
        mDistrictID = node.mDistrictID;
        mNodeType = node.mNodeType;
        mSensorAngle = node.mSensorAngle;
        // A fresh ArrayList keeps adds or clearSubPoiList() on one node from altering the other
        // node's list, though the GeoPoints inside are still shared.
        subPosList = node.subPosList == null ? null : new ArrayList<GeoPoint>(node.subPosList);
    }

    /**
     * 结点已设置了有效坐标
     */
    public boolean isNodeSettedData() {
        // A node counts as set when either E6 value is non-zero, so a coordinate exactly at (0, 0)
        // reads as unset, the same as a null mGeoPoint.
        return mGeoPoint != null && (mGeoPoint.getLongitudeE6() != 0 || mGeoPoint.getLatitudeE6() != 0);
    }

    public GeoPoint getGeoPoint() {
        return mGeoPoint;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        mGeoPoint = geoPoint;
    }

    public GeoPoint getViewPoint() {
        return mViewPoint;
    }

    public void setViewPoint(GeoPoint viewPoint) {
        mViewPoint = viewPoint;
    }

    public int getLongitudeE6() {
        // Returns 0 for a missing coordinate, which matches the value isNodeSettedData() treats as
        // unset.
        return mGeoPoint == null ? 0 : mGeoPoint.getLongitudeE6();
    }

    public int getLatitudeE6() {
        return mGeoPoint == null ? 0 : mGeoPoint.getLatitudeE6();
    }

    public int getFrom() {
        return mFrom;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getUID() {
        return mUID;
    }

    public void setUID(String uid) {
        mUID = uid;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public int getDistrictID() {
        return mDistrictID;
    }

    public void setDistrictID(int districtID) {
        mDistrictID = districtID;
    }

    public int getNodeType() {
        return mNodeType;
    }

    public void setNodeType(int nodeType) {
        mNodeType = nodeType;
    }

    public ArrayList<GeoPoint> getSubPosList() {
        return subPosList;
    }

    public void setSubPosList(ArrayList<GeoPoint> subPosList) {
        this.subPosList = subPosList;
    }

    /**
     * Empties the list in place, so anyone holding the same reference, such as the list passed to
     * setSubPosList, sees it emptied; a null list stays null.
     */
    public void clearSubPoiList() {
        if (subPosList != null) {
            subPosList.clear();
        }
    }

    @Override
    public String toString() {
        return "RoutePlanNode{name=" + mName + ", from=" + mFrom + ", lon=" + getLongitudeE6() + ", lat="
                + getLatitudeE6() + ", uid=" + mUID + "}";
    }
}

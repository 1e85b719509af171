package com.baidu.baidunavis.model;

/**
 * A start, via or end node of a navigation route, as the map side hands it to the navigation
 * engine. nodeType 3 is the user's location.
 */
public class NavNode {
    public static final int NODE_TYPE_NORMAL = 1;
    public static final int NODE_TYPE_MY_LOCATION = 3;

    public NavGeoPoint geoPoint;
    public String name;
    public String uid;
    public String description;
    public int nodeType = NODE_TYPE_NORMAL;
    public int cityId = -1;
    public int locType;
    public float accuracy;
    public float speed;
    public float direction;
    public double altitude;
    public int netLocType;
    public int networkLocType;
    public String locationExtra;

    public NavNode() {
    }

    public NavNode(NavGeoPoint geoPoint, String name, String uid) {
        this.geoPoint = geoPoint;
        this.name = name;
        this.uid = uid;
    }

    public boolean isMyLocation() {
        return nodeType == NODE_TYPE_MY_LOCATION;
    }

    @Override
    public String toString() {
        return "NavNode(" + name + "," + geoPoint + ",type=" + nodeType + ")";
    }
}

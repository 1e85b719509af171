package com.baidu.baidumaps.route.recommend;

import com.baidu.platform.comapi.basestruct.Point;

/** A POI recommended for a route node: its uid, name, point and where in a building it is. */
public class RecommendPoi {
    public String uid = "";
    public String name = "";
    /** The word the node is searched by. */
    public String keyword = "";
    public String address = "";
    public Point point;
    public String floorId = "";
    public String buildingId = "";
    /** Extra attributes as JSON (e.g. "dtype" of a shopping plaza). */
    public String extJson = "";
}

package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

import java.io.Serializable;

/**
 * A start, end or via node of a route search: by point (type 1) or by keyword (type 2), with the
 * uid, city and indoor place it belongs to; extra is added to a keyword.
 */
public class PlanNodeInfo implements Serializable {

    public int type;
    public Point pt = new Point();
    public String keyword;
    public String uid;
    public String cityID;
    public String floorId;
    public String buildingId;
    public String extra;
}

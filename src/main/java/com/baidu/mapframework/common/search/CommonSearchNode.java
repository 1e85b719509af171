package com.baidu.mapframework.common.search;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

import java.io.Serializable;

/**
 * A start, end or via point of a route search: the plan node (type, keyword and/or point in map
 * coordinates, POI uid, city, indoor floor) plus the city id and name, where it came from and the
 * suggestion it was picked from.
 */
public class CommonSearchNode extends PlanNodeInfo implements Serializable {

    public int cityId;
    public String cityName;
    public int subNodeType;
    public String rgcName;
    public String mFrom;
    public int bWanda;
    public String treasureIconUrl;
    public SuggestionHistoryInfo sugInfo;

    /** A new node holds a point (0,0) that its callers fill in. */
    public CommonSearchNode() {
        pt = new Point();
    }

    public static CommonSearchNode newInstance() {
        return new CommonSearchNode();
    }

    public String getKeyword() {
        return keyword;
    }

    public Point getLocation() {
        return pt;
    }
}

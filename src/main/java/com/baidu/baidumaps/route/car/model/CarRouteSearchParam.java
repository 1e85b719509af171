package com.baidu.baidumaps.route.car.model;

import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parameters of a car route search: those of the route search plus the extra parameters of the
 * car search (preference, nearby filters).
 */
public class CarRouteSearchParam extends CommonSearchParam {
    public HashMap<String, Object> extParams = new HashMap<String, Object>();

    /** Takes the nodes, city and map state of the route search; the via list is a new list. */
    public void copy(CommonSearchParam src) {
        if (src == null) {
            return;
        }
        mStartNode = src.mStartNode;
        mEndNode = src.mEndNode;
        mThroughNodes = src.mThroughNodes == null ? new ArrayList<CommonSearchNode>()
                : new ArrayList<CommonSearchNode>(src.mThroughNodes);
        mSuggestionType = src.mSuggestionType;
        mCurrentCityId = src.mCurrentCityId;
        mCurrentCityName = src.mCurrentCityName;
        mMapBound = src.mMapBound;
        mMapLevel = src.mMapLevel;
        if (src instanceof CarRouteSearchParam && src != this) {
            extParams = new HashMap<String, Object>(((CarRouteSearchParam) src).extParams);
        }
    }
}

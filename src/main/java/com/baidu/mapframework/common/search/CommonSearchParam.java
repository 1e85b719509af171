package com.baidu.mapframework.common.search;

import com.baidu.platform.comapi.basestruct.MapBound;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Parameters of a route search: start, end and via nodes, the current city and the map view.
 */
public class CommonSearchParam implements Serializable {

    public CommonSearchNode mStartNode = new CommonSearchNode();
    public CommonSearchNode mEndNode = new CommonSearchNode();
    public ArrayList<CommonSearchNode> mThroughNodes = new ArrayList<CommonSearchNode>();
    public int mSuggestionType;
    public int mCurrentCityId;
    public String mCurrentCityName;
    public MapBound mMapBound;
    public int mMapLevel;

    public CommonSearchParam() {
    }

    /** Back to a new search: empty nodes, no via nodes, no city and map state. */
    public void reInit() {
        mStartNode = new CommonSearchNode();
        mEndNode = new CommonSearchNode();
        mThroughNodes = new ArrayList<CommonSearchNode>();
        mSuggestionType = 0;
        mCurrentCityId = 0;
        mCurrentCityName = null;
        mMapBound = null;
        mMapLevel = 0;
    }

    /** Replaces the via node at index, or adds it when there is none there yet. */
    public void setThroughNode(CommonSearchNode node, int index) {
        if (index >= 0 && index < mThroughNodes.size()) {
            mThroughNodes.set(index, node);
        } else {
            mThroughNodes.add(node);
        }
    }
}

/*
 * Turns the candidate points of one route node in an address list answer into an AddrNodeInfo
 * whose pois hold one RecommendPoi per candidate, in the answer's order.
 */
package com.baidu.baidumaps.route.helper;

import com.baidu.baidumaps.route.recommend.AddrNodeInfo;
import com.baidu.baidumaps.route.recommend.RecommendPoi;
import com.baidu.platform.comapi.search.AddrListResult;

/** Builds the candidate list of an ambiguous route node from an address list answer. */
public class AddrListHelper {
    /**
     * Same values as RouteHelper.NODE_START and RouteHelper.NODE_THROUGH.
     */
    private static final int NODE_START = 0;
    private static final int NODE_THROUGH = 2;

    private AddrListHelper() {
    }

    public static AddrNodeInfo buildNode(AddrListResult result, int nodeType) {
        AddrNodeInfo info = new AddrNodeInfo(nodeType);
        // A null answer gives an info with the node type and no candidates added.
        if (result == null) {
            return info;
        }
        // Type 0 reads the start list and type 2 the via list when that list is non-null; every
        // other case, such as type 1 or a start or via type whose list is null, reads the end
        // list.
        if (nodeType == NODE_START && result.mStartPoints != null) {
            for (int i = 0; i < result.mStartPoints.size(); i++) {
                info.pois.add(poi(result.mStartPoints.get(i).name, result.mStartPoints.get(i).uid,
                        result.mStartPoints.get(i).addr, result.mStartPoints.get(i).pt));
            }
        } else if (nodeType == NODE_THROUGH && result.mThroughPoints != null) {
            for (int i = 0; i < result.mThroughPoints.size(); i++) {
                info.pois.add(poi(result.mThroughPoints.get(i).name, result.mThroughPoints.get(i).uid,
                        result.mThroughPoints.get(i).addr, result.mThroughPoints.get(i).pt));
            }
        } else if (result.mEndPoints != null) {
            for (int i = 0; i < result.mEndPoints.size(); i++) {
                info.pois.add(poi(result.mEndPoints.get(i).name, result.mEndPoints.get(i).uid,
                        result.mEndPoints.get(i).addr, result.mEndPoints.get(i).pt));
            }
        }
        return info;
    }

    private static RecommendPoi poi(String name, String uid, String addr,
                                    com.baidu.platform.comapi.basestruct.Point pt) {
        RecommendPoi p = new RecommendPoi();
        // A null name, uid or address becomes ""; keyword repeats the name, and the point is taken
        // as is, possibly null.
        p.name = name == null ? "" : name;
        p.keyword = p.name;
        p.uid = uid == null ? "" : uid;
        p.address = addr == null ? "" : addr;
        p.point = pt;
        return p;
    }
}

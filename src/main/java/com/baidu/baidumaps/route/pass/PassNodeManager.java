package com.baidu.baidumaps.route.pass;

import com.baidu.baidumaps.route.recommend.RouteSegmentInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The points along the car route of the pass route shown (2 roads, 3 service areas, 4 weather
 * cities) that the user can tap to add as via nodes.
 */
public class PassNodeManager {
    private static PassNodeManager sInstance;

    /** Kind of the pass route shown; 0 none. */
    public int passType;
    private final ArrayList<RouteSegmentInfo> segments = new ArrayList<RouteSegmentInfo>();

    public static synchronized PassNodeManager getInstance() {
        if (sInstance == null) {
            sInstance = new PassNodeManager();
        }
        return sInstance;
    }

    public synchronized void setPassNodes(int type, List<RouteSegmentInfo> nodes) {
        passType = type;
        segments.clear();
        if (nodes != null) {
            segments.addAll(nodes);
        }
    }

    public synchronized void clear() {
        passType = 0;
        segments.clear();
    }

    public GeoPoint getPoint(OverlayItem item) {
        return item == null ? null : item.getPoint();
    }

    /** The pass node at the point, or one named after nothing when there is none there. */
    public synchronized RouteSegmentInfo getPassInfo(GeoPoint point) {
        for (RouteSegmentInfo s : segments) {
            if (s.location != null && point != null
                    && s.location.getLongitude() == point.getLongitude()
                    && s.location.getLatitude() == point.getLatitude()) {
                return s;
            }
        }
        RouteSegmentInfo info = new RouteSegmentInfo();
        info.name = "途经点";
        info.location = point;
        info.type = passType;
        return info;
    }
}

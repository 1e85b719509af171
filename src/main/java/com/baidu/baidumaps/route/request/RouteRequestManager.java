package com.baidu.baidumaps.route.request;

import android.os.Bundle;

import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;

/**
 * Route requests made with navigation nodes (a POI card's "go there"): the nodes become the route
 * search, and the car result page plans it.
 */
public class RouteRequestManager {
    private static RouteRequestManager sInstance;

    private int lastEntry;

    public static synchronized RouteRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new RouteRequestManager();
        }
        return sInstance;
    }

    private static Point toMapPoint(NavNode node) {
        if (node == null || node.geoPoint == null || !node.geoPoint.isValid()) {
            return null;
        }
        Bundle mc = CoordUtils.getMcFromLatLngE6(node.geoPoint.getLongitudeE5(), node.geoPoint.getLatitudeE5());
        return new Point(mc.getInt("MCx"), mc.getInt("MCy"));
    }

    /**
     * Plans the route from start (the user's location when it is one or is missing) to end with
     * the preference; entry tells where the request came from.
     */
    public void requestRoute(NavNode start, NavNode end, ArrayList<NavNode> through, int prefer,
                             int entry, int timeout, int routeCount, int source) {
        if (end == null) {
            return;
        }
        synchronized (this) {
            lastEntry = entry;
        }
        NavSessionHolder.getInstance().setNodes(start, end, through);
        Point startPt = start == null || start.isMyLocation() ? null : toMapPoint(start);
        ArrayList<CommonSearchNode> via = new ArrayList<CommonSearchNode>();
        if (through != null) {
            for (NavNode n : through) {
                CommonSearchNode c = new CommonSearchNode();
                c.pt = toMapPoint(n);
                c.keyword = n.name;
                c.uid = n.uid;
                c.type = 1;
                via.add(c);
            }
        }
        RouteManager.getInstance().requestRoute(startPt, toMapPoint(end), via, end.name, end.uid,
                end.cityId > 0 ? String.valueOf(end.cityId) : null, prefer, entry, null);
    }

    /** Forgets the last request (the result page went away). */
    public synchronized void clear() {
        lastEntry = 0;
    }

    public synchronized int getLastEntry() {
        return lastEntry;
    }
}

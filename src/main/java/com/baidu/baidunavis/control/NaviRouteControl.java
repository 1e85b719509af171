package com.baidu.baidunavis.control;

import com.baidu.baidunavis.model.NavNode;
import com.baidu.baidunavis.session.NavSessionHolder;

/** The route of the navigation that ran: its end for the trip summary. */
public class NaviRouteControl {
    private static NaviRouteControl sInstance;

    public static synchronized NaviRouteControl getInstance() {
        if (sInstance == null) {
            sInstance = new NaviRouteControl();
        }
        return sInstance;
    }

    public NavNode getEndNode() {
        return NavSessionHolder.getInstance().getEndNode();
    }
}

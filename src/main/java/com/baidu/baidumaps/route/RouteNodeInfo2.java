/*
 * Holds one route point's uid, name and coordinate; name starts empty, not null.
 */
package com.baidu.baidumaps.route;

import com.baidu.platform.comapi.basestruct.Point;

public class RouteNodeInfo2 {
    public String uid;
    public String name = "";
    public Point point;

    public RouteNodeInfo2() {
    }
}

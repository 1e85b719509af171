package com.baidu.platform.comapi.map.event;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * The focused bike route was rendered; mFirstBlockPt is its first blocked point, or null.
 */
public class BikeRouteRenderFinishEvent {

    public Point mFirstBlockPt;
}

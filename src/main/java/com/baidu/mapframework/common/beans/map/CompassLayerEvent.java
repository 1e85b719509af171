package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * Moves the map's compass to the given margins, in pixels.
 */
public class CompassLayerEvent extends BaseEvent {

    public final int marginRight;
    public final int marginTop;

    public CompassLayerEvent(int marginRight, int marginTop) {
        this.marginRight = marginRight;
        this.marginTop = marginTop;
    }
}

package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.common.mapview.MapViewConfig;

/**
 * Tells the map follower the position status it comes from, so it can set the map for the new one.
 */
public class CurrentMapStatusEvent extends BaseEvent {

    private final MapViewConfig.PositionStatus laststatus;

    public CurrentMapStatusEvent(MapViewConfig.PositionStatus laststatus) {
        this.laststatus = laststatus;
    }

    public MapViewConfig.PositionStatus getLaststatus() {
        return laststatus;
    }
}

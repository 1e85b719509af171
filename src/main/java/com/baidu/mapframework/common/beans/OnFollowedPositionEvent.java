package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

/**
 * The map has started following the position, from the given fix.
 */
public class OnFollowedPositionEvent extends BaseEvent {

    private final LocationManager.LocData locData;

    public OnFollowedPositionEvent(LocationManager.LocData locData) {
        this.locData = locData;
    }

    public LocationManager.LocData getLocData() {
        return locData;
    }
}

package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

/**
 * Moves the followed position on the map to the given fix.
 */
public class UpdatePositionEvent extends BaseEvent {

    private final LocationManager.LocData locData;

    public UpdatePositionEvent(LocationManager.LocData locData) {
        this.locData = locData;
    }

    public LocationManager.LocData getLocData() {
        return locData;
    }
}

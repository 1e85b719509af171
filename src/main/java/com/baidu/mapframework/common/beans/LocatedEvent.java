package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

/**
 * A location fix, posted by the location manager for every fix.
 */
public class LocatedEvent extends BaseEvent {

    private final LocationManager.LocData locData;

    public LocatedEvent(LocationManager.LocData locData) {
        this.locData = locData;
    }

    public LocationManager.LocData getLocData() {
        return locData;
    }
}

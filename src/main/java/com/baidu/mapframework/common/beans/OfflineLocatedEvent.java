package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

/**
 * The first fix of the process made without network; posted sticky.
 */
public class OfflineLocatedEvent extends LocatedEvent {

    public OfflineLocatedEvent(LocationManager.LocData locData) {
        super(locData);
    }
}

package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

/**
 * The first fix of the process while the network is up; posted sticky.
 */
public class FirstLocatedEvent extends LocatedEvent {

    public FirstLocatedEvent(LocationManager.LocData locData) {
        super(locData);
    }
}

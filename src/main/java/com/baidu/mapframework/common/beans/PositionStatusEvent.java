/*
 * Event carrying one position status for listeners to apply; the value is fixed at construction
 * and read back through getPositionStatus.
 */
package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.common.mapview.MapViewConfig;

/**
 * Sets the position status from outside the location button.
 */
public class PositionStatusEvent extends BaseEvent {

    private final MapViewConfig.PositionStatus positionStatus;

    public PositionStatusEvent(MapViewConfig.PositionStatus positionStatus) {
        this.positionStatus = positionStatus;
    }

    public MapViewConfig.PositionStatus getPositionStatus() {
        return positionStatus;
    }
}

/*
 * Event pairing a MapStatus with a long duration, both fixed at construction. The one-argument
 * constructor delegates with a duration of 0, so getDuration then returns 0.
 */
package com.baidu.baidumaps.common.event;

import com.baidu.mapframework.common.beans.BaseEvent;
import com.baidu.platform.comapi.map.MapStatus;

public class MapStatusEvent extends BaseEvent {

    private MapStatus mapStatus;
    private long duration;

    public MapStatusEvent(MapStatus mMapStatus, long mDuration) {
        mapStatus = mMapStatus;
        duration = mDuration;
    }

    public MapStatusEvent(MapStatus mMapStatus) {
        this(mMapStatus, 0);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public long getDuration() {
        return duration;
    }

}

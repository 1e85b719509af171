package com.baidu.baidumaps.common.event;

import com.baidu.platform.comapi.basestruct.MapBound;

/**
 * Asks the map to show the given bound; posted by MapBoundEventFilter.
 */
public class MapBoundEvent {
    public final MapBound mapBound;

    public MapBoundEvent(MapBound mapBound) {
        this.mapBound = mapBound;
    }
}

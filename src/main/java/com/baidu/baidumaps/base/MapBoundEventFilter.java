/*
 * Hands map bounds on to the event bus: a Bundle with a non-null MapBound under "bound" is
 * accepted and a MapBoundEvent is posted after 300 ms; anything else, including a null Bundle, is
 * rejected.
 */
package com.baidu.baidumaps.base;

import android.os.Bundle;

import com.baidu.baidumaps.common.event.MapBoundEvent;
import com.baidu.mapframework.util.filter.ParamFilter;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.util.BMEventBus;

class MapBoundEventFilter implements ParamFilter<Bundle> {


    public MapBoundEventFilter() {
    }

    @Override
    public boolean accept(Bundle inParam) {
        if (inParam != null && inParam.containsKey("bound")) {
            MapBound mapBound = (MapBound) inParam.getSerializable("bound");
            if (mapBound != null) {
                BMEventBus.getInstance().postDelay(new MapBoundEvent(mapBound), 300);
                return true;
            }
        }
        return false;
    }
}

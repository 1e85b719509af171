/*
 * Moves the map to a centre point and level carried in a Bundle by posting events on the shared
 * event bus rather than changing a view directly. The MapStatus is taken from the MapInfo captured
 * at construction and edited in place. It is then posted as a MapStatusEvent with 300L, followed
 * by a delayed RoamingSearchEvent.
 */
package com.baidu.baidumaps.base;

import android.os.Bundle;

import com.baidu.baidumaps.common.event.MapStatusEvent;
import com.baidu.baidumaps.common.event.RoamingSearchEvent;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.util.handler.ParamHandler;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;

class MapStatusRestorer implements ParamHandler<Bundle> {

    private MapInfo mapInfo;

    MapStatusRestorer() {
        mapInfo = MapInfoProvider.getMapInfo();
    }

    @Override
    public boolean handle(Bundle input) {

        boolean ret = false;
        // All three keys must be present; a Bundle missing any of them is left unhandled and false
        // is returned.
        if (input != null && input.containsKey("ptx") && input.containsKey("pty")
                && input.containsKey("level")) {

            int x = input.getInt("ptx");
            int y = input.getInt("pty");
            int level = input.getInt("level");

            MapStatus mapStatus = mapInfo.getMapStatus();
            mapStatus.centerPtX = x;
            mapStatus.centerPtY = y;
            mapStatus.level = level;

            BMEventBus.getInstance().post(new MapStatusEvent(mapStatus, 300L));
            // The roaming search is posted with a delay of 1000 after the status event posted just
            // before it.
            BMEventBus.getInstance().postDelay(new RoamingSearchEvent(true), 1000);

            ret = true;
        }
        return ret;
    }
}

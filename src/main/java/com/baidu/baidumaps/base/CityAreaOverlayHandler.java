/*
 * Shows map boundary data carried in a Bundle through the city area overlay already held by the
 * shared map view.
 */
package com.baidu.baidumaps.base;

import android.os.Bundle;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.util.handler.ParamHandler;
import com.baidu.platform.comapi.map.CityAreaOverlay;

/**
 * 地图边界覆盖物handler
 * 业务：从参数中取出区域数据并展示城市区域覆盖物
 */
class CityAreaOverlayHandler  implements ParamHandler<Bundle> {

    CityAreaOverlayHandler() {
    }

    /**
     * The method returns true only when the key is present and the map view holds a
     * CityAreaOverlay. Otherwise nothing changes and it returns false.
     */
    @Override
    public boolean handle(Bundle input) {
        boolean ret = false;
        if (input != null && input.containsKey("data_cache_key")) {

            CityAreaOverlay cityAreaOverlay =
                    (CityAreaOverlay) MapViewFactory.getInstance().getMapView().getOverlay(CityAreaOverlay.class);

            if (cityAreaOverlay != null) {
                String gson = input.getString("data_cache_key");

                // The data goes in first, then the overlay is made visible and redrawn.
                cityAreaOverlay.setData(gson);
                cityAreaOverlay.SetOverlayShow(true);
                cityAreaOverlay.UpdateOverlay();
                ret = true;
            }
        }
        return ret;
    }
}

/*
 * Copies a display switch from a dynamic-info byte array into the global config, and only the
 * first call does so. hideDynamicOverlay does not hide anything itself: it looks up the dynamic
 * POI overlay and posts a hide event for it on the app event bus.
 */
package com.baidu.baidumaps.poi.overlay;

import com.baidu.mapframework.common.beans.HideOverlayEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.util.BMEventBus;

public class PoiDynamicHelper {

    /**
     * Set after the first applyRecommendSwitch call and never cleared here, so later byte arrays
     * have no effect.
     */
    private static Boolean switchInitialized = false;


    /**
     * 应用推荐开关状态，仅在第一次调用时生效
     */
    public static void applyRecommendSwitch(byte[] dynInfo) {
        if (!switchInitialized) {
            int isShowSwitch = 0;
            // The switch is the byte at index 4. Arrays of length 4 or less leave it 0, which
            // means hidden, and any nonzero byte, negative ones included, means shown.
            if (dynInfo.length > 4) {
                isShowSwitch = dynInfo[4];
            }
            boolean isShow;
            if (isShowSwitch == 0) {
                isShow = false;
            } else {
                isShow = true;
            }
            GlobalConfig.getInstance().setRecommandSwitchShow(isShow);
            switchInitialized = true;
        }
    }

    public static void hideDynamicOverlay() {
        // The lookup result goes into the event as it is, with no null check here.
        PoiDynamicMapOverlay dynamicOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance()
                .getMapView().getOverlay(PoiDynamicMapOverlay.class);
        HideOverlayEvent hideOverlayEvent = new HideOverlayEvent(dynamicOverlay);
        BMEventBus.getInstance().post(hideOverlayEvent);
    }

}

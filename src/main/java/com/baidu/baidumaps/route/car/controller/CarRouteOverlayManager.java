/*
 * Lazily created singleton that forwards to RouteOverlayHelper: clearOverlays removes the
 * nearby-search overlay and hides its popup, and release resets that overlay.
 */
package com.baidu.baidumaps.route.car.controller;

import com.baidu.baidumaps.route.helper.RouteOverlayHelper;

/** The overlays of the car route on the map. */
public class CarRouteOverlayManager {
    private static CarRouteOverlayManager sInstance;

    public static synchronized CarRouteOverlayManager getInstance() {
        // Created on the first call under the class lock, so concurrent first calls share one
        // instance.
        if (sInstance == null) {
            sInstance = new CarRouteOverlayManager();
        }
        return sInstance;
    }

    public void clearOverlays() {
        RouteOverlayHelper.getInstance().clearNearbyOverlay();
        RouteOverlayHelper.getInstance().hideNearbySearchPopup();
    }

    public void release() {
        RouteOverlayHelper.getInstance().resetNearbyOverlay();
    }
}

package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.basestruct.MapStatus2;
import com.baidu.nplatform.comapi.map.MapAnimation;

/**
 * Moves the navigation map for the guidance screens, through the navigation map's controller.
 */
public class RouteGuideMapController {
    private static final RouteGuideMapController INSTANCE = new RouteGuideMapController();

    public static RouteGuideMapController getInstance() {
        return INSTANCE;
    }

    private RouteGuideMapController() {
    }

    /**
     * A copy of the map's status (may be null when there is none).
     */
    public MapStatus2 getMapStatus() {
        return BNMapController.getInstance().getMapStatus();
    }

    /**
     * Stops a running animation: the map keeps the status it shows now.
     */
    public void stopAnimation() {
        MapStatus2 current = getMapStatus();
        if (current != null) {
            BNMapController.getInstance().setMapStatus(current, MapAnimation.AnimationType.eAnimationNone);
        }
    }

    /**
     * Moves the map to the status with the animation; a negative level keeps the current one.
     */
    public void animateTo(MapStatus2 status, MapAnimation.AnimationType animation, int durationMs) {
        BNMapController.getInstance().setMapStatus(status, animation, durationMs);
    }
}

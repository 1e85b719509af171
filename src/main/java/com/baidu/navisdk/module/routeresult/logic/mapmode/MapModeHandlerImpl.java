/*
 * Implements the route result page's map-state interface by forwarding each interface method to
 * the NavMapModeManager singleton, so this object holds no state and any cached mode lives in that
 * shared manager.
 */
package com.baidu.navisdk.module.routeresult.logic.mapmode;

import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.comapi.mapcontrol.NavMapModeManager;

public class MapModeHandlerImpl implements MapModeHandler {

    private static final String TAG = MapModeHandlerImpl.class.getSimpleName();

    public void placeholder() {

    }

    @Override
    public void cacheMode() {
        NavMapModeManager.getInstance().cacheMapMode();
    }

    @Override
    public void setPreRoutePlanStatus(boolean b) {
        NavMapModeManager.getInstance().setPreRoutePlanStatus(b);
    }

    @Override
    public void changeMode(boolean force, BNMapObserver mapObserver) {
        // The force flag and observer are passed through unchanged; how the switch is done is
        // decided by the manager.
        NavMapModeManager.getInstance().changeMode(force, mapObserver);
    }

    /**
     * 更改地图显示scene
     */
    public void setMapScene(int mapScene) {
        // Not declared by the interface, so callers holding only the interface type cannot reach
        // it.
        NavMapModeManager.getInstance().setMapScene(mapScene);
    }

    @Override
    public void justChangeThemeScene() {
        NavMapModeManager.getInstance().justChangeThemeScene();
    }

    @Override
    public void setMapObserver(BNMapObserver bnMapObserver) {
        // Goes to the manager's changeMapObserver, not a setter of the same name.
        NavMapModeManager.getInstance().changeMapObserver(bnMapObserver);
    }

    @Override
    public void restoreMapMode() {
        NavMapModeManager.getInstance().restoreMapMode();
    }

    @Override
    public void reset() {
        NavMapModeManager.getInstance().reset();
    }
}

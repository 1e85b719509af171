/*
 * Gives map-mode caching, theme, scene and observer calls one shared, lazily created instance;
 * each of these methods returns without changing any state.
 */
package com.baidu.navisdk.comapi.mapcontrol;

public class NavMapModeManager {
    public void cacheMapMode() {
    }

    public void changeMapObserver(BNMapObserver observer) {
    }

    public void changeMode(boolean arg0, BNMapObserver arg1) {
    }

    private static NavMapModeManager sInstance;

    /**
     * The class-level lock makes the first creation happen once across threads.
     */
    public static synchronized NavMapModeManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavMapModeManager();
        }
        return sInstance;
    }

    public void justChangeThemeScene() {
    }

    public void reset() {
    }

    public void restoreMapMode() {
    }

    public void setMapScene(int scene) {
    }

    public void setPreRoutePlanStatus(boolean arg0) {
    }
}

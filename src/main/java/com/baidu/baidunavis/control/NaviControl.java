package com.baidu.baidunavis.control;

import com.baidu.baidunavis.engine.NaviEngine;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

import java.util.ArrayList;

/**
 * Map control of the navigation side: the visible bound of the map under the pages, its mode and
 * scene, the traffic layer, cruise, and the observers of the navigation map.
 */
public class NaviControl {
    private static final String TAG = "NaviControl";
    /** Layer id of the traffic layer in the navigation map. */
    private static final int LAYER_TRAFFIC = 10;
    /** Navi mode 3 is cruise. */
    public static final int NAVI_MODE_CRUISE = 3;

    private static NaviControl sInstance;

    private final ArrayList<BNMapObserver> observers = new ArrayList<BNMapObserver>();
    private int naviMode;
    private int naviMapMode;
    private int mapScene;
    private boolean inCruise;
    private boolean naviFinished;
    private final int[] bound = new int[4];

    public static synchronized NaviControl getInstance() {
        if (sInstance == null) {
            sInstance = new NaviControl();
        }
        return sInstance;
    }

    /** Bound of the map that stays visible, in screen pixels. */
    public void setMapBound(int top, int bottom, int left, int right) {
        bound[0] = left;
        bound[1] = top;
        bound[2] = right;
        bound[3] = bottom;
        BNMapController.getInstance().setMapShowScreenRect(left, top, right, bottom);
    }

    /** Same with the screen it is measured on: in landscape the card sits at the left. */
    public void setMapBound(int top, int bottom, int left, int right, Object screenInfo, boolean isLand) {
        NavLogger.log(TAG, "setMapBound land=" + isLand + " screen=" + screenInfo);
        setMapBound(top, bottom, left, right);
    }

    public int[] getMapBound() {
        return bound.clone();
    }

    public boolean isTrafficOn() {
        return MapViewConfig.getInstance().isTraffic();
    }

    /** Shows or hides the traffic layer of the navigation map as the map setting says. */
    public void updateTrafficState() {
        BNMapController.getInstance().showLayer(LAYER_TRAFFIC, isTrafficOn());
    }

    public synchronized void addMapObserver(BNMapObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeMapObserver(BNMapObserver observer) {
        observers.remove(observer);
    }

    public synchronized ArrayList<BNMapObserver> getMapObservers() {
        return new ArrayList<BNMapObserver>(observers);
    }

    public void resetMapMode() {
        naviMapMode = 0;
        mapScene = 0;
    }

    public void setMapScene(int scene) {
        mapScene = scene;
    }

    public int getMapScene() {
        return mapScene;
    }

    public void setNaviMapMode(int mode) {
        naviMapMode = mode;
    }

    public int getNaviMapMode() {
        return naviMapMode;
    }

    /** Overlay set 0 is that of the route result: the result layer is shown, others dropped. */
    public void handleMapOverlays(int type) {
        BNMapController.getInstance().showCarResultLayer(type == 0);
    }

    public void setNaviMode(int mode) {
        naviMode = mode;
    }

    public int getNaviMode() {
        return naviMode;
    }

    public void enterCruise() {
        inCruise = true;
        NaviEngine.getInstance().setCruiserMode(true);
    }

    public void exitCruise() {
        inCruise = false;
        naviMode = 0;
        NaviEngine.getInstance().setCruiserMode(false);
    }

    public boolean isInCruise() {
        return inCruise;
    }

    /** Navigation has ended (arrival or exit), before the result page. */
    public void onNaviEnd() {
        naviFinished = true;
        naviMode = 0;
    }

    /** The result page has been left. */
    public void onNaviFinished() {
        naviFinished = false;
        resetMapMode();
    }

    public boolean isNaviFinished() {
        return naviFinished;
    }
}

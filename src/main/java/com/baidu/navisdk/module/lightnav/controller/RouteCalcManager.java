/*
 * Process-wide singleton that tracks route switching and refreshing around BNRouteGuider calls and
 * relays messages to one listener. calcSwitchRoute and switchAlternativeRoute start the work and
 * raise the matching flag. In this class only their setters lower those flags.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.os.Message;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;

public class RouteCalcManager {
    private static volatile RouteCalcManager instance;
    private volatile boolean switched;
    private volatile boolean switching;
    private volatile boolean refreshing;
    private RouteMessageListener listener = null;
    private int calcId;

    private RouteCalcManager() {
        switched = false;
        switching = false;
        refreshing = false;
    }

    public static RouteCalcManager getInstance() {
        if (instance == null) {
            synchronized (RouteCalcManager.class) {
                if (instance == null) {
                    instance = new RouteCalcManager();
                }
            }
        }
        return instance;
    }

    public boolean isSwitched() {
        return switched;
    }

    public void setSwitched(boolean b) {
        switched = b;
    }

    public boolean isSwitching() {
        return switching;
    }

    public void setSwitching(boolean b) {
        switching = b;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean b) {
        refreshing = b;
    }

    public void setListener(RouteMessageListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is set. setListener replaces any earlier listener.
     */
    public void dispatchMessage(Message msg) {
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    public void calcSwitchRoute(int strategy) {
        // The returned id is kept for cancelCalc. switching is set whatever id comes back.
        calcId = BNRouteGuider.getInstance().naviSwitchingCalcRoute(strategy);
        setSwitching(true);
    }

    public void cancelCalc() {
        // Only positive ids are cancelled, so a call before any calculation, while calcId is still
        // 0, does nothing. The id is not cleared afterwards.
        if (calcId > 0) {
            BNRouteGuider.getInstance().cancelCalcRoute(calcId);
        }
    }

    public boolean isOnlineRoute() {
        return BNRouteGuider.getInstance().isCurDriveRouteOnline();
    }

    public boolean switchAlternativeRoute(int alterPathId) {
        if (BNRouteGuider.getInstance().switch2AlternativeRoute(alterPathId)) {
            // refreshing is raised only when the guider accepts the switch.
            setRefreshing(true);
            return true;
        }
        return false;
    }

    public void reset() {
        // The next getInstance builds a new manager with all flags false. Anyone still holding
        // this object keeps its switching and refreshing values.
        instance = null;
        switched = false;
    }

    public interface RouteMessageListener {
        void onMessage(Message message);
    }
}

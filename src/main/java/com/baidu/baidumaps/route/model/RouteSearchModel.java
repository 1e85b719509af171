/*
 * Lazily created singleton that keeps the pass route state shown over the car result: whether one
 * exists, its type and its tips. All of these sit behind synchronized accessors. The car routes
 * are not stored here; they are read from RouteHelper on each call.
 */
package com.baidu.baidumaps.route.model;

import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.entity.pb.Cars;

/** The car route result of the result page and the pass route shown over it. */
public class RouteSearchModel {
    private static RouteSearchModel sInstance;

    /** The result is shown again when the page comes back. */
    public boolean restoreOnHide = true;
    private boolean hasPassRoute;
    private int passType;
    private String passTips = "";

    public static synchronized RouteSearchModel getInstance() {
        if (sInstance == null) {
            sInstance = new RouteSearchModel();
        }
        return sInstance;
    }

    /**
     * Not cached: each call reads RouteHelper, so it reflects whatever result RouteHelper holds at
     * that moment.
     */
    public Cars getCarRouteResult() {
        return RouteHelper.getCars();
    }

    /**
     * Resets the three pass fields to their initial values; restoreOnHide is left as it is.
     */
    public synchronized void clearResult() {
        hasPassRoute = false;
        passType = 0;
        passTips = "";
    }

    public synchronized void setHasPassRoute(boolean has) {
        hasPassRoute = has;
    }

    public synchronized boolean hasPassRoute() {
        return hasPassRoute;
    }

    public synchronized void setPassType(int type) {
        passType = type;
    }

    public synchronized int getPassType() {
        return passType;
    }

    /**
     * Null becomes the empty string, so getPassTips never returns null.
     */
    public synchronized void setPassTips(String tips) {
        passTips = tips == null ? "" : tips;
    }

    public synchronized String getPassTips() {
        return passTips;
    }
}

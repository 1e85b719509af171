package com.baidu.navisdk.comapi.routeplan;

import java.util.ArrayList;
import android.os.Bundle;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.module.routeresult.logic.calcroute.listener.PersistentRoutePlanListener;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanListener;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanSession;
import com.baidu.navisdk.comapi.routeplan.core.RouteRequestV2;

public class BNRoutePlaner {
    public Object calcEntry;

    public static Object forceOffline;

    public static boolean isOffline;

    public static boolean isOnlineMode;

    public static Object offlineSelected;

    public Object preferenceSource;

    public static Object routeNode;

    public void addRoutePlanListener(RoutePlanListener arg0) {
    }

    public void addRouteResultHandler(PersistentRoutePlanListener arg0) {
    }

    public boolean calcRoute(RouteRequestV2 arg0) {
        return false;
    }

    public int calcStartNodeShift(LocationData arg0, boolean arg1) {
        return 0;
    }

    public boolean canSwitchToOffline() {
        return false;
    }

    public void finishPreloadRoute(Bundle arg0) {
    }

    public int getCalcPreference() {
        return 0;
    }

    public int getCalcRouteType() {
        return 0;
    }

    public byte[] getCarsData(int arg0) {
        return null;
    }

    public boolean getEntry() {
        return false;
    }

    public String getEntryType() {
        return null;
    }

    private static BNRoutePlaner sInstance;

    public static synchronized BNRoutePlaner getInstance() {
        if (sInstance == null) {
            sInstance = new BNRoutePlaner();
        }
        return sInstance;
    }

    public boolean getInternationalState() {
        return false;
    }

    public byte[] getRouteBytes(int arg0) {
        return null;
    }

    public Object getRouteNodes() {
        return null;
    }

    public RoutePlanModel getRoutePlanModel() {
        return null;
    }

    public Object getRoutePlanParams() {
        return null;
    }

    public byte[] getRoutePlanPbData() {
        return null;
    }

    public RoutePlanSession getRoutePlanSession() {
        return null;
    }

    public boolean isCalcRouteRunning() {
        return false;
    }

    public boolean isCalculating() {
        return false;
    }

    public boolean isFutureTravel() {
        return false;
    }

    public boolean isFutureTrip() {
        return false;
    }

    public boolean isFutureTripCalc() {
        return false;
    }

    public boolean isGPSMode() {
        return false;
    }

    public boolean isLongDistanceDisabled() {
        return false;
    }

    public boolean isLongDistanceRoute() {
        return false;
    }

    public boolean isNetRouteFailed() {
        return false;
    }

    public boolean isOfflineCalcMode() {
        return false;
    }

    public boolean isOfflineRoute() {
        return false;
    }

    public boolean isUnusable() {
        return false;
    }

    public boolean isXdWakeUpForbidden() {
        return false;
    }

    public void manualPlaySound() {
    }

    public void notifyMessage(Object arg0, int arg1, int arg2) {
    }

    public void onRouteBarShown() {
    }

    public void onRouteTabUpdated() {
    }

    public void preloadRoute(Object arg0, int arg1, int arg2) {
    }

    public boolean preloadRoute(RoutePlanNode arg0, ArrayList<RoutePlanNode> arg1, int arg2, Bundle arg3) {
        return false;
    }

    public void recordRoutePlanResult() {
    }

    public void removeRouteResultHandler(PersistentRoutePlanListener arg0) {
    }

    public boolean selectRoute(int arg0) {
        return false;
    }

    public boolean selectRoute(boolean arg0, String arg1) {
        return false;
    }

    public void setEntryType(int arg0) {
    }

    public void setExtSrc(String arg0) {
    }

    public void setSelectRouteIndex(int arg0) {
    }

    public void setSensorAngle(int arg0, double arg1) {
    }

    public void setSourceApp(String arg0) {
    }

    public boolean startDrivingCar() {
        return false;
    }

    public boolean stopDrivingCar() {
        return false;
    }
}

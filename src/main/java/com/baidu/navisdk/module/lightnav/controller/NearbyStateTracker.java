package com.baidu.navisdk.module.lightnav.controller;

/**
 * State of the light-nav nearby search (0 none, 1 POI layer shown, 2 search running), and the
 * outcome of the last via-point operation (0 add, 1 remove).
 */
public final class NearbyStateTracker {

    private static int nearbyState;
    private static int lastOperateType = -1;
    private static boolean lastOperateSuccess;
    private static int lastIndex;
    private static Object lastData;

    private NearbyStateTracker() {
    }

    public static synchronized void updateState(int state, boolean success, int index, Object data) {
        nearbyState = state;
        lastIndex = index;
        lastData = data;
    }

    public static synchronized void notifyOperateResult(int operateType, boolean success, int index, Object data) {
        lastOperateType = operateType;
        lastOperateSuccess = success;
        lastIndex = index;
        lastData = data;
        // An operation on the via points ends the search.
        nearbyState = 0;
    }

    public static synchronized int getNearbyState() {
        return nearbyState;
    }

    public static synchronized int getLastOperateType() {
        return lastOperateType;
    }

    public static synchronized boolean isLastOperateSuccess() {
        return lastOperateSuccess;
    }
}

/*
 * Stand-in for the location SDK's service internals: the indoor/dead-reckoning native engine. It is not loaded on this build (isLoaded/loaded false); calls do nothing and the filter gives no result.
 */
package com.baidu.location.indoor.mapversion;

public class IndoorJni {

    public static boolean isLoaded = false;
    public static boolean loaded = false;

    public static void initVdrPf() {
    }

    public static void resetVdrPf() {
    }

    public static void startVdr() {
    }

    public static void stopVdr() {
    }

    public static void setVdrRoadData(String roads, long time) {
    }

    public static void setVdrOrientation(double orientation, double heading, long time) {
    }

    public static double[] getVdrPfRes(long time) {
        return null;
    }

    public static void setVdrParams(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, int mode) {
    }

    public static void setVdrGps(double lng, double lat, float accuracy, float bearing, float speed, double altitude, long time) {
    }

    public static void vdrPhs(int type, float x, float y, float z, long time, long timestamp) {
    }

    public static float[] vdrPgo() {
        return null;
    }
}

/*
 * Stand-in for the location SDK's service internals: the loader of network road data along the route. The road servers cannot be had: start2 reports at once that nothing was loaded.
 */
package com.baidu.location.indoor.mapversion.vdr;

import java.security.MessageDigest;
import java.util.ArrayList;

public class RoadDataLoader {

    public interface StatusListener {
        void onStatus(boolean loaded, String status);
    }

    private static final RoadDataLoader INSTANCE = new RoadDataLoader();

    public static RoadDataLoader getInstance() {
        return INSTANCE;
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public void start2(ArrayList<String> navipoints, StatusListener listener) {
        if (listener != null) {
            listener.onStatus(false, "no road data");
        }
    }

    public void stop() {
    }

    public void updateLocation(double lat, double lng) {
    }
}

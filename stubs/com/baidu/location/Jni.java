/*
 * Stand-in for the location SDK's service internals: its native tools. Coordinate conversion is plain arithmetic (WGS-84 to GCJ-02, GCJ-02 to BD-09); the request encoders, which only the SDK's servers read, pass the text through URL-safe Base64.
 */
package com.baidu.location;

import android.util.Base64;

import java.nio.charset.Charset;

public class Jni {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * type "gps2gcj": WGS-84 to GCJ-02; "bd09" (or "bd09ll"): GCJ-02 to BD-09. Others return the
     * point unchanged. Result: {longitude, latitude}.
     */
    public static double[] coorEncrypt(double lng, double lat, String type) {
        if ("gps2gcj".equals(type)) {
            return wgsToGcj(lng, lat);
        }
        if ("bd09".equals(type) || "bd09ll".equals(type)) {
            double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
            double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
            return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
        }
        return new double[]{lng, lat};
    }

    private static double[] wgsToGcj(double lng, double lat) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lng, lat};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private static String pass(String text) {
        if (text == null) {
            return null;
        }
        // Unlike the SDK's native encoders, nothing here is encrypted: null returns null, and
        // other text becomes its UTF-8 bytes in URL-safe Base64 without line breaks.
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encode(String text) {
        return pass(text);
    }

    public static String en1(String text) {
        return pass(text);
    }

    public static String encodeOfflineLocationUpdateRequest(String text) {
        return pass(text);
    }
}

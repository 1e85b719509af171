/*
 * Turns app state changes, locations and buffered motion samples into JSON strings and hands each
 * one to AimeManager.setCollectInfo. register stores the location source and starts
 * SensorCollector, and isRegistered reports whether that has happened. The accelerometer and
 * orientation buffers are shared static state guarded by the class lock. add appends to them, and
 * flush swaps them out for empty arrays and then builds the message outside the lock. flush reads
 * the location through the static LocationHelper.getLocation, so locationSource serves only as the
 * registered flag.
 */
package com.baidu.mapframework.mertialcenter;

import com.baidu.mapframework.mertialcenter.sensor.SensorCollector;
import com.baidu.platform.comapi.aime.AimeManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands what the material centre collects (app state, location, motion samples) to the aime
 * store as collect-info JSON. Motion samples are kept until the next flush, which sends them with
 * the location; at most MAX_SAMPLES of each kind are kept.
 */
public final class SensorReporter {

    public enum AppState {
        FOREGOUND, BACKGROUND, EXIT
    }

    private static final int MAX_SAMPLES = 100;

    private static LocationHelper locationSource;
    private static JSONArray accelerometer = new JSONArray();
    private static JSONArray orientation = new JSONArray();

    private SensorReporter() {
    }

    /** Starts collecting; flushes read the location from source. */
    public static synchronized void register(LocationHelper source) {
        locationSource = source;
        SensorCollector.getInstance().start();
    }

    public static synchronized boolean isRegistered() {
        return locationSource != null;
    }

    public static void report(AppState state, JSONObject location) {
        JSONObject info = new JSONObject();
        try {
            info.put("type", "app_state");
            info.put("state", state.name());
            // When location is null, org.json's put removes the key, so the message has no
            // location field at all.
            info.put("location", location);
            info.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        AimeManager.getInstance().setCollectInfo(info.toString());
    }

    public static void reportLocation(JSONObject location) {
        if (location == null) {
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("type", "location");
            info.put("location", location);
            info.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        AimeManager.getInstance().setCollectInfo(info.toString());
    }

    public static void reportAccelerometer(float x, float y, float z) {
        add(true, x, y, z);
    }

    public static void reportOrientation(float x, float y, float z) {
        add(false, x, y, z);
    }

    private static synchronized void add(boolean accel, float x, float y, float z) {
        JSONArray samples = accel ? accelerometer : orientation;
        // The cap drops new samples rather than old ones. Once 100 of a kind are held, every later
        // sample of that kind is ignored until flush swaps in an empty array.
        if (samples.length() >= MAX_SAMPLES) {
            return;
        }
        JSONArray sample = new JSONArray();
        try {
            // Each sample is a four-element array [x, y, z, millis]. A NaN or infinite float makes
            // put throw, and that one sample is skipped.
            sample.put(x).put(y).put(z).put(System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        samples.put(sample);
    }

    /** Sends the samples kept so far with the current location, then drops them. */
    public static void flush() {
        JSONArray accel;
        JSONArray orient;
        // The swap happens under the same lock as add, so samples arriving while the JSON is built
        // go into the fresh arrays and are neither lost nor sent twice.
        synchronized (SensorReporter.class) {
            // Before register has been called, the buffers are left untouched and keep filling up
            // to the cap.
            if (locationSource == null || (accelerometer.length() == 0 && orientation.length() == 0)) {
                return;
            }
            accel = accelerometer;
            orient = orientation;
            accelerometer = new JSONArray();
            orientation = new JSONArray();
        }
        JSONObject info = new JSONObject();
        try {
            info.put("type", "sensor");
            // A null location removes the key, so the samples are sent without a location.
            info.put("location", LocationHelper.getLocation());
            info.put("accelerometer", accel);
            info.put("orientation", orient);
        } catch (JSONException e) {
            return;
        }
        AimeManager.getInstance().setCollectInfo(info.toString());
    }
}

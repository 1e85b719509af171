/*
 * Keeps one parking-position record, loaded from the park_position preferences on first use and
 * written back on each change. handleParkUrl turns a parking page URL's query into a model.
 * alLeft=1 clears the record and asks MyMapOverlayManager to refresh with type 7; otherwise the
 * parameters are parsed and stored only if every required one is present and well formed.
 * ParkPositionModel converts the record to and from JSON and checks its times against the device
 * clock in seconds.
 */
package com.baidu.baidumaps.favlayer;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.platform.comapi.map.config.Preferences;

import org.json.JSONObject;

public class ParkPositionManager {

    private static final String PREF_NAME = "park_position";
    private static final String KEY_CONTENT = "park_content";

    public static String PARK_URL = "https://parking.example/static/smart-parking/index.html#/?from=locmap";
    private ParkPositionModel parkModel;

    private Preferences preferences;

    private static class InstanceHolder {
        static final ParkPositionManager INSTANCE = new ParkPositionManager();
    }

    private ParkPositionManager() {
        preferences = Preferences.build(BaiduMapApplication.getInstance(), PREF_NAME);
        JSONObject jsonObject = preferences.getJSON(KEY_CONTENT);
        // fromJson returns null when nothing was stored, so getModel may return null.
        parkModel = ParkPositionModel.fromJson(jsonObject);
    }

    public static ParkPositionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ParkPositionModel getModel() {
        return parkModel;
    }

    /**
     * Synchronized so the in-memory and stored copies change together. A null model removes the
     * stored key instead of writing an empty record.
     */
    public synchronized void setModel(ParkPositionModel model) {
        parkModel = model;
        if (model == null) {
            preferences.removeKey(KEY_CONTENT);
        } else {
            preferences.putJSON(KEY_CONTENT, model.toJson());
        }
    }

    /**
     * Any early return or parse error leaves the current model untouched. Only the clearing path
     * triggers an overlay refresh.
     */
    public void handleParkUrl(String url) {
        Uri uri = Uri.parse(url);
        try {
            String alLeft = uri.getQueryParameter("alLeft");
            if ("1".equals(alLeft)) {
                setModel(null);
                MyMapOverlayManager.getInstance().refreshByType(7);
            } else {
                ParkPositionModel tmpParkPositionModel = new ParkPositionModel();
                String name = uri.getQueryParameter("name");
                tmpParkPositionModel.name = name;

                String uid = uri.getQueryParameter("uid");
                tmpParkPositionModel.uid = uid;

                String startTime = uri.getQueryParameter("showTime");
                if (TextUtils.isEmpty(startTime)) {
                    return;
                }
                // showTime and currentTime must be whole numbers; a NumberFormatException falls
                // through to the catch below.
                tmpParkPositionModel.startTime = Long.parseLong(startTime);

                String currentTime = uri.getQueryParameter("currentTime");
                if (TextUtils.isEmpty(currentTime)) {
                    return;
                }
                tmpParkPositionModel.currentTime = Long.parseLong(currentTime);

                String loc = uri.getQueryParameter("loc");
                // Four characters is the shortest form that can hold two numbers, a comma and two
                // wrapping characters.
                if (TextUtils.isEmpty(loc) || loc.length() < 4) {
                    return;
                }

                // The first and last characters are dropped and the rest is split on commas. For
                // example, "(116.4,39.9)" gives x 116.4 and y 39.9; any count other than two parts
                // is ignored.
                String[] points = loc.substring(1, loc.length()-1).split(",");
                if (points != null && points.length == 2) {
                    tmpParkPositionModel.x = Double.parseDouble(points[0]);
                    tmpParkPositionModel.y = Double.parseDouble(points[1]);
                    setModel(tmpParkPositionModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ParkPositionModel {
        public String name;
        public String uid;
        public double x;
        public double y;
        public long startTime;
        public long currentTime;

        public JSONObject toJson() {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("name", name);
                jsonObject.put("uid", uid);
                jsonObject.put("x", x);
                jsonObject.put("y", y);
                jsonObject.put("startTime", startTime);
                jsonObject.put("currentTime", currentTime);
            } catch (Exception e) {
                jsonObject = null;
            }
            return jsonObject;
        }

        /**
         * Missing fields fall back to the org.json defaults: empty strings, NaN coordinates and
         * zero times.
         */
        public static ParkPositionModel fromJson(JSONObject jsonObject) {
            ParkPositionModel model = null;
            if (jsonObject == null) {
                return model;
            } else {
                model = new ParkPositionModel();
                model.name = jsonObject.optString("name");
                model.uid = jsonObject.optString("uid");
                model.x = jsonObject.optDouble("x");
                model.y = jsonObject.optDouble("y");
                model.startTime = jsonObject.optLong("startTime");
                model.currentTime = jsonObject.optLong("currentTime");
            }
            return model;
        }

        public boolean isStarted() {
            // Times are compared in epoch seconds, so startTime must be stored in seconds too.
            long currentTime = System.currentTimeMillis()/1000;
            return currentTime >= startTime;
        }

        public boolean isExpired() {
            long currentTime = System.currentTimeMillis()/1000;
            // The record expires 12 hours (43200 s) after currentTime. For currentTime 1000, it is
            // expired from 44201 onward.
            return currentTime > this.currentTime + 12*3600;
        }
    }
}

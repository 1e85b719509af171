/*
 * Builds a JSON snapshot of the location that LocationManager currently holds, or returns null
 * when there is no usable fix. The static getLocation reads LocationManager afresh on every call
 * and keeps no state of its own, so the singleton instance from getInstance is not needed to call
 * it.
 */
package com.baidu.mapframework.mertialcenter;

import com.baidu.mapframework.location.LocationManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current location as the material centre reports it: BD09 x/y, accuracy, speed, direction,
 * city code and time. Null before the first fix.
 */
public class LocationHelper {

    private static final class InstanceHolder {
        static final LocationHelper INSTANCE = new LocationHelper();
    }

    public static LocationHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static JSONObject getLocation() {
        LocationManager.LocData data = LocationManager.getInstance().getCurLocation(null);
        // A LocData whose longitude and latitude are both exactly 0 gets the same null result as a
        // missing LocData.
        if (data == null || (data.longitude == 0 && data.latitude == 0)) {
            return null;
        }
        JSONObject location = new JSONObject();
        try {
            location.put("x", data.longitude);
            location.put("y", data.latitude);
            location.put("accuracy", data.accuracy);
            location.put("speed", data.speed);
            location.put("direction", data.direction);
            location.put("city_code", data.cityCode);
            location.put("time", data.time);
        } catch (JSONException e) {
            return null;
        }
        return location;
    }
}

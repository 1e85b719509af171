/*
 * Holds one location fix as public fields and converts it for other code. copy() makes a
 * field-by-field duplicate. getGeoPoint() and toDataString() scale degrees by 1e5 into integers.
 * toCallbackData() and toDataString() share toJson(), which builds a JSON string with a one-item
 * "dataset" array. Both coordinates start at -1, which lets isValid() tell an unset fix from a
 * filled one.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次定位结果：经纬度（度）、速度（m/s）、方向、精度、高度、卫星数等。
 */
public class LocationData {

    /**
     * -1 marks a coordinate that was never set, so a fresh instance fails isValid() until both
     * longitude and latitude are assigned.
     */
    public double longitude = -1;
    public double latitude = -1;
    public float speed;
    public float direction;
    public float accuracy;
    public double altitude;
    public int satellitesNum;
    public int locType;
    public int type;
    public int indoorState;
    public int networkLocType;
    public long time;

    public LocationData copy() {
        LocationData data = new LocationData();
        data.longitude = longitude;
        data.latitude = latitude;
        data.speed = speed;
        data.direction = direction;
        data.accuracy = accuracy;
        data.altitude = altitude;
        data.satellitesNum = satellitesNum;
        data.locType = locType;
        data.type = type;
        data.indoorState = indoorState;
        data.networkLocType = networkLocType;
        data.time = time;
        return data;
    }

    /**
     * 经纬度按 1e5 取整后的坐标点（经度在前）
     */
    public GeoPoint getGeoPoint() {
        // The int cast truncates toward zero, so longitude 116.404567 becomes 11640456 and the
        // fraction 0.7 is dropped.
        return new GeoPoint((int) (longitude * 100000.0), (int) (latitude * 100000.0));
    }

    public boolean isValid() {
        // Rejects either coordinate still at the -1 default and the exact point (0, 0); a fix at
        // (0, 5) still counts as valid.
        return longitude != -1 && latitude != -1 && !(longitude == 0 && latitude == 0);
    }

    /**
     * 定位图层使用的 json 数据
     *
     * @param gpsLocated 是否为 GPS 定位，决定图层上的定位图标
     */
    public String toCallbackData(boolean gpsLocated) {
        return toJson(gpsLocated, longitude, latitude);
    }

    /**
     * 与 toCallbackData 相同的格式，坐标为 1e5 取整后的数值
     */
    public String toDataString(boolean gpsLocated) {
        return toJson(gpsLocated, (int) (longitude * 100000.0), (int) (latitude * 100000.0));
    }

    /**
     * x and y are written as given, so toCallbackData emits fractional degrees while toDataString
     * passes values already scaled by 1e5 and truncated; radius, direction and speed are copied
     * from accuracy, direction and speed.
     */
    private String toJson(boolean gpsLocated, double x, double y) {
        try {
            JSONObject item = new JSONObject();
            item.put("ptx", x);
            item.put("pty", y);
            item.put("radius", accuracy);
            item.put("direction", direction);
            item.put("speed", speed);
            // gpsLocated only chooses between these two icon names; every other key is the same
            // for both callers.
            item.put("iconarrownor", gpsLocated ? "NormalLocArrow" : "NormalLoc");
            JSONArray dataset = new JSONArray();
            dataset.put(item);
            JSONObject root = new JSONObject();
            root.put("dataset", dataset);
            return root.toString();
        } catch (JSONException e) {
            // Callers get null instead of an exception when JSONObject rejects a value, such as a
            // NaN or infinite accuracy, direction or speed.
            return null;
        }
    }

    @Override
    public String toString() {
        return "LocationData{lon=" + longitude + ", lat=" + latitude + ", speed=" + speed + ", direction=" + direction
                + ", accuracy=" + accuracy + ", satellites=" + satellitesNum + ", locType=" + locType + "}";
    }
}

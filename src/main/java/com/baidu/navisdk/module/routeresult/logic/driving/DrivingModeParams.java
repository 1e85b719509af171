/*
 * Holds the driving-mode switches and thresholds with built-in defaults, and overwrites them from
 * the JSON object returned by BdussHelper.getDrivingModeConfig. Boolean flags are stored as
 * integers in the JSON, and only 1 counts as true. The two times are in seconds, which
 * DrivingController multiplies by 1000 for its timers. The city list holds city codes as strings,
 * and an empty list allows every city.
 */
package com.baidu.navisdk.module.routeresult.logic.driving;

import com.baidu.navisdk.framework.BdussHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线雷达参数
 */
public class DrivingModeParams {

    /**
     * Keys read from the config object; KEY_DRIVING_MODE is not read in this class.
     */
    private static final String KEY_DRIVING_MODE = "drivingMode";
    private static final String KEY_ENABLE = "enable";
    private static final String KEY_DISTANCE = "distance";
    private static final String KEY_AUTO_DRIVING_MODE = "autoDrivingMode";
    private static final String KEY_FOREGROUND_TIME = "foregroundTime";
    private static final String KEY_IDLE_TIME = "idleTime";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_SUPPORT_CITY = "supportCity";
    private static final String KEY_DRIVING_MODE_BUTTON = "drivingModeButton";
    private static final String KEY_TAXI_BUTTON = "taxiButton";

    /* 是否能够进入路线雷达模式 */
    private boolean enabled = true;
    /* 是否能够自动进入路线雷达 */
    private boolean autoDriving = true;
    /* 拨打出租车按钮(默认为false) */
    private boolean taxiButton = false;
    /* 路线雷达按钮 */
    private boolean drivingModeButton = true;
    /* 自动进入路线雷达的距离阈值(默认：50) */
    private int distance = 50;
    /* 自动进入路线雷达的前台倒计时 (默认：60秒) */
    private int foregroundTime = 60;
    /* 自动进入路线雷达，进入无操作后的计时 (默认：10秒) */
    private int idleTime = 10;
    /* 自动进入路线雷达的速度限制（默认：10公里/小时） */
    private int speed = 10;
    /* 自动进入路线雷达的可支持城市列表 */
    private ArrayList<String> supportCities = new ArrayList<String>();

    /**
     * A null config leaves every default in place.
     */
    public void loadParams() {
        JSONObject drivingMode = BdussHelper.getDrivingModeConfig();
        if (null != drivingMode) {
            parseParams(drivingMode);
        }
    }

    /**
     * Returns null for null input, leaving fields untouched. A missing key keeps the field's
     * current value. For example, {"enable":1} keeps distance 50, foregroundTime 60, idleTime 10
     * and speed 10.
     */
    public DrivingModeParams parseParams(JSONObject drivingMode) {
        if (null != drivingMode) {
            // Any value other than 1 reads as false; for example, {"enable":2} disables the mode.
            enabled = drivingMode.optInt(KEY_ENABLE, enabled ? 1 : 0) == 1;
            distance = drivingMode.optInt(KEY_DISTANCE, distance);
            autoDriving = drivingMode.optInt(KEY_AUTO_DRIVING_MODE, autoDriving ? 1 : 0) == 1;
            taxiButton = drivingMode.optInt(KEY_TAXI_BUTTON, taxiButton ? 1 : 0) == 1;
            drivingModeButton = drivingMode.optInt(KEY_DRIVING_MODE_BUTTON, drivingModeButton ? 1 : 0) == 1;
            foregroundTime = drivingMode.optInt(KEY_FOREGROUND_TIME, foregroundTime);
            idleTime = drivingMode.optInt(KEY_IDLE_TIME, idleTime);
            speed = drivingMode.optInt(KEY_SPEED, speed);
            // Unlike the other fields, the city list is replaced on every parse, so a config
            // without supportCity clears it, and an empty list means all cities are allowed.
            supportCities = parseCityList(drivingMode);
        } else {
            return null;
        }
        return this;
    }

    /**
     * Each element is stored through toString, so the number 131 becomes "131". A JSONException
     * stops the copy and keeps the entries read before it.
     */
    private ArrayList<String> parseCityList(JSONObject drivingMode) {
        JSONArray jsArray = drivingMode.optJSONArray(KEY_SUPPORT_CITY);
        ArrayList<String> list = new ArrayList<String>();
        if (null != jsArray && jsArray.length() > 0) {
            for (int i = 0; i < jsArray.length(); i++) {
                try {
                    list.add(jsArray.get(i).toString());
                } catch (JSONException e) {
                    break;
                }
            }
        }
        return list;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAutoDriving() {
        return autoDriving;
    }

    public boolean isTaxiButton() {
        return taxiButton;
    }

    public boolean isDrivingModeButton() {
        return drivingModeButton;
    }

    public int getDistance() {
        return distance;
    }

    public int getForegroundTime() {
        return foregroundTime;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public int getSpeed() {
        return speed;
    }

    public ArrayList<String> getSupportCities() {
        return supportCities;
    }

    public String getSpeedHint() {
        // With the default speed of 10, the hint reads "车速超过10km/h，若无操作，将进入路线雷达".
        return "车速超过" + speed + "km/h，若无操作，将进入路线雷达";
    }

    @Override
    public String toString() {
        return "DrivingModeParams{" +
                "isEnable=" + enabled +
                ", autoDrivingMode=" + autoDriving +
                ", taxiButton=" + taxiButton +
                ", drivingModeButton=" + drivingModeButton +
                ", distance=" + distance +
                ", foregroundTime=" + foregroundTime +
                ", idelTime=" + idleTime +
                ", speed=" + speed +
                ", cityList=" + supportCities +
                '}';
    }
}

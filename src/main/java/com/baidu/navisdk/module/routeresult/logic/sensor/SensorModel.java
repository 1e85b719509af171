/*
 * Caches the last non-negative sensor angle with the time it was set, and forwards every angle to
 * the route planner. getAngle returns the cache only within 5000 ms of the last update and -1
 * otherwise. reset clears both values.
 */
package com.baidu.navisdk.module.routeresult.logic.sensor;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.common.NavLogUtils;

public class SensorModel {

    private static final String TAG = SensorModel.class.getSimpleName();

    /**
     * 上次陀螺仪更新时间
     */
    private long lastUpdateTime = -1;
    /**
     * 角度
     */
    private int mapAngle = -1;

    public void setAngle(int mSensorAngle) {
        // A negative angle does not change the cached angle or its time, but it is still forwarded
        // below.
        if (mSensorAngle >= 0) {
            lastUpdateTime = System.currentTimeMillis();
            mapAngle = mSensorAngle;
        }
        // Exceptions from the planner are caught and logged, so the cached angle stays set even if
        // forwarding fails.
        try {
            BNRoutePlaner.getInstance().setSensorAngle(mSensorAngle, 1.0);
        } catch (Exception e) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "setMapSensorAngle error = " + e.toString());
            }
        }
    }

    /**
     * 获取角度
     *
     * @return 角度
     */
    public float getAngle() {
        long curTime = System.currentTimeMillis();
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "mSensorChangeListener getmSensorAngle curTime " + curTime +
                    ", mLatestTimeSetSensor=" + lastUpdateTime + ", mMapSensorAngle=" + mapAngle);
        }
        float ret = -1;
        // 只有5秒内更新过的角度有效
        if ((curTime - lastUpdateTime) <= 5000) {
            ret = mapAngle;
        }

        return ret;
    }

    public void reset() {
        lastUpdateTime = -1;
        mapAngle = -1;
    }
}

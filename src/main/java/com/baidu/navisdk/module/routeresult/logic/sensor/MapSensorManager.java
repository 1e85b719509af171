/*
 * Implements MapSensor by forwarding the angle to a SensorModel that it creates when constructed.
 * Reads return the model's cached angle, or -1 when there is no model. The event listener passed
 * in is stored, and onStart and onStop do nothing.
 */
package com.baidu.navisdk.module.routeresult.logic.sensor;

import com.baidu.navisdk.common.NavLogUtils;

/**
 * SensorModel管理
 */
public class MapSensorManager implements MapSensor {

    public MapSensorManager() {
        if (sensorModel == null) {
            sensorModel = new SensorModel();
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public void setSensorEventListener(SensorEventListener2 listener) {
        sensorListener = listener;
    }

    private SensorEventListener2 sensorListener;

    private static final String TAG = MapSensorManager.class.getSimpleName();

    /**
     * Set in the constructor, so both null checks below always find a model unless it is cleared
     * elsewhere.
     */
    private SensorModel sensorModel;

    /**
     * Passes the angle to the model unchanged; the model decides whether to cache it.
     */
    @Override
    public void setAngle(int mSensorAngle) {
        if (sensorModel == null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "setMapSensorAngle --> mSensorModel is null!!!");
            }
            return;
        }
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "setMapSensorAngle --> mSensorAngle is " + mSensorAngle);
        }
        sensorModel.setAngle(mSensorAngle);
    }

    @Override
    public float getAngle() {
        // -1 is the result when there is no model or no recent angle.
        float mSensorAngle = -1;
        if (sensorModel == null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "setMapSensorAngle --> mSensorModel is null!!!");
            }
        } else {
            mSensorAngle = sensorModel.getAngle();
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "setMapSensorAngle --> mSensorAngle is " + mSensorAngle);
            }
        }
        return mSensorAngle;
    }
}

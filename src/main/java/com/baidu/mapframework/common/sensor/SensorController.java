/*
 * Keeps the shared heading current from rotation-vector events. start registers this single
 * instance as the listener, and stop unregisters it. Each event becomes a rotation matrix, then
 * orientation angles, and the azimuth in degrees from 0 to 360 is written to DirectionSensor. The
 * started flag makes repeated start or stop calls do nothing.
 */
package com.baidu.mapframework.common.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.mapframework.common.math.RotationMatrixUtil;
import com.baidu.platform.comapi.AppContext;

/**
 * Listens to the rotation-vector sensor while the app is in the foreground and keeps the heading
 * in DirectionSensor.
 */
public class SensorController implements SensorEventListener {

    private static final SensorController INSTANCE = new SensorController();

    /**
     * Reused for every event, so no arrays are allocated per reading.
     */
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    private boolean started;

    private SensorController() {
    }

    public static SensorController getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        SensorManager sm = sensorManager();
        Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            // started takes the registration result, so a missing service or sensor, or a failed
            // registration, leaves it false and a later start tries again.
            started = sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        SensorManager sm = sensorManager();
        if (sm != null) {
            sm.unregisterListener(this);
        }
    }

    private static SensorManager sensorManager() {
        Context context = AppContext.getCachedContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        RotationMatrixUtil.fromRotationVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        // getOrientation gives the azimuth in radians from -π to π; e.g. -π/2 becomes -90 degrees
        // and is stored as 270.
        float degrees = (float) Math.toDegrees(orientation[0]);
        DirectionSensor.getInstance().setDirection(degrees < 0 ? degrees + 360f : degrees);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

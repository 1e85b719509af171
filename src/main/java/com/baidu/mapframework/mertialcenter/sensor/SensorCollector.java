/*
 * Collects linear acceleration and device orientation on its own handler thread and passes
 * throttled readings to SensorReporter. start registers the sensors under a lock and falls back
 * from the rotation vector to the orientation sensor; stop unregisters everything and quits the
 * thread. onSensorChanged drops readings that arrive within 60 ms of the last forwarded reading of
 * the same kind. Rotation vectors become azimuth, pitch and roll in degrees, so both orientation
 * sources report in the same form.
 */
package com.baidu.mapframework.mertialcenter.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.mapframework.common.math.RotationMatrixUtil;
import com.baidu.mapframework.common.settings.store.SettingsStore;
import com.baidu.mapframework.mertialcenter.SensorReporter;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.DebugConfig;

public class SensorCollector implements SensorEventListener {

    /**
     * Minimum gap in ms between forwarded readings of one kind. Rotation-vector and orientation
     * readings share lastOrientTime.
     */
    private static final int MIN_INTERVAL_MS = 60;
    private static SensorCollector instance;

    private final Object lock = new Object();
    /**
     * Each flag turns true once its registration succeeded; rotationRegistered also covers the
     * orientation fallback.
     */
    private boolean accelRegistered = false;
    private boolean rotationRegistered = false;

    private long lastAccelTime = 0;
    private long lastOrientTime = 0;

    private SensorManager sensorManager;
    private HandlerThread handlerThread;
    private Handler handler;

    private SensorCollector() {
        sensorManager = (SensorManager) AppContext.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Creates the single instance on first call.
     */
    public static SensorCollector getInstance() {
        if (instance == null) {
            instance = new SensorCollector();
        }
        return instance;
    }

    public void start() {
        synchronized (lock) {
            // Collection is skipped entirely in debug mode or when the aimeSetSensorClose setting
            // is true.
            if (DebugConfig.getInstance().isDebugMode() ||
                    SettingsStore.getInstance().getBoolean("aimeSetSensorClose")) {
                return;
            }
            // With both kinds registered there is nothing to add; if only one is, start retries
            // registration for the missing one.
            if (rotationRegistered && accelRegistered) {
                return;
            }
            if (handlerThread == null) {
                handlerThread = new HandlerThread("Thread-AimeAccMgr");
                handlerThread.start();
            }
            // Each start that reaches here makes a new Handler on the thread's looper, and
            // registerSensors has events delivered to it.
            handler = new Handler(handlerThread.getLooper());
            registerSensors();
            // If neither kind registered, the thread is quit and dropped so no idle thread stays
            // alive.
            if (!rotationRegistered && !accelRegistered) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    private void registerSensors() {
        Sensor accelerateSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        final Sensor rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // registerListener returns false on failure, which leaves the flag false so a later start
        // can retry.
        if (accelerateSensor != null && !accelRegistered) {
            accelRegistered = sensorManager.registerListener(this, accelerateSensor, SensorManager.SENSOR_DELAY_UI, handler);
        }
        if (rotationSensor != null && !rotationRegistered) {
            rotationRegistered = sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI, handler);
        }
        // Fall back to the orientation sensor when no rotation vector sensor could be registered
        if (!rotationRegistered) {
            Sensor orientSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (orientSensor != null) {
                rotationRegistered = sensorManager.registerListener(this, orientSensor, SensorManager.SENSOR_DELAY_UI, handler);
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            // Calling stop when nothing is registered does nothing.
            if (!rotationRegistered && !accelRegistered) {
                return;
            }
            // unregisterListener(this) removes every sensor this object listens to, including the
            // orientation fallback.
            sensorManager.unregisterListener(this);
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
            handler = null;
            rotationRegistered = false;
            accelRegistered = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Throttling uses wall-clock time, measured from the last forwarded reading. Example:
        // acceleration events at t, t+40 and t+70 ms forward the first, drop the second (40 is not
        // over 60) and forward the third (70 is over 60).
        long currentTime = System.currentTimeMillis();
        if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
            if (currentTime - lastAccelTime > MIN_INTERVAL_MS) {
                lastAccelTime = currentTime;
                SensorReporter.reportAccelerometer(event.values[0], event.values[1], event.values[2]);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            if (currentTime - lastOrientTime > MIN_INTERVAL_MS) {
                lastOrientTime = currentTime;
                SensorReporter.reportOrientation(event.values[0], event.values[1], event.values[2]);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            if (currentTime - lastOrientTime > MIN_INTERVAL_MS) {
                lastOrientTime = currentTime;
                // fromRotationVector fills the 3x3 matrix of 9 floats that getOrientation then
                // reads.
                float mOrientValues[] = new float[3];
                float mRotateMatrix[] = new float[9];
                RotationMatrixUtil.fromRotationVector(mRotateMatrix, event.values);
                SensorManager.getOrientation(mRotateMatrix, mOrientValues);
                // getOrientation returns azimuth, pitch and roll in radians. They are converted to
                // degrees and passed as azimuth, pitch, roll, like the orientation sensor values.
                SensorReporter.reportOrientation((float) Math.toDegrees(mOrientValues[0]),
                        (float) Math.toDegrees(mOrientValues[1]), (float) Math.toDegrees(mOrientValues[2]));
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}

/*
 * Turns device motion readings into shake notifications for one registered listener. getInstance
 * builds a single detector whose constructor picks the linear acceleration sensor, or the
 * accelerometer when that is absent, and may lower the shared static thresholds for certain device
 * models. start registers the sensor listener on a dedicated handler thread, and stop unregisters
 * it and ends that thread. With linear acceleration, runs of strong frames are folded into a
 * ShakeSample that is judged when motion calms; with the accelerometer, any single frame far
 * enough from gravity fires. Each shake posts a task that calls whatever listener setCallback
 * stored at that moment.
 */
package com.baidu.baidumaps.common.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContext;

public class ShakeDetector {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static ShakeDetector instance;

    private ShakeListener callback;

    private Handler handler;

    private HandlerThread handlerThread;

    private SensorManager sensorManager = (SensorManager) AppContext.getContext()
            .getSystemService(Context.SENSOR_SERVICE);

    private Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);

    /**
     * The burst being measured, read and written by the sensor callback on the handler thread;
     * replaced after a detected shake or after a long quiet gap.
     */
    public ShakeSample sample = new ShakeSample();

    class ShakeSample {
        /**
         * Quiet frames since the last strong frame; once it reaches maxIdleFrames, the next strong
         * frame starts a new sample.
         */
        public int idleCount = 0;
        public int shakeFrames = 0;
        /**
         * Strong frames summed over every burst judged within this sample, so several short bursts
         * can together pass minShakeSwings.
         */
        public int accumulatedFrames = 0;

        public float maxX = 0f;
        public float minX = 0f;
        public float maxY = 0f;
        public float minY = 0f;
        public float maxZ = 0f;
        public float minZ = 0f;

        public boolean shookX = false;
        public boolean shookY = false;
        public boolean shookZ = false;

        public float rangeX = 0f;
        public float rangeY = 0f;
        public float rangeZ = 0f;
        public float totalRange = 0f;

        /**
         * Positive readings only raise the max and negative ones only lower the min, so with both
         * starting at 0 the max stays at or above 0 and the min at or below 0.
         */
        public void extendRange(float x, float y, float z) {
            if (x > 0 && x > maxX) {
                maxX = x;
            }
            if (x < 0 && x < minX) {
                minX = x;
            }
            if (y > 0 && y > maxY) {
                maxY = y;
            }
            if (y < 0 && y < minY) {
                minY = y;
            }
            if (z > 0 && z > maxZ) {
                maxZ = z;
            }
            if (z < 0 && z < minZ) {
                minZ = z;
            }
        }

        /**
         * Axis flags stay set for the life of the sample. Example with defaults: bursts of 8 then
         * 9 frames give 17, which is above 15; an X peak of 12 and low of -20 set shookX and give
         * rangeX 32, above 30, so it returns true.
         */
        public boolean isShake() {
            if (maxX > axisMinPeak && minX < -axisMinPeak) {
                shookX = true;
            }
            if (maxY > axisMinPeak && minY < -axisMinPeak) {
                shookY = true;
            }
            if (maxZ > axisMinPeak && minZ < -axisMinPeak) {
                shookZ = true;
            }

            rangeX = maxX - minX;
            rangeY = maxY - minY;
            rangeZ = maxZ - minZ;

            totalRange = rangeX + rangeY + rangeZ;

            // Adds the burst that just ended, so each call must come once per burst.
            accumulatedFrames += shakeFrames;
            if (accumulatedFrames > minShakeSwings && (shookX || shookY || shookZ)
                    && (rangeX > axisMinSpan || rangeY > axisMinSpan
                    || rangeZ > axisMinSpan || totalRange > totalMinSpan)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only the accelerometer path uses this, against the gravity-corrected magnitude.
     */
    private static int steadyThreshold = 22;

    private static int shakeThreshold = 15;

    private static int minShakeSwings = 15;

    private static int maxIdleFrames = 18;

    private static float axisMinPeak = 10f;

    /**
     * The size test passes when one axis span (max minus min) exceeds axisMinSpan or the three
     * spans summed exceed totalMinSpan.
     */
    private static float axisMinSpan = 30f;

    private static float totalMinSpan = 55f;

    private double magnitude;

    private float lastX, lastY, lastZ;

    /**
     * False switches onSensorChanged to the single-frame gravity test.
     */
    private boolean hasLinearSensor = true;

    public interface ShakeListener {
        void onShake();
    }

    private ShakeDetector() {
        configureSensors();
    }

    public static ShakeDetector getInstance() {
        if (null == instance) {
            instance = new ShakeDetector();
        }
        return instance;
    }

    /**
     * Runs after the field initializers, so sensor already holds the linear acceleration sensor or
     * null.
     */
    private void configureSensors() {
        if (null == sensorManager) {
            sensorManager = (SensorManager) BaiduMapApplication.getInstance()
                    .getSystemService(Context.SENSOR_SERVICE);
        }

        // Fall back to the plain accelerometer when no linear acceleration sensor exists
        if (null == sensor) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            hasLinearSensor = false;
        } else {
            hasLinearSensor = true;
        }

        // These fields are static, so the lowered values apply to the whole class once the
        // detector is built.
        if (isSensitiveHuaweiModel()) {
            shakeThreshold = 10;
            minShakeSwings = 10;
            maxIdleFrames = 10;
            axisMinPeak = 8f;
            axisMinSpan = 20f;
            totalMinSpan = 35f;
        }
    }

    /**
     * Exact string match on the brand and one of five model codes.
     */
    private boolean isSensitiveHuaweiModel() {
        return Build.BRAND.equals("Huawei")
                && (Build.MODEL.equals("PE-TL10")
                || Build.MODEL.equals("PE-CL00")
                || Build.MODEL.equals("PE-TL00M")
                || Build.MODEL.equals("PE-TL20")
                || Build.MODEL.equals("PE-UL00"));
    }

    /**
     * 设置事件监听
     */
    public void setCallback(ShakeListener accelerometerListener) {
        this.callback = accelerometerListener;
    }

    /**
     * 开始监听
     */
    public void start() {
        // A running thread is reused across repeated start calls; stop nulls it so the next start
        // creates a new one.
        if (null == handlerThread) {
            handlerThread = new HandlerThread("Thread-ShakeSensor");
            handlerThread.start();
        }
        handler = new Handler(handlerThread.getLooper());
        // Events arrive on the handler thread rather than the caller's, so all sample state
        // changes happen on that thread.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST, handler);
    }

    /**
     * 停止监听
     */
    public void stop() {
        sensorManager.unregisterListener(sensorListener, sensor);
        if (null != handlerThread) {
            handlerThread.quit();
            handlerThread = null;
        }
        handler = null;
    }

    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(final SensorEvent event) {
            if (hasLinearSensor) {
                lastX = event.values[0];
                lastY = event.values[1];
                lastZ = event.values[2];
                magnitude = Math.sqrt(lastX * lastX + lastY * lastY
                        + lastZ * lastZ);

                magnitude = Math.abs(magnitude);
                if (magnitude > shakeThreshold) {

                    // A strong frame after a long quiet stretch drops the old sample; otherwise
                    // the quiet count resets and the burst continues.
                    if (sample.idleCount >= maxIdleFrames) {
                        sample = new ShakeSample();
                    } else if (sample.idleCount != 0) {
                        sample.idleCount = 0;
                    }

                    sample.extendRange(lastX, lastY, lastZ);
                    sample.shakeFrames++;

                } else {
                    // First quiet frame after a burst: judge the sample, and on a shake notify
                    // through a posted task and start a new sample.
                    if (sample.shakeFrames != 0) {
                        if (sample.isShake()) {
                            LooperManager.executeTask(Module.SIRI_MODULE,
                                    new LooperTask() {
                                        @Override
                                        public void run() {
                                            callback.onShake();
                                        }

                                    }, ScheduleConfig.forData());

                            sample = new ShakeSample();
                        }

                        // Cleared whether or not it was a shake, so the next burst is counted on
                        // its own while accumulatedFrames keeps the total.
                        sample.shakeFrames = 0;
                    }

                    sample.idleCount++;
                }
            } else {
                lastX = event.values[0];
                lastY = event.values[1];
                lastZ = event.values[2];
                magnitude = Math.sqrt(lastX * lastX + lastY * lastY
                        + lastZ * lastZ);

                // Raw accelerometer readings include gravity, so 9.8 is removed; e.g. a magnitude
                // of 35 gives 25.2, which is above 22.
                magnitude = magnitude - 9.8;
                magnitude = Math.abs(magnitude);
                if (magnitude > 10) {
                }

                // No sample state on this path: every frame above the threshold posts its own
                // callback task.
                if (magnitude > steadyThreshold) {
                    LooperManager.executeTask(Module.SIRI_MODULE,
                            new LooperTask() {
                                @Override
                                public void run() {
                                    callback.onShake();
                                }

                            }, ScheduleConfig.forData());
                }
            }
        }

        @Override
        public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        }

    };
}

package com.baidu.mapframework.mertialcenter;

import com.baidu.mapframework.mertialcenter.sensor.SensorCollector;

/**
 * The material centre's background work, the sensor collection: paused while the app is in the
 * background, resumed in the foreground once reporting has been registered.
 */
public class MaterialTaskManager {

    private static final class InstanceHolder {
        static final MaterialTaskManager INSTANCE = new MaterialTaskManager();
    }

    public static MaterialTaskManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void pause() {
        SensorCollector.getInstance().stop();
    }

    public void resume() {
        if (SensorReporter.isRegistered()) {
            SensorCollector.getInstance().start();
        }
    }
}

/*
 * Lifecycle callback for the sensor module that starts the sensor controller at startup and on
 * return to the foreground, and stops it in the background.
 */
package com.baidu.baidumaps;

import com.baidu.mapframework.AppState;
import com.baidu.mapframework.app.AppLifecycleCallbacks;
import com.baidu.mapframework.common.sensor.SensorController;
import com.baidu.mapframework.nirvana.module.Module;

public class SensorStartupTask extends AppLifecycleCallbacks.Adapter {

    @Override
    public Module getModule() {
        return Module.SENSOR_MODULE;
    }

    @Override
    public void onStartup() {
        SensorController.getInstance().start();
    }

    @Override
    public void onForeground() {
        // Restarts only when the app state actually reads foreground.
        if (AppState.getState() == AppState.FORGROUND) {
            SensorController.getInstance().start();
        }
    }

    @Override
    public void onBackground() {
        SensorController.getInstance().stop();
    }

}

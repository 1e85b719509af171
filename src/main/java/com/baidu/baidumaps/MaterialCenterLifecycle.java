/*
 * Drives the material center from the app lifecycle. Each foreground, background and exit
 * transition is reported with the current location through SensorReporter. The material task
 * manager is resumed or paused to match, and location tracking stops on exit.
 */
package com.baidu.baidumaps;

import com.baidu.mapframework.app.AppLifecycleManager;
import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.mertialcenter.LocationHelper;
import com.baidu.mapframework.mertialcenter.LocationTracker;
import com.baidu.mapframework.mertialcenter.MaterialTaskManager;
import com.baidu.mapframework.mertialcenter.SensorReporter;
import com.baidu.mapframework.nirvana.module.Module;

class MaterialCenterLifecycle extends AppLifecycleManager.LifecycleCallback {

    @Override
    public Module getModule() {
        return Module.AIME_MODULE;
    }

    @Override
    public void onForeground() {
        SensorReporter.report(SensorReporter.AppState.FOREGOUND, LocationHelper.getLocation());
        MaterialTaskManager.getInstance().resume();
    }

    @Override
    public void onBackground() {
        SensorReporter.report(SensorReporter.AppState.BACKGROUND, LocationHelper.getLocation());
        MaterialTaskManager.getInstance().pause();
    }

    @Override
    public void onExit() {
        SensorReporter.report(SensorReporter.AppState.EXIT, LocationHelper.getLocation());
        LocationTracker.getInstance().stopTracking();
    }

    /**
     * Called by AppStartupTask on its worker thread; it initialises the material manager and then
     * starts the location tracking that onExit later stops.
     */
    public void initMaterialCenter() {
        // Init aime
        BMMaterialManager.getInstance().init();
        LocationTracker.getInstance().startTracking();
    }
}

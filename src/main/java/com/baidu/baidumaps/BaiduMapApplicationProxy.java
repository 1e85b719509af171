/*
 * Carries out each application step that NeedleApplication hands on. The constructor adds a crash
 * handler, and attachBaseContext attaches the context before releasing multiDexInstalledLatch.
 * onCreate registers lifecycleManager and an activity tracker with the application, adds the
 * startup and lifecycle callbacks to lifecycleManager, and starts the async startup.
 * AppStartupTask runs on ConcurrentManager and AppInitTask runs on its own thread; the two share
 * one latch. The tracked activities are used only by finishAllActivity.
 */
package com.baidu.baidumaps;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.baidu.baidumaps.common.exception.BMUncaughtExceptionHandler;
import com.baidu.baidumaps.common.hotword.HotWordFacade;
import com.baidu.mapframework.app.AppLifecycleManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.sandbox.SandBoxCallback;
import com.baidu.mapframework.sandbox.SandBoxConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * What the application does, created by NeedleApplication once the patch loader has run: it
 * registers the app's lifecycle callbacks, runs the async startup, then starts the modules.
 */
public class BaiduMapApplicationProxy {

    /** The orientation every activity asks for. */
    public int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    private final Application application;
    private final AppLifecycleManager lifecycleManager = new AppLifecycleManager();
    /**
     * Holds activities from onActivityCreated until onActivityDestroyed, in creation order.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public BaiduMapApplicationProxy(Application application, Intent loaderResult,
                                    HashMap<String, String> hotfixSoMap,
                                    List<Thread.UncaughtExceptionHandler> crashHandlers) {
        this.application = application;
        // Added to the list the loader passes in. loaderResult and hotfixSoMap are not used here.
        crashHandlers.add(new BMUncaughtExceptionHandler());
    }

    public void attachBaseContext(Context base) {
        AppHooks.attachContext(base);
        // Released only after AppHooks.attachContext has returned, so code waiting on the latch
        // runs after the context is attached.
        BaiduMapApplication.multiDexInstalledLatch.countDown();
    }

    public void onCreate() {
        AppHooks.initContext(application);
        // The same lifecycleManager receives the application's activity callbacks and holds the
        // callbacks registered below.
        application.registerActivityLifecycleCallbacks(lifecycleManager);
        application.registerActivityLifecycleCallbacks(new ActivityTracker());

        // Kept in locals because the same instances also go to AppStartupTask: the location task
        // through PushAndLocationCallback.
        LocationStartupTask locationStartupTask = new LocationStartupTask();
        MaterialCenterLifecycle materialCenterLifecycle = new MaterialCenterLifecycle();
        lifecycleManager.registerCallback(new FirstForegroundTask());
        lifecycleManager.registerCallback(locationStartupTask);
        lifecycleManager.registerCallback(new SensorStartupTask());
        lifecycleManager.registerCallback(new MapEngineLifecycle());
        lifecycleManager.registerCallback(new MapViewLifecycle());
        lifecycleManager.registerCallback(new NavLifecycle());
        lifecycleManager.registerCallback(new NightModeLifecycle());
        lifecycleManager.registerCallback(new ConnectivityLifecycle(application));
        lifecycleManager.registerCallback(new CloudControlLifecycle());
        lifecycleManager.registerCallback(new FavoriteLifecycle());
        lifecycleManager.registerCallback(materialCenterLifecycle);
        lifecycleManager.registerCallback(new TelephonyLifecycle());
        lifecycleManager.registerCallback(new ForegroundEventLifecycle(application));
        lifecycleManager.registerCallback(new TaskCleanupTask());
        lifecycleManager.registerCallback(new ProcessExitLifecycle());

        // The hot words are fetched for the city once it is known.
        HotWordFacade.load();

        SandBoxConnector.setClient(new SandBoxCallback());
        SandBoxConnector.bindSandBoxService(application);

        // A one-count latch handed to both the scheduled AppStartupTask and the AppInitTask
        // thread, which links the two.
        CountDownLatch asyncTaskDoneLatch = new CountDownLatch(1);
        ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE,
                new AppStartupTask(application, asyncTaskDoneLatch,
                        new PushAndLocationCallback(locationStartupTask), materialCenterLifecycle),
                ScheduleConfig.forData());
        // Runs on a new named thread, so onCreate returns without waiting for either task.
        new Thread(new AppInitTask(lifecycleManager, asyncTaskDoneLatch), "AppInitTask").start();
    }

    /**
     * Memory callbacks are accepted and do nothing.
     */
    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    /** Finishes every activity that is still open. */
    public void finishAllActivity() {
        // Iterates over a copy, so the list can change through ActivityTracker while activities
        // are being finished.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }

    /**
     * Keeps activities in step with the activity lifecycle; only the created and destroyed
     * callbacks do anything.
     */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removes by equality; an activity that was never added leaves the list unchanged.
            activities.remove(activity);
        }
    }
}

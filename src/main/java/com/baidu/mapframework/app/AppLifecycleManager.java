/*
 * Tracks how many activities are created and started, and turns those counts into app steps for
 * the registered callbacks. The first activity to start sets the foreground state and the last one
 * to stop sets the background state. When no created activity is left, the app exits. Callbacks
 * are only told once onStartup has run; before that, only AppState changes.
 */
package com.baidu.mapframework.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.mapframework.AppState;
import com.baidu.mapframework.nirvana.module.Module;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each app lifecycle step to the registered callbacks. The app is in the foreground while
 * one of its activities is started; it exits when the last activity is destroyed.
 */
public class AppLifecycleManager implements AppLifecycleCallbacks, Application.ActivityLifecycleCallbacks {

    public abstract static class LifecycleCallback extends AppLifecycleCallbacks.Adapter {
    }

    /**
     * A copy-on-write list, so a callback registered while a step is being handed out is not
     * called for that step.
     */
    private final List<AppLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<AppLifecycleCallbacks>();
    private int startedActivities;
    private int createdActivities;
    /**
     * Stays false until onStartup, so activity changes before startup reach no callback.
     */
    private boolean started;

    public void registerCallback(AppLifecycleCallbacks callback) {
        callbacks.add(callback);
    }

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onStartup() {
        started = true;
        for (AppLifecycleCallbacks callback : callbacks) {
            callback.onStartup();
        }
    }

    @Override
    public void onForeground() {
        AppState.setState(AppState.FORGROUND);
        for (AppLifecycleCallbacks callback : callbacks) {
            callback.onForeground();
        }
    }

    @Override
    public void onBackground() {
        AppState.setState(AppState.BACKGROUND);
        for (AppLifecycleCallbacks callback : callbacks) {
            callback.onBackground();
        }
    }

    @Override
    public void onExit() {
        AppState.setState(AppState.EXIT);
        for (AppLifecycleCallbacks callback : callbacks) {
            callback.onExit();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdActivities++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The old count is compared before it goes up: only the 0 to 1 change counts, and a second
        // activity starting at count 1 does nothing.
        if (startedActivities++ == 0) {
            AppState.setState(AppState.FORGROUND);
            if (started) {
                onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Reaching zero means the last started activity has stopped.
        if (--startedActivities == 0) {
            AppState.setState(AppState.BACKGROUND);
            if (started) {
                onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The count always drops first. An activity destroyed for a configuration change, such as
        // a rotation, is created again, so it does not end the app.
        if (--createdActivities == 0 && started && !activity.isChangingConfigurations()) {
            onExit();
        }
    }
}

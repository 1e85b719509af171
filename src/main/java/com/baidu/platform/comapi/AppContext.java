package com.baidu.platform.comapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Process-wide holder of the application context. The context is taken from the running
 * application the first time it is asked for (or in initialize) and cached until release.
 */
public class AppContext extends ContextWrapper {

    private static volatile Context sCachedContext;
    private static volatile AppContext sInstance;

    private AppContext(Context base) {
        super(base);
    }

    /**
     * Caches the application context; called once at start-up before the engine is created.
     */
    public static void initialize() {
        getCachedContext();
    }

    public static Context getContext() {
        return getCachedContext();
    }

    public static Context getAppContext() {
        return getCachedContext();
    }

    public static Context getCachedContext() {
        Context context = sCachedContext;
        if (context == null) {
            synchronized (AppContext.class) {
                if (sCachedContext == null) {
                    sCachedContext = currentApplication();
                }
                context = sCachedContext;
            }
        }
        return context;
    }

    public static AppContext getInstance() {
        if (sInstance == null) {
            synchronized (AppContext.class) {
                if (sInstance == null) {
                    Context context = getCachedContext();
                    if (context == null) {
                        return null;
                    }
                    sInstance = new AppContext(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops the cached context on exit; the next call takes it again from the application.
     */
    public static void release() {
        synchronized (AppContext.class) {
            sCachedContext = null;
            sInstance = null;
        }
    }

    @SuppressLint("PrivateApi")
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (Exception e) {
            return null;
        }
    }
}

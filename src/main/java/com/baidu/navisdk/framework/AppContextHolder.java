/*
 * Holds one Context for the whole process.
 */
package com.baidu.navisdk.framework;

import android.content.Context;

import com.baidu.platform.comapi.AppContext;

/**
 * 导航 SDK 取应用 Context 的入口；未显式设置时取应用进程的 Context。
 */
public class AppContextHolder {

    private static AppContextHolder sInstance;

    private Context context;

    private AppContextHolder() {
    }

    public static synchronized AppContextHolder getInstance() {
        if (sInstance == null) {
            sInstance = new AppContextHolder();
        }
        return sInstance;
    }

    public void setContext(Context context) {
        // Only the application context is stored, so an Activity passed in is not retained.
        // Passing null clears it, and the next getContext falls back.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        // The AppContext value is cached once it is non-null; a null result is fetched again on
        // the next call.
        if (context == null) {
            context = AppContext.getContext();
        }
        return context;
    }
}

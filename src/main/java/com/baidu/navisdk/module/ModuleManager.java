package com.baidu.navisdk.module;

import android.app.Activity;
import android.os.Handler;

/**
 * Entry of the navigation modules for pages that host them. The modules are built into the app,
 * so a page waiting for them to load is told at once, through its own handler.
 */
public class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Queues message {@code what} on the handler for the page of the activity. Nothing is queued
     * when the activity is gone or finishing.
     */
    public void scheduleMessage(Activity activity, Handler handler, int what) {
        if (handler == null || activity == null || activity.isFinishing()) {
            return;
        }
        handler.sendEmptyMessage(what);
    }
}

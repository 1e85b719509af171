package com.baidu.baidunavis.app;

import android.app.Activity;
import android.content.Context;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.AppContext;

/**
 * Holds what the navigation glue needs from the app: its context, the activity in front, and
 * whether navigation UI (cruiser, navigation pages) is running.
 */
public class NaviAppHolder {

    /**
     * Set while the cruiser page is showing.
     */
    public static boolean cruiserRunning = false;

    private static final NaviAppHolder INSTANCE = new NaviAppHolder();

    /**
     * Set while a navigation page is in front.
     */
    public boolean isActive = false;

    protected NaviAppHolder() {
    }

    public static NaviAppHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    public Activity getCurrentActivity() {
        return TaskManagerFactory.getTaskManager().getContainerActivity();
    }
}

package com.baidu.baidunavis.ui;

import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/** Opens the pages of the navigation module (disclaimer, cruiser...) in the app's page stack. */
public class NavPageManager {
    private static NavPageManager sInstance;

    protected NavPageManager() {
    }

    public static synchronized NavPageManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavPageManager();
        }
        return sInstance;
    }

    public void showPage(String pageClassName, Bundle args) {
        TaskManagerFactory.getTaskManager().navigateTo(
                TaskManagerFactory.getTaskManager().getContainerActivity(), pageClassName, args);
    }
}

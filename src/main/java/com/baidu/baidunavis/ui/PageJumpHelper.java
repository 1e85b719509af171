package com.baidu.baidunavis.ui;

import android.os.Bundle;

import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/** Page changes of the navigation pages: back to the map, or on to a page by class name. */
public class PageJumpHelper {
    private static PageJumpHelper sInstance;

    public static synchronized PageJumpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PageJumpHelper();
        }
        return sInstance;
    }

    public void backToMapPage(Bundle args) {
        goToPage(MapFramePage.class.getName(), args);
    }

    public void goToPage(String pageClassName, Bundle args) {
        TaskManagerFactory.getTaskManager().navigateTo(
                TaskManagerFactory.getTaskManager().getContainerActivity(), pageClassName, args);
    }
}

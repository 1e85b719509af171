package com.baidu.baidumaps.base.localmap;

import android.content.Context;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.AppContext;

/**
 * Context for the offline map screens.
 */
public class LocalMapHelper {

    /**
     * With activity true, the activity the pages live in (MapsActivity), else the application
     * context; the application context too while no activity is there.
     */
    public static Context getContext(boolean activity) {
        if (activity) {
            Context container = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (container != null) {
                return container;
            }
        }
        return AppContext.getContext();
    }
}

package com.baidu.mapframework.nirvana.assets;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * Opens assets for the modules; the call returns when the task's stream is ready.
 */
public class AssetsManager {

    public static void open(Module module, AssetsTask task, ScheduleConfig config) {
        if (task != null) {
            task.open();
        }
    }
}

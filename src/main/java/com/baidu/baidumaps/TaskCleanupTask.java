/*
 * Lifecycle callback for the base framework module that destroys the task manager when the app
 * exits; going to the background runs only the adapter's default.
 */
package com.baidu.baidumaps;

import com.baidu.mapframework.app.AppLifecycleCallbacks;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.module.Module;

public class TaskCleanupTask extends AppLifecycleCallbacks.Adapter {

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onBackground() {
        super.onBackground();
    }

    @Override
    public void onExit() {
        TaskManagerFactory.getTaskManager().destroy();
    }

}

/*
 * Ends the process on app exit: it cancels everything pending on MLooper, disposes the background
 * discrete queue, then posts a task that kills the process and calls System.exit.
 */
package com.baidu.baidumaps;

import android.os.Process;

import com.baidu.baidumaps.common.app.BackgroundScheduler;
import com.baidu.mapframework.app.AppLifecycleManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.util.MLooper;

/**
 * 进程关闭的回调.
 */
public class ProcessExitLifecycle extends AppLifecycleManager.LifecycleCallback {

    private static final String TAG = "ExitCallback";

    private static final long EXIT_DELAY_MS= 200;

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onExit() {
        MLooper.cancelAll();
        // 关闭后台队列
        BackgroundScheduler.disposeDiscreteQueue();

        // Posted after cancelAll, so that cancel does not remove this kill task.
        MLooper.post(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
    }
}

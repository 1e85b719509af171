/*
 * Runnable that holds back app startup until asynchronous setup finishes, then starts modules on
 * the main thread. It waits on the given latch. On devices below Lollipop whose dex is not a first
 * install, it also waits on the application's multidex latch. It then posts a sticky ActionEvent.
 * In the main process only, it asks the lifecycle callbacks to start up and, in a later
 * main-thread message, to go to the foreground.
 */
package com.baidu.baidumaps;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.baidumaps.common.event.ActionEvent;
import com.baidu.mapframework.AppState;
import com.baidu.mapframework.app.AppLifecycleCallbacks;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil;

import java.util.concurrent.CountDownLatch;

public class AppInitTask implements Runnable {

    private CountDownLatch asyncTaskLatch;
    private AppLifecycleCallbacks lifecycleCallbacks;

    public AppInitTask(AppLifecycleCallbacks appLifecycleCallbacks, CountDownLatch asyncTaskDoneLatch) {
        this.lifecycleCallbacks = appLifecycleCallbacks;
        this.asyncTaskLatch = asyncTaskDoneLatch;
    }

    @Override
    public void run() {
        try {
            LogUtil.e("MapAppBoot", "BaiduMapApplication::RunOnceInitTask wait asyncTaskDoneLatch");
            // Blocks the calling thread, so run this off the main thread; an interrupt ends the
            // wait early and the finally block still runs the startup steps.
            asyncTaskLatch.await();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !GlobalConfig.getInstance().getDexFirstInstall()){
                BaiduMapApplication.multiDexInstalledLatch.await();
            }
        } catch (InterruptedException e) {
            // nothing to do
        } finally {

            LogUtil.e("MapAppBoot", "BaiduMapApplication::RunOnceInitTask async ApplicationStartupEvent");

            // Sticky, so subscribers that register after this point still receive the event.
            BMEventBus.getInstance().postSticky(new ActionEvent());

            //跳转到UI线程进行module的启动onStart
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    Context context = BaiduMapApplication.getInstance().getApplicationContext();
                    // module初始化只在主进程中进行
                    if (ProcessUtil.isMainProcess(context)) {
                        // 启动modules
                        lifecycleCallbacks.onStartup();

                        // 主动触发一次前台事件
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (AppState.getState() != AppState.BACKGROUND) {
                                    lifecycleCallbacks.onForeground();
                                }
                            }
                        });
                    }
                }
            });

        }
    }
}

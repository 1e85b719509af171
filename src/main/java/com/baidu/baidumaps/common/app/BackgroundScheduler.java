/*
 * Offers static helpers that run work off the main thread through two separate channels. One is a
 * discrete queue owned by LooperManager, created once when the class loads. The other is a
 * HandlerThread that is started lazily. postDiscreteTask and disposeDiscreteQueue both act on that
 * single shared queue token. postAsync uses the handler field, so ensureHandlerThread must run
 * before it.
 */
package com.baidu.baidumaps.common.app;

import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.mapframework.nirvana.looper.DiscreteLooperTask;
import com.baidu.mapframework.nirvana.looper.DiscreteQueueToken;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.LogUtil2;

public class BackgroundScheduler {

    private static HandlerThread handlerThread;
    private static Handler handler;
    private static final String TAG = BackgroundScheduler.class.getName();
    private static boolean initialized = false;
    private static final DiscreteQueueToken discreteQueue = LooperManager.createDiscreteQueue(
            com.baidu.mapframework.nirvana.module.Module.BASE_FRAMEWORK_MODULE);

    public static void postDiscreteTask(com.baidu.mapframework.nirvana.module.Module module, ScheduleConfig config,
                                        DiscreteLooperTask task) {
        LogUtil2.log(TAG, "post");
        LooperManager.executeTaskDiscreted(module, discreteQueue, task, config);
    }

    public static void disposeDiscreteQueue() {
        LogUtil2.log(TAG, "dispose");
        LooperManager.destroyDiscreteQueue(discreteQueue);
    }

    /**
     * After the first call sets initialized, later calls do nothing, so the existing thread and
     * handler are kept.
     */
    public static final void ensureHandlerThread() {
        if (!initialized) {
            initialized = true;
            handlerThread = new HandlerThread("Handler Thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Throws NullPointerException if ensureHandlerThread has not run yet, because handler is still
     * null.
     */
    public static void postAsync(Runnable runnable) {
        LogUtil2.log(TAG, "async");
        handler.post(runnable);
    }

}

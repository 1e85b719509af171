/*
 * Wraps Runnables in AsyncTask2 objects and hands them to the shared TaskScheduler. High-priority
 * variants pass a Listener built from 100 and 0; low-priority ones pass one built from 3 and 0.
 * Each wrapper runs the runnable if it is non-null and returns null, so no result reaches the
 * listener. Only runOrPostLowPriority can run work on the calling thread, and only when that
 * thread is the main looper's.
 */
package com.baidu.navisdk.module.routeresult.framework.helper;

import android.os.Looper;

import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;

public class ThreadHelper {
    /**
     * 提交任务执行
     */
    public static void postHighPriority(String name, Runnable runnable) {
        // Uses submit with no delay, unlike the delayed variant below, which calls executeDelayed.
        TaskScheduler.getInstance().submit(new AsyncTask2<String, String>(name, null) {
            @Override
            protected String execute() {
                if (runnable != null) {
                    runnable.run();
                }
                return null;
            }
        }, new Listener<String, String>(100, 0));
    }

    /**
     * 延时提交任务执行
     */
    public static void postHighPriorityDelayed(String name, long delayMillis, Runnable runnable) {
        TaskScheduler.getInstance().executeDelayed(new AsyncTask2<String, String>(name, null) {
            @Override
            protected String execute() {
                if (runnable != null) {
                    runnable.run();
                }
                return null;
            }
        }, new Listener<String, String>(100, 0), delayMillis);
    }

    /**
     * 在主线程的话会立刻执行，否则提交任务执行
     */
    public static void runOrPostLowPriority(String name, Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns. From any
        // other thread it is handed to the scheduler and runs later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            TaskScheduler.getInstance().post(new AsyncTask2<String, String>(name, null) {
                @Override
                protected String execute() {
                    if (runnable != null) {
                        runnable.run();
                    }
                    return null;
                }
            }, new Listener<String, String>(3, 0));
        }
    }

    /**
     * 延时提交任务执行，低优先级
     */
    public static void postLowPriorityDelayed(String name, long delayMillis, Runnable runnable) {
        // Same wrapper as postHighPriorityDelayed, but it goes through postDelayed with the
        // low-priority listener, and delayMillis is passed straight to the scheduler.
        TaskScheduler.getInstance().postDelayed(new AsyncTask2<String, String>(name, null) {
            @Override
            protected String execute() {
                if (runnable != null) {
                    runnable.run();
                }
                return null;
            }
        }, new Listener<String, String>(3, 0), delayMillis);
    }
}

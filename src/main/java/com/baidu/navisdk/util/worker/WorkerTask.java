/*
 * Abstract task that passes its name and parameters straight to AsyncTask2 and adds nothing beyond
 * that constructor.
 */
package com.baidu.navisdk.util.worker;

import com.baidu.navisdk.task.AsyncTask2;

/**
 * 交给 TaskScheduler 执行的任务（即 AsyncTask2）
 */
public abstract class WorkerTask<K, T> extends AsyncTask2<K, T> {

    public WorkerTask(String taskName, K params) {
        super(taskName, params);
    }
}

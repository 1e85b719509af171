/*
 * execute queues a job on a shared pool of two daemon threads, runs doInBackground there, and then
 * posts the result to the main looper. Any Exception from doInBackground is logged and becomes a
 * null result, so onPostExecute still runs once per execute.
 */
package com.baidu.navisdk.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台加载：doInBackground 在加载线程执行，onPostExecute 在主线程收到结果。
 */
public abstract class AsyncLoader<Params, Progress, Result> {

    /**
     * Shared by all subclasses, so at most two loads run at once and the rest wait. Daemon threads
     * do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BNAsyncLoader");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Bound to the main looper when the class loads, so callbacks land on the main thread
     * whichever thread calls execute.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Result r = null;
                try {
                    r = doInBackground(params);
                } catch (Exception e) {
                    Log.e("BNAsyncLoader", "doInBackground failed", e);
                    r = null;
                }
                final Result result = r;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}

/*
 * Thread-safe run-once wrapper around a Runnable that lets the caller choose which kind of thread
 * the job runs on.
 */
package com.baidu.baidumaps;

import com.baidu.platform.comapi.util.UiThreadUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务的线程安全执行器，保证任务只执行一次，可在构造器传入Runnable，也可用setJob
 * 运行tryRun方法：
 * 如果任务未执行，会执行任务并返回true
 * 如果已执行或未提供任务，返回false
 */
public class OnceRunner {

    private volatile Runnable job;
    private AtomicBoolean executed;

    public OnceRunner(Runnable job) {
        executed = new AtomicBoolean(false);
        this.job = job;
    }

    public OnceRunner() {
        executed = new AtomicBoolean(false);
    }

    /**
     * 设置或更新任务
     */
    public void setJob(Runnable job) {
        this.job = job;
    }

    /**
     * 运行任务
     *
     * @param onMainThread 是否是放在主线程执行
     */
    public boolean tryRun(boolean onMainThread) {
        // Read once so a concurrent setJob cannot swap the job between check and run; with no job
        // nothing is marked, so a later call after setJob can still run.
        Runnable current = job;
        if (current != null) {
            boolean expect;
            // Only the caller whose compareAndSet flips false to true goes on; the flag is set
            // before the run and never reset, so a job set later never runs.
            do {
                expect = executed.get();
                if (expect) {
                    return false;
                }
            } while (!executed.compareAndSet(expect, true));

            if (onMainThread) {
                if (UiThreadUtil.isUiThread()) {
                    current.run();
                } else {
                    UiThreadUtil.runOnUiThread(current);
                }
            } else {
                // A background run requested from the UI thread is handed off; from any other
                // thread it runs inline on the caller.
                if (UiThreadUtil.isUiThread()) {
                    UiThreadUtil.runInBackground(current);
                } else {
                    current.run();
                }
            }
            return true;
        } else {
            return false;
        }
    }

}

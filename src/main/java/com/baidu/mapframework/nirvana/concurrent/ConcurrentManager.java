/*
 * Sends concurrent tasks to worker threads. executeTask submits a task at once; scheduleTask waits
 * out the task's delay on one lazily created scheduler thread, then submits it. Submitting first
 * clears any earlier cancel. The task's runner then goes to its queue token's serial queue if it
 * has one, and to the default pool otherwise.
 */
package com.baidu.mapframework.nirvana.concurrent;

import com.baidu.mapframework.nirvana.NirvanaExecutors;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the shared worker pool.
 */
public class ConcurrentManager {
    private static ScheduledExecutorService scheduler;

    /**
     * Synchronized so that concurrent first calls create only one scheduler. Its single thread
     * only waits out delays; the tasks themselves run on the pool.
     */
    private static synchronized ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            scheduler = NirvanaExecutors.newScheduledThreadPool("SCHEDULE", 1);
        }
        return scheduler;
    }

    public static void executeTask(Module module, ConcurrentTask task, ScheduleConfig config) {
        if (task == null) {
            return;
        }
        task.reset();
        submit(task);
    }

    private static void submit(ConcurrentTask task) {
        QueueToken token = task.getQueueToken();
        if (token != null) {
            token.execute(task.runner);
        } else {
            NirvanaExecutors.getDefaultExecutor().execute(task.runner);
        }
    }

    /**
     * Runs the task on the pool once its delay has passed.
     */
    public static void scheduleTask(final Module module, final ScheduleTask task, final ScheduleConfig config) {
        if (task == null) {
            return;
        }
        task.reset();
        // A negative delay counts as zero, so the task is submitted as soon as the scheduler
        // thread reaches it.
        getScheduler().schedule(new Runnable() {
            @Override
            public void run() {
                submit(task);
            }
        }, Math.max(0, task.getDelay()), TimeUnit.MILLISECONDS);
    }

    public static QueueToken obtainTaskQueue(Module module) {
        return new QueueToken(module);
    }
}

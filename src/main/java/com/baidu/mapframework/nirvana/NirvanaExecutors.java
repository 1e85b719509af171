/*
 * Builds thread pools whose threads all come from a NamedThreadFactory, so each pool's workers
 * carry its name. The fixed pool and the default pool are sized by MAX_POOL_SIZE, which follows
 * the processor count. The bounded, scheduled and cached pools differ in core size, queue and idle
 * timeout. One shared fixed pool named "DEFAULT" is created when the class loads.
 */
package com.baidu.mapframework.nirvana;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NirvanaExecutors {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final String DEFAULT_NAME = "DEFAULT";
    private static final int KEEP_ALIVE_SECONDS = 60;
    /**
     * Twice the processor count plus one, capped at 8; for example 2 CPUs give 5 and 4 CPUs give
     * min(9, 8) = 8.
     */
    private static final int MAX_POOL_SIZE = Math.min((CPU_COUNT * 2) + 1, 8);
    /**
     * Built during class initialization, so every caller of getDefaultExecutor shares this single
     * pool.
     */
    private static ExecutorService defaultExecutor = newFixedThreadPool(DEFAULT_NAME);

    /**
     * Caps a requested size at MAX_POOL_SIZE; on 4 CPUs a request for 12 returns 8, while 3 stays
     * 3.
     */
    public static int clampPoolSize(int min) {
        return Math.min(MAX_POOL_SIZE, min);
    }

    public static ExecutorService getDefaultExecutor() {
        return defaultExecutor;
    }

    public static ExecutorService newFixedThreadPool(String threadName) {
        // Core equals maximum and the queue is unbounded, so the pool never grows past
        // MAX_POOL_SIZE threads and extra tasks wait in the queue.
        ExecutorService pool = createThreadPoolExecutor(MAX_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(threadName));
        try {
            ((ThreadPoolExecutor) pool).setKeepAliveTime(KEEP_ALIVE_SECONDS, TimeUnit.SECONDS);
            ((ThreadPoolExecutor) pool).allowCoreThreadTimeOut(true);
        } catch (Exception e) {
            // If the timeout setup fails, the failure is reported and the pool is still returned.
            NirvanaErrorReporter.report("NirvanaExecutors newFixedThreadPool allowCoreThreadTimeOut", e);
        }
        return pool;
    }

    public static ExecutorService newBoundedThreadPool(String threadName, int poolSize) {
        // Threads here never time out, and a poolSize of zero or less makes the ThreadPoolExecutor
        // constructor throw.
        return createThreadPoolExecutor(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(threadName));
    }

    public static ScheduledThreadPoolExecutor newScheduledThreadPool(String threadName, int poolSize) {
        return createScheduledExecutor(poolSize, new NamedThreadFactory(threadName));
    }

    public static ExecutorService newCachedThreadPool(String threadName) {
        // A SynchronousQueue holds no tasks, so a task that finds no idle thread gets a new one;
        // idle threads end after 5 seconds.
        return createThreadPoolExecutor(0, Integer.MAX_VALUE, 5, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory(threadName));
    }

    private static ThreadPoolExecutor createThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    private static ScheduledThreadPoolExecutor createScheduledExecutor(int corePoolSize, ThreadFactory threadFactory) {
        return new ScheduledThreadPoolExecutor(corePoolSize, threadFactory);
    }
}

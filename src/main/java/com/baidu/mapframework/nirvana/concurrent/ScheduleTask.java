package com.baidu.mapframework.nirvana.concurrent;

/**
 * Worker thread task that ConcurrentManager.scheduleTask runs after its delay in milliseconds.
 */
public abstract class ScheduleTask extends ConcurrentTask {
    private final long delay;

    public ScheduleTask(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }
}

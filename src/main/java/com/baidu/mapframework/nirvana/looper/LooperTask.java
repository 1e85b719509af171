package com.baidu.mapframework.nirvana.looper;

import com.baidu.mapframework.nirvana.NirvanaTask;

/**
 * Task run on the main looper by LooperManager, after its delay in milliseconds. A cancelled task
 * that has not run yet never runs.
 */
public abstract class LooperTask extends NirvanaTask implements Runnable {
    private long delay;
    private volatile boolean cancelled;
    private final Runnable runner = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            try {
                LooperTask.this.run();
            } catch (RuntimeException e) {
                if (getExceptionCallback() == null) {
                    throw e;
                }
                getExceptionCallback().onException(e);
            }
        }
    };

    public LooperTask() {
        this(0);
    }

    public LooperTask(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
        LooperManager.getMainHandler().removeCallbacks(runner);
    }

    /**
     * Clears a former cancel, so a task object can be submitted again.
     */
    void reset() {
        cancelled = false;
    }

    Runnable getRunner() {
        return runner;
    }
}

package com.baidu.mapframework.nirvana.concurrent;

import com.baidu.mapframework.nirvana.NirvanaErrorReporter;
import com.baidu.mapframework.nirvana.NirvanaTask;

/**
 * Task run on a worker thread by ConcurrentManager. With a queue token it runs after the earlier
 * tasks of that queue. A cancelled task that has not started never runs.
 */
public abstract class ConcurrentTask extends NirvanaTask implements Runnable {
    private QueueToken queueToken;
    private volatile boolean cancelled;

    final Runnable runner = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            try {
                ConcurrentTask.this.run();
            } catch (Exception e) {
                if (getExceptionCallback() != null) {
                    getExceptionCallback().onException(e);
                } else {
                    NirvanaErrorReporter.report("ConcurrentTask " + getDescription(), e);
                }
            }
        }
    };

    public QueueToken getQueueToken() {
        return queueToken;
    }

    public void setQueueToken(QueueToken queueToken) {
        this.queueToken = queueToken;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void reset() {
        cancelled = false;
    }
}

/*
 * Runs submitted Runnables one after another, in submission order, on a supplied TaskExecutor. The
 * execute method starts a task at once when none is running and otherwise queues it. The wrapper
 * around the running task hands the next queued task to the executor when it finishes. The
 * runningTask and pendingTasks fields are shared between callers and worker threads and are only
 * touched under the instance lock.
 */
package com.baidu.mapframework.nirvana;

import java.util.LinkedList;

public class SerialExecutor {
    private final TaskExecutor executor;
    private final LinkedList<Runnable> pendingTasks;
    private Runnable runningTask;

    public interface TaskExecutor {
        void execute(Runnable runnable);
    }

    public SerialExecutor(TaskExecutor executor) {
        this.executor = executor;
        this.pendingTasks = new LinkedList();
    }

    /**
     * A null runningTask means idle, so the task starts at once; otherwise it waits at the tail of
     * the queue.
     */
    public void execute(final Runnable runnable) {
        synchronized (this) {
            if (this.runningTask == null) {
                this.runningTask = runnable;
                this.executor.execute(wrapTask(runnable));
                return;
            }
            this.pendingTasks.addLast(runnable);
        }
    }

    /**
     * Drops the queued tasks and marks the executor idle; a task already handed to the executor
     * still runs.
     */
    public void clear() {
        synchronized (this) {
            this.runningTask = null;
            this.pendingTasks.clear();
        }
    }

    // Runs the task, then hands the next queued task to the executor, also when the task throws.
    private Runnable wrapTask(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    synchronized (SerialExecutor.this) {
                        if (SerialExecutor.this.pendingTasks.isEmpty()) {
                            SerialExecutor.this.runningTask = null;
                        } else {
                            SerialExecutor.this.runningTask = SerialExecutor.this.pendingTasks.removeFirst();
                            SerialExecutor.this.executor.execute(SerialExecutor.this.wrapTask(SerialExecutor.this.runningTask));
                        }
                    }
                }
            }
        };
    }
}

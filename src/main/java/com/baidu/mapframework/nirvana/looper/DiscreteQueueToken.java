/*
 * Keeps a FIFO list of discrete looper tasks, with at most one step posted to the main handler at
 * a time. Each step takes the head task, runs it, then posts another step if tasks are still
 * waiting. The list and the posted and destroyed flags are guarded by the token's monitor. The
 * task itself runs outside the monitor, so it may add more tasks.
 */
package com.baidu.mapframework.nirvana.looper;

import com.baidu.mapframework.nirvana.module.Module;

import java.util.LinkedList;

/**
 * A queue of discrete looper tasks. Only the head of the queue is posted to the main looper; the
 * next one is posted when it has run.
 */
public class DiscreteQueueToken {
    private final Module module;
    private final LinkedList<DiscreteLooperTask> pending = new LinkedList<DiscreteLooperTask>();
    private boolean posted;
    private boolean destroyed;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            DiscreteLooperTask task;
            synchronized (DiscreteQueueToken.this) {
                // Cleared before polling so that either an add made during the task or the
                // postNext in finally posts the next step, never both.
                posted = false;
                task = pending.poll();
            }
            try {
                if (task != null) {
                    task.getRunner().run();
                }
            } finally {
                postNext();
            }
        }
    };

    DiscreteQueueToken(Module module) {
        this.module = module;
    }

    public Module getModule() {
        return module;
    }

    synchronized void add(DiscreteLooperTask task) {
        if (destroyed) {
            return;
        }
        pending.add(task);
        postNext();
    }

    private synchronized void postNext() {
        if (!posted && !destroyed && !pending.isEmpty()) {
            posted = true;
            LooperManager.getMainHandler().post(step);
        }
    }

    synchronized void destroy() {
        // Once destroyed, add drops new tasks and postNext posts nothing. A step that is already
        // running finishes its task but starts no other.
        destroyed = true;
        pending.clear();
        LooperManager.getMainHandler().removeCallbacks(step);
        posted = false;
    }
}

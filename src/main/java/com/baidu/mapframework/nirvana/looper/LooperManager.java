package com.baidu.mapframework.nirvana.looper;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * Runs tasks on the main (UI) looper.
 */
public class LooperManager {
    private static Handler mainHandler;

    static synchronized Handler getMainHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Posts the task to the main looper after its delay. Tasks with the same delay run in the order
     * they were submitted.
     */
    public static void executeTask(Module module, LooperTask task, ScheduleConfig config) {
        if (task == null) {
            return;
        }
        task.reset();
        getMainHandler().postDelayed(task.getRunner(), Math.max(0, task.getDelay()));
    }

    public static DiscreteQueueToken createDiscreteQueue(Module module) {
        return new DiscreteQueueToken(module);
    }

    public static void destroyDiscreteQueue(DiscreteQueueToken token) {
        if (token != null) {
            token.destroy();
        }
    }

    /**
     * Appends the task to the discrete queue; without a queue it runs as a plain looper task.
     */
    public static void executeTaskDiscreted(Module module, DiscreteQueueToken token,
                                            DiscreteLooperTask task, ScheduleConfig config) {
        if (task == null) {
            return;
        }
        if (token == null) {
            executeTask(module, task, config);
            return;
        }
        task.reset();
        token.add(task);
    }
}

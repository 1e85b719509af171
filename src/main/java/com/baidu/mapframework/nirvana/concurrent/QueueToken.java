package com.baidu.mapframework.nirvana.concurrent;

import com.baidu.mapframework.nirvana.NirvanaExecutors;
import com.baidu.mapframework.nirvana.SerialExecutor;
import com.baidu.mapframework.nirvana.module.Module;

/**
 * A serial queue on the shared pool: the tasks that carry the same token run one at a time, in
 * the order they were submitted.
 */
public class QueueToken {
    private final Module module;
    private final SerialExecutor serialExecutor = new SerialExecutor(new SerialExecutor.TaskExecutor() {
        @Override
        public void execute(Runnable runnable) {
            NirvanaExecutors.getDefaultExecutor().execute(runnable);
        }
    });

    QueueToken(Module module) {
        this.module = module;
    }

    public Module getModule() {
        return module;
    }

    void execute(Runnable runnable) {
        serialExecutor.execute(runnable);
    }
}

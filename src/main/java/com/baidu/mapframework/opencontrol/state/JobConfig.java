/*
 * Immutable setting pair that tells JobExecutor which thread a job runs on and whether the app
 * must be brought to the foreground first.
 */
package com.baidu.mapframework.opencontrol.state;

/**
 * job configuration , to support such as:
 * thread
 * application status
 */
public class JobConfig {

    private final ThreadType thread;
    private final ForegroundMode status;

    public JobConfig(ThreadType thread, ForegroundMode status) {
        this.thread = thread;
        this.status = status;
    }

    public ThreadType getThread() {
        return thread;
    }

    public ForegroundMode getStatus() {

        return status;
    }

    /**
     * DEFAULT runs the job without checking the app state.
     */
    public enum ForegroundMode {
        FORCE_FOREGROUND,
        DEFAULT
    }

    public enum ThreadType {
        MAIN_THREAD,
        ASYNC_THREAD
    }
}

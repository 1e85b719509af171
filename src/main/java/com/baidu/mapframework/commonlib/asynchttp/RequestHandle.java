package com.baidu.mapframework.commonlib.asynchttp;

import java.util.concurrent.Future;

/**
 * Handle of a request sent by AsyncHttpClient, to cancel it or ask for its state.
 */
public class RequestHandle {
    private final Future<?> future;

    public RequestHandle(Future<?> future) {
        this.future = future;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public boolean isFinished() {
        return future == null || future.isDone();
    }

    public boolean isCancelled() {
        return future != null && future.isCancelled();
    }
}

/*
 * Stand-in for the device-id SDK's task wrapper: runs the runnable it wraps, swallowing errors.
 */
package com.baidu.pass.ndid.base.utils;

public class RunnableTask implements Runnable {

    private final Runnable runnable;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }
}

package com.baidu.mapframework.nirvana;

/**
 * Worker thread of the nirvana pools; an uncaught failure of a task is reported, not rethrown.
 */
public class NirvanaThread extends Thread {

    public NirvanaThread(Runnable runnable, String name) {
        super(runnable, name);
        setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                NirvanaErrorReporter.report("NirvanaThread " + t.getName(), e);
            }
        });
    }
}

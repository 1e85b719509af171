/*
 * Thread factory that wraps each Runnable in a NirvanaThread, passing "Nirvana-ThreadFactory-"
 * plus the name given at construction.
 */
package com.baidu.mapframework.nirvana;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private String threadName;

    public NamedThreadFactory(String name) {
        this.threadName = "Nirvana-ThreadFactory-" + name;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new NirvanaThread(r, this.threadName);
    }
}

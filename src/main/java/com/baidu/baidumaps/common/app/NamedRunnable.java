/*
 * Base Runnable that keeps a name only so toString can show it, for example
 * NamedRunnable{name='sync'}; subclasses supply run.
 */
package com.baidu.baidumaps.common.app;

public abstract class NamedRunnable implements Runnable {

    private final String name;

    public NamedRunnable(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "NamedRunnable{" +
                "name='" + name + '\'' +
                '}';
    }
}

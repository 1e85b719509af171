/*
 * Holds one process-wide flag telling whether navigation is running.
 */
package com.baidu.navisdk.module.lightnav.controller;

/**
 * 当前是否在导航
 */
public class NavingState {

    /**
     * The holder class initialises on the first getInstance, which creates the single instance
     * lazily and thread-safely.
     */
    private static class Holder{
        public static final NavingState INSTANCE = new NavingState();
    }

    public static NavingState getInstance(){
        return  Holder.INSTANCE;
    }

    private boolean naving;

    public boolean isNaving() {
        return naving;
    }

    public void setNaving(boolean naving) {
        this.naving = naving;
    }

}

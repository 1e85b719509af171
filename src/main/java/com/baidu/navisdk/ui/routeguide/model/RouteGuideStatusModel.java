/*
 * Holds one shared showing flag, false until set. It sits behind a lock so a write on one thread
 * is seen by readers on others.
 */
package com.baidu.navisdk.ui.routeguide.model;

/**
 * 诱导状态栏是否显示。
 */
public class RouteGuideStatusModel {
    private static final RouteGuideStatusModel INSTANCE = new RouteGuideStatusModel();

    public static RouteGuideStatusModel getInstance() {
        return INSTANCE;
    }

    private boolean value;

    private RouteGuideStatusModel() {
    }

    public synchronized void setShowing(boolean value) {
        this.value = value;
    }

    public synchronized boolean isShowing() {
        return value;
    }
}

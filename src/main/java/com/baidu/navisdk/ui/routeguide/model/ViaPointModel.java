/*
 * Holds one shared enabled flag, false until set. It sits behind a lock so a write on one thread
 * is seen by readers on others.
 */
package com.baidu.navisdk.ui.routeguide.model;

/**
 * 途经点面板是否可用。
 */
public class ViaPointModel {
    private static final ViaPointModel INSTANCE = new ViaPointModel();

    public static ViaPointModel getInstance() {
        return INSTANCE;
    }

    private boolean value;

    private ViaPointModel() {
    }

    public synchronized void setEnabled(boolean value) {
        this.value = value;
    }

    public synchronized boolean isEnabled() {
        return value;
    }
}

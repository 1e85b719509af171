/*
 * Holds one shared enabled flag, false until set. It sits behind a lock so a write on one thread
 * is seen by readers on others.
 */
package com.baidu.navisdk.ui.routeguide.model;

/**
 * 路况条是否可用。
 */
public class RoadConditionModel {
    private static final RoadConditionModel INSTANCE = new RoadConditionModel();

    public static RoadConditionModel getInstance() {
        return INSTANCE;
    }

    private boolean value;

    private RoadConditionModel() {
    }

    public synchronized void setEnabled(boolean value) {
        this.value = value;
    }

    public synchronized boolean isEnabled() {
        return value;
    }
}

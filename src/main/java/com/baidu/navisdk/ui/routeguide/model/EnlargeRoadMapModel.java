/*
 * Keeps one shared showing flag behind the instance lock. isShowing and isAnyEnlargeRoadMapShowing
 * both read that same flag and always agree. The lock makes a write on one thread visible to
 * readers on others.
 */
package com.baidu.navisdk.ui.routeguide.model;

/**
 * 放大图（路口放大图、高速分歧图等）是否显示中。
 */
public class EnlargeRoadMapModel {
    private static final EnlargeRoadMapModel INSTANCE = new EnlargeRoadMapModel();

    public static EnlargeRoadMapModel getInstance() {
        return INSTANCE;
    }

    private boolean showing;

    private EnlargeRoadMapModel() {
    }

    public synchronized void setShowing(boolean showing) {
        this.showing = showing;
    }

    public synchronized boolean isShowing() {
        return showing;
    }

    public synchronized boolean isAnyEnlargeRoadMapShowing() {
        return showing;
    }
}

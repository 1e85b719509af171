package com.baidu.navisdk.model.core;

public class ModelManager {
    private static ModelManager sInstance;

    public static synchronized ModelManager getInstance() {
        if (sInstance == null) {
            sInstance = new ModelManager();
        }
        return sInstance;
    }

    public RoutePlanModel getModel(String arg0) {
        return null;
    }
}

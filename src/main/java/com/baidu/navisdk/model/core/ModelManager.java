/*
 * Singleton cache of model objects keyed by name; getModel is synchronized, so concurrent first
 * calls share one instance per name.
 */
package com.baidu.navisdk.model.core;

import java.util.HashMap;

/**
 * 按名称取导航数据模型（"RoutePlanModel"、"PoiSearchModel"），首次取用时创建。
 */
public class ModelManager {

    private static ModelManager sInstance;

    private final HashMap<String, Object> models = new HashMap<String, Object>();

    private ModelManager() {
    }

    public static synchronized ModelManager getInstance() {
        if (sInstance == null) {
            sInstance = new ModelManager();
        }
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getModel(String name) {
        Object model = models.get(name);
        if (model == null) {
            if ("RoutePlanModel".equals(name)) {
                model = new RoutePlanModel();
            } else if ("PoiSearchModel".equals(name)) {
                model = new PoiSearchModel();
            } else {
                // Unknown names return null and are not cached; the unchecked cast means a wrong T
                // fails only at the caller, e.g. taking RoutePlanModel as PoiSearchModel throws
                // ClassCastException there.
                return null;
            }
            models.put(name, model);
        }
        return (T) model;
    }
}

package com.baidu.baidumaps.common.mapview;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered callbacks once the base map has been set up (MapViewHolder.attach calls
 * dispatch). A callback added after that is told at once.
 */
public class BaseMapInitDispatcher {

    private static final BaseMapInitDispatcher INSTANCE = new BaseMapInitDispatcher();

    private final List<BaseMapInitCallback> callbacks = new ArrayList<BaseMapInitCallback>();
    private boolean initialized = false;

    public static BaseMapInitDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the callbacks and the init state, for a new activity.
     */
    public synchronized void reset() {
        callbacks.clear();
        initialized = false;
    }

    public void addCallback(BaseMapInitCallback callback) {
        if (callback == null) {
            return;
        }
        boolean now;
        synchronized (this) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
            now = initialized;
        }
        if (now) {
            callback.onBaseMapInit();
        }
    }

    public synchronized void removeCallback(BaseMapInitCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Marks the base map as set up and tells each callback; later calls do nothing.
     */
    public void dispatch() {
        List<BaseMapInitCallback> copy;
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
            copy = new ArrayList<BaseMapInitCallback>(callbacks);
        }
        for (BaseMapInitCallback callback : copy) {
            callback.onBaseMapInit();
        }
    }
}

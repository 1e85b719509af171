/*
 * Stand-in for the map engine's data engine. It downloads no map data; a layer that the stand-in
 * map view switches on (traffic) is reported as loaded at once, on the main thread.
 */
package com.baidu.platform.comapi.dataengine;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MapDataEngine {

    /** Result type of the traffic layer. */
    public static final int TYPE_TRAFFIC = 96;

    private static MapDataEngine instance;

    private final List<MapDataEngineListener> listeners = new ArrayList<MapDataEngineListener>();

    public static synchronized MapDataEngine getInstance() {
        if (instance == null) {
            instance = new MapDataEngine();
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            synchronized (instance.listeners) {
                instance.listeners.clear();
            }
            instance = null;
        }
    }

    public void registDataEngineListener(MapDataEngineListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeDataEngineListener(MapDataEngineListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Reports a result to every listener, on the main thread. */
    public void notifyResult(final int type, final int ret) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<MapDataEngineListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<MapDataEngineListener>(listeners);
                }
                for (MapDataEngineListener listener : copy) {
                    listener.onGetDataEngineRst(type, ret);
                }
            }
        });
    }
}

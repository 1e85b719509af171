package com.baidu.baidumaps.route.session;

import android.os.Handler;
import android.os.Looper;

import com.baidu.baidumaps.route.longdis.callback.LongDisCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the route pages of long-distance results; keeps when the last route was planned. */
public class RouteSessionManager {
    private static RouteSessionManager sInstance;

    public long lastRoutePlanTime;
    private final CopyOnWriteArrayList<LongDisCallback> listeners = new CopyOnWriteArrayList<LongDisCallback>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized RouteSessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new RouteSessionManager();
        }
        return sInstance;
    }

    public void addListener(LongDisCallback listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(LongDisCallback listener) {
        listeners.remove(listener);
    }

    /** Drops the listeners of the previous page and tells nothing. */
    public void reset() {
        listeners.clear();
    }

    /** The long-distance data of the type is there; told on the main thread. */
    public void notifyResult(final int type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LongDisCallback l : listeners) {
                    l.onLongDisResult(type);
                }
            }
        });
    }

    public void notifyReset() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LongDisCallback l : listeners) {
                    l.onLongDisReset();
                }
            }
        });
    }
}

/*
 * Keeps each listener with the list of event classes it accepts, and matches events with
 * isInstance, so a listener for a supertype also gets its subclasses. post takes a list of the
 * matching listeners under the lock and calls them after the lock is released, so a listener may
 * register while an event is being handled. Delayed posts wrap post in a Runnable. The Runnable
 * runs on a main-looper Handler or on one daemon scheduled thread, which starts on first use.
 */
package com.baidu.navisdk.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * EventBus2 的实现：监听者按注册的事件类型接收事件（含子类型）。
 */
public class EventBusImpl extends EventBus2 {

    /**
     * LinkedHashMap keeps first-registration order, so listeners are called in the order they
     * first registered. All access is synchronized on this.
     */
    private final Map<EventListener2, List<Class<?>>> listeners = new LinkedHashMap<EventListener2, List<Class<?>>>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ScheduledExecutorService worker;

    EventBusImpl() {
    }

    @Override
    public synchronized void register(EventListener2 listener, Class<?> eventType, Class<?>... moreTypes) {
        if (listener == null || eventType == null) {
            return;
        }
        // Registering the same listener again adds to its existing type list. Duplicate and null
        // extra types are skipped, so each type appears once.
        List<Class<?>> types = listeners.get(listener);
        if (types == null) {
            types = new ArrayList<Class<?>>();
            listeners.put(listener, types);
        }
        if (!types.contains(eventType)) {
            types.add(eventType);
        }
        if (moreTypes != null) {
            for (Class<?> type : moreTypes) {
                if (type != null && !types.contains(type)) {
                    types.add(type);
                }
            }
        }
    }

    public synchronized void unregister(EventListener2 listener) {
        listeners.remove(listener);
    }

    /**
     * The break adds a listener at most once, even when several of its types match the event.
     */
    private synchronized List<EventListener2> receivers(Object event) {
        List<EventListener2> out = new ArrayList<EventListener2>();
        for (Map.Entry<EventListener2, List<Class<?>>> e : listeners.entrySet()) {
            for (Class<?> type : e.getValue()) {
                if (type.isInstance(event)) {
                    out.add(e.getKey());
                    break;
                }
            }
        }
        return out;
    }

    @Override
    public void post(Object event) {
        // Null events are dropped because isInstance would match nothing.
        if (event == null) {
            return;
        }
        for (EventListener2 listener : receivers(event)) {
            listener.onEvent(event);
        }
    }

    @Override
    public void postInMainThread(Object event) {
        postDelayInMainThread(event, 0);
    }

    @Override
    public void postInThread(Object event) {
        postDelayInThread(event, 0);
    }

    @Override
    public void postDelayInMainThread(final Object event, long delayMillis) {
        // The receivers are chosen when the Runnable runs, not when it is posted. A listener that
        // registers during the delay therefore still gets the event. Negative delays are clamped
        // to zero.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        }, Math.max(0, delayMillis));
    }

    @Override
    public void postDelayInThread(final Object event, long delayMillis) {
        // The worker is created under the lock, so concurrent first posts share one thread. The
        // thread is a daemon, so it does not keep the process alive.
        synchronized (this) {
            if (worker == null) {
                worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "BNEventBus");
                        t.setDaemon(true);
                        return t;
                    }
                });
            }
        }
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        }, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
    }
}

/*
 * Keeps one subscription per OnEvent, keyed by the subscriber itself, and sends each posted event
 * to every subscription whose class list holds a class the event is an instance of. post takes a
 * snapshot of the matching subscribers under the subscriptions lock. deliver then runs dispatch at
 * once on the main thread, or queues it on a lazily made main-looper Handler from any other
 * thread. Sticky events live in a separate map with one slot per exact event class, so a newer
 * sticky of the same class replaces the older one.
 */
package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.nirvana.module.Module;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's event bus. A subscriber registers for a list of event classes (optionally naming its
 * module) and receives each posted event that is an instance of one of them through
 * OnEvent.onEvent, on the main thread: at once when posted there, else posted to it. A sticky
 * event is kept, one per class, until removed; registSticky hands the kept events of the listed
 * classes to the new subscriber straight away.
 */
public class BMEventBus {

    private static final String TAG = "BMEventBus";

    /**
     * Receiver of bus events.
     */
    public interface OnEvent {
        void onEvent(Object event);
    }

    /**
     * accepts matches by isInstance, so registering a superclass or interface also catches its
     * subtypes.
     */
    private static final class Subscription {
        final OnEvent subscriber;
        final Module module;
        final List<Class<?>> eventTypes;

        Subscription(OnEvent subscriber, Module module, List<Class<?>> eventTypes) {
            this.subscriber = subscriber;
            this.module = module;
            this.eventTypes = eventTypes;
        }

        boolean accepts(Object event) {
            for (Class<?> type : eventTypes) {
                if (type.isInstance(event)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static final BMEventBus INSTANCE = new BMEventBus();

    /**
     * The LinkedHashMap keeps first-registration order, which is the order dispatch calls
     * subscribers; re-registering an existing subscriber keeps its place. Every access
     * synchronizes on this map.
     */
    private final Map<OnEvent, Subscription> subscriptions = new LinkedHashMap<OnEvent, Subscription>();
    /**
     * Keyed by event.getClass(), so lookups and removals by class must use the exact runtime
     * class, not a superclass.
     */
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<Class<?>, Object>();
    private volatile Handler mainHandler;

    private BMEventBus() {
    }

    public static BMEventBus getInstance() {
        return INSTANCE;
    }

    private Handler handler() {
        if (mainHandler == null) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public void regist(OnEvent subscriber, Class<?>... eventTypes) {
        register(subscriber, null, eventTypes);
    }

    public void regist(OnEvent subscriber, Module module, Class<?>... eventTypes) {
        register(subscriber, module, eventTypes);
    }

    public void registSticky(OnEvent subscriber, Class<?>... eventTypes) {
        registSticky(subscriber, null, eventTypes);
    }

    /**
     * The subscriber is registered first, so each sticky event handed over below passes the
     * isRegistered check in dispatch. Matching uses isInstance over all kept stickies, so a sticky
     * of a subclass also matches. Each match is delivered on its own, in the map's unspecified
     * iteration order.
     */
    public void registSticky(OnEvent subscriber, Module module, Class<?>... eventTypes) {
        register(subscriber, module, eventTypes);
        if (subscriber == null || eventTypes == null) {
            return;
        }
        List<Object> pending = new ArrayList<Object>();
        for (Object sticky : stickyEvents.values()) {
            for (Class<?> type : eventTypes) {
                if (type.isInstance(sticky)) {
                    pending.add(sticky);
                    break;
                }
            }
        }
        for (Object event : pending) {
            deliver(Arrays.asList(subscriber), event);
        }
    }

    /**
     * Merges with any earlier registration: the earlier classes are kept, new ones are appended
     * without duplicates, and null entries are skipped. The module is replaced by the one given
     * now, even when that is null. Example: registering A,B and then B,C leaves A,B,C.
     */
    private void register(OnEvent subscriber, Module module, Class<?>[] eventTypes) {
        if (subscriber == null || eventTypes == null) {
            return;
        }
        synchronized (subscriptions) {
            Subscription old = subscriptions.get(subscriber);
            List<Class<?>> types = new ArrayList<Class<?>>();
            if (old != null) {
                types.addAll(old.eventTypes);
            }
            for (Class<?> type : eventTypes) {
                if (type != null && !types.contains(type)) {
                    types.add(type);
                }
            }
            subscriptions.put(subscriber, new Subscription(subscriber, module, types));
        }
    }

    public void unregist(OnEvent subscriber) {
        synchronized (subscriptions) {
            subscriptions.remove(subscriber);
        }
    }

    public boolean isRegistered(OnEvent subscriber) {
        synchronized (subscriptions) {
            return subscriptions.containsKey(subscriber);
        }
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        // Matching subscribers are collected under the lock and called outside it, so onEvent
        // never runs while the lock is held. A subscriber registered after this snapshot does not
        // receive this event.
        List<OnEvent> targets = new ArrayList<OnEvent>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions.values()) {
                if (s.accepts(event)) {
                    targets.add(s.subscriber);
                }
            }
        }
        deliver(targets, event);
    }

    /**
     * The event is posted through the main Handler once the delay ends; a null event is then
     * dropped by post.
     */
    public void postDelay(final Object event, long delayMillis) {
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        }, delayMillis);
    }

    public void postSticky(Object event) {
        if (event == null) {
            return;
        }
        // The event is stored before it is posted, so a subscriber that registers sticky
        // afterwards still receives it.
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public void postStickyDelay(final Object event, long delayMillis) {
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                postSticky(event);
            }
        }, delayMillis);
    }

    @SuppressWarnings("unchecked")
    public <T> T getStickyEvent(Class<T> eventType) {
        return (T) stickyEvents.get(eventType);
    }

    @SuppressWarnings("unchecked")
    public <T> T removeStickyEvent(Class<T> eventType) {
        return (T) stickyEvents.remove(eventType);
    }

    /**
     * A Class argument removes that class's slot. Any other object is removed only if it equals
     * the sticky currently kept for its exact class.
     */
    public boolean removeStickyEvent(Object event) {
        if (event == null) {
            return false;
        }
        if (event instanceof Class) {
            return stickyEvents.remove(event) != null;
        }
        Class<?> type = event.getClass();
        if (event.equals(stickyEvents.get(type))) {
            stickyEvents.remove(type);
            return true;
        }
        return false;
    }

    public void removeAllStickyEvents() {
        stickyEvents.clear();
    }

    private void deliver(final List<OnEvent> targets, final Object event) {
        if (targets.isEmpty()) {
            return;
        }
        // On the main thread the subscribers run before deliver returns. Off it, the whole target
        // list is dispatched later in one Runnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(targets, event);
        } else {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    dispatch(targets, event);
                }
            });
        }
    }

    private void dispatch(List<OnEvent> targets, Object event) {
        for (OnEvent target : targets) {
            // A subscriber that left before this runs gets nothing.
            if (!isRegistered(target)) {
                continue;
            }
            // A RuntimeException from one subscriber is logged and the rest still receive the
            // event; Errors are not caught.
            try {
                target.onEvent(event);
            } catch (RuntimeException e) {
                LogUtil2.error(TAG, "subscriber " + target + " failed on " + event, e);
            }
        }
    }
}

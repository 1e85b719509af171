/*
 * Holds one value and calls every subscribed ValueCallback with each new value on set, even when
 * it equals the old one. The copy-on-write list lets a callback subscribe or unsubscribe during a
 * notification without breaking the loop. The value is volatile, so a get on another thread sees
 * the latest set.
 */
package com.baidu.mapframework.scenefw.binding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value that tells its subscribers each time it is set.
 */
public class Var<T> {

    public interface ValueCallback {
        void onValue(Object value);
    }

    private volatile T value;
    private final List<ValueCallback> callbacks = new CopyOnWriteArrayList<ValueCallback>();

    public Var() {
    }

    public Var(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
        for (ValueCallback callback : callbacks) {
            callback.onValue(value);
        }
    }

    public void subscribe(ValueCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unsubscribe(ValueCallback callback) {
        callbacks.remove(callback);
    }

    public void unsubscribeAll() {
        callbacks.clear();
    }
}

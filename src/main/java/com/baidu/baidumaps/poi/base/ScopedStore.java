/*
 * Abstract base holding one store of type S, set at construction.
 */
package com.baidu.baidumaps.poi.base;

public abstract class ScopedStore<S> {
    public S store;

    public ScopedStore(S store) {
        this.store = store;
    }
}

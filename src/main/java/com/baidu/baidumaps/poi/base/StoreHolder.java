/*
 * Abstract base holding one store of type S, set at construction.
 */
package com.baidu.baidumaps.poi.base;

public abstract class StoreHolder<S> {
    public S store;

    public StoreHolder(S store) {
        this.store = store;
    }
}

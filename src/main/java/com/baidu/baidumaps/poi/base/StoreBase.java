/*
 * Abstract holder for a store of type S, set now or later.
 */
package com.baidu.baidumaps.poi.base;

public abstract class StoreBase<S> {

    public S store;

    public StoreBase() {
    }

    public StoreBase(S store) {
        this.store = store;
    }
}

/*
 * Base type for bus events: a subclass fixes the cloud-control type and payload class, and data is
 * filled in before delivery.
 */
package com.baidu.mapframework.bmes;

public abstract class BmesEvent<T> {
    T data;
    protected final String ccType;
    protected final Class<T> dataType;

    public BmesEvent(String ccType, Class<?> dataType) {
        this.ccType = ccType;
        this.dataType = (Class<T>) dataType;
    }

    public final T getData() {
        return data;
    }

    public final Class<?> getDataType() {
        return dataType;
    }
}

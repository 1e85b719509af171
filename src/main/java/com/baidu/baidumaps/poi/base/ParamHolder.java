/*
 * Wraps one value of type P in a public mutable field.
 */
package com.baidu.baidumaps.poi.base;

public class ParamHolder<P> {
    public P page;

    public ParamHolder(P param) {
        this.page = param;
    }
}

package com.baidu.mapframework.util.handler;

/**
 * Acts on a parameter; true when it did.
 */
public interface ParamHandler<T> {

    boolean handle(T input);
}

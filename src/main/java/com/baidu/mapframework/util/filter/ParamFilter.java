package com.baidu.mapframework.util.filter;

/**
 * Looks at a parameter and says whether it takes it.
 */
public interface ParamFilter<T> {

    boolean accept(T param);
}

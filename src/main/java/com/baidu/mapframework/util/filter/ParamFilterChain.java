package com.baidu.mapframework.util.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters asked in the order they were added until one takes the parameter.
 */
public class ParamFilterChain<T> {

    private final List<ParamFilter<T>> filters = new ArrayList<ParamFilter<T>>();

    public void addFilter(ParamFilter<T> filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    /** True when one of the filters took the parameter. */
    public boolean doFilter(T param) {
        for (ParamFilter<T> filter : filters) {
            if (filter.accept(param)) {
                return true;
            }
        }
        return false;
    }
}

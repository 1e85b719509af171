package com.baidu.mapframework.bmes.util;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BmesUtils {

    /** A pulled result that carries data: present and not an error. */
    public static boolean isValidResult(AbstractSearchResult result) {
        return result != null && !(result instanceof SearchError);
    }

    /**
     * The index-th type argument that type gives its generic superclass (e.g. String for
     * {@code class NoticeEvent extends BmesEvent<String>}); Object when there is none.
     */
    public static Class<?> getGenericType(Class<?> type, int index) {
        Type superType = type.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
            if (index >= 0 && index < args.length) {
                Type arg = args[index];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        return Object.class;
    }
}

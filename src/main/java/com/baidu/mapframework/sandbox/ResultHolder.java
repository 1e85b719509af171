/*
 * Wraps an optional value with a presence flag: of(null) still reports present, while empty()
 * leaves the value null and present false, so callers check isPresent before getValue.
 */
package com.baidu.mapframework.sandbox;

public class ResultHolder<T> {
    private boolean present;

    private T value;

    public static <T> ResultHolder<T> of(T value) {
        ResultHolder<T> result = new ResultHolder<>();
        result.value = value;
        result.present = true;
        return result;
    }

    public static <T> ResultHolder<T> empty() {
        ResultHolder<T> result = new ResultHolder<>();
        result.present = false;
        return result;
    }

    public boolean isPresent() {
        return present;
    }

    public T getValue() {
        return value;
    }
}

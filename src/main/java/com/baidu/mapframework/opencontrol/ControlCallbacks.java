package com.baidu.mapframework.opencontrol;

/**
 * Callbacks that handlers call back when their answer comes later.
 */
public class ControlCallbacks {

    /**
     * Gets the answer of an asynchronous query (null when there is none).
     */
    public interface ResultCallback<T> {
        void onResult(T result);
    }
}

/*
 * Generic single-method callback that hands one result value of type V to its receiver.
 */
package com.baidu.baiduauto.base;

public interface ResultCallback<V> {
    void onResult(V data);
}

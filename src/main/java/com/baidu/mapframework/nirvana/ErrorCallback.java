/*
 * Callback that receives an error message together with its exception.
 */
package com.baidu.mapframework.nirvana;

public interface ErrorCallback {
    void onError(String str, Exception exception);
}

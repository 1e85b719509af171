/*
 * Callback that receives an exception with no accompanying message.
 */
package com.baidu.mapframework.nirvana;

public interface ExceptionCallback {
    void onException(Exception exception);
}

package com.baidu.mapframework.component.comcore.message;

/**
 * Receives the response to a component request.
 */
public interface ComResponseHandler<T> {

    T handleResponse(ComResponse response);
}

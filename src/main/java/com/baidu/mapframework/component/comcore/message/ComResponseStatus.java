package com.baidu.mapframework.component.comcore.message;

/**
 * The status of a component response.
 */
public interface ComResponseStatus {

    int getStatusCode();
}

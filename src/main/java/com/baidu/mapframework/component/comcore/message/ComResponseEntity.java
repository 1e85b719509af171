package com.baidu.mapframework.component.comcore.message;

/**
 * The body of a component response.
 */
public interface ComResponseEntity {

    ResponseEntityType getEntityType();
}

package com.baidu.mapframework.component.comcore.message;

/**
 * What a response entity carries.
 */
public enum ResponseEntityType {
    OBJECT
}

package com.baidu.mapframework.common.beans;

/**
 * Base type of the events posted on the application's event bus.
 */
public class BaseEvent {
}

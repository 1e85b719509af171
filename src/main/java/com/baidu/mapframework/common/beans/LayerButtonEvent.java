package com.baidu.mapframework.common.beans;

/**
 * Event of a map layer button; subclasses tell which layer.
 */
public class LayerButtonEvent extends BaseEvent {
}

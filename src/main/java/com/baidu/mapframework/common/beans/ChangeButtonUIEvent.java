package com.baidu.mapframework.common.beans;

/**
 * Asks the location button to redraw itself for the current position status.
 */
public class ChangeButtonUIEvent extends BaseEvent {
}

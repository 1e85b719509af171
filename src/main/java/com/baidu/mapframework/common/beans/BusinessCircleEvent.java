package com.baidu.mapframework.common.beans;

/**
 * A business circle was chosen in a result list.
 */
public class BusinessCircleEvent extends BaseEvent {
}

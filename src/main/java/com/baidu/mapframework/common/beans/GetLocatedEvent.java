package com.baidu.mapframework.common.beans;

/**
 * Posted when a location fix has reached the map, so a waiting locate request can stop waiting.
 */
public class GetLocatedEvent extends BaseEvent {
}

package com.baidu.platform.comapi.map.event;

/**
 * The user moved the base map by hand.
 */
public class MapMoveEvent {
}

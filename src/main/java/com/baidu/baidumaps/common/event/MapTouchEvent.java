package com.baidu.baidumaps.common.event;

/**
 * The user touched the base map.
 */
public class MapTouchEvent {
}

package com.baidu.platform.comapi.map.event;

/**
 * The compass mode of the location button is to be left.
 */
public class CancelCompassEvent {
}

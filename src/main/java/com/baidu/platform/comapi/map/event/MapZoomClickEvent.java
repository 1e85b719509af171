package com.baidu.platform.comapi.map.event;

/**
 * A zoom control of the map was clicked.
 */
public class MapZoomClickEvent {
}

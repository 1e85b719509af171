package com.baidu.baidunavis.map;

/** Listener of the navigation map view kept by the route result's map bridge. */
public interface MapViewEventListener {
}

package com.baidu.baidunavis.map;

/**
 * Listener of the navigation map view kept by the route result's map bridge (NavMapManager). The
 * taps it is told of are those of SearchDomainController.
 */
public interface MapViewEventListener {
}

package com.baidu.baidunavis.model;

/**
 * The navigation data handed to the route result's modules. It is the long-distance NaviInfo under
 * another name (NaviModuleParams.navi is read into LongDistanceModule's NaviInfo field).
 */
public class NavigationData extends NaviInfo {
}

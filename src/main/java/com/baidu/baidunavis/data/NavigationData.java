package com.baidu.baidunavis.data;

/**
 * Navigation data of the route result panel. It is handed on as NaviModuleParams.navi, so it is the
 * model NavigationData (and the long-distance NaviInfo) under another name.
 */
public class NavigationData extends com.baidu.baidunavis.model.NavigationData {
}

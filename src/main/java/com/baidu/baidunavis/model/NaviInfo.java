package com.baidu.baidunavis.model;

/** Long-distance information of a route as the long-distance module keeps it. */
public class NaviInfo {
}

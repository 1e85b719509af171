package com.baidu.baidunavis.model;

/** The navigation data handed to the route result's modules; the same as data.NavigationData. */
public class NavigationData extends com.baidu.baidunavis.data.NavigationData {
}

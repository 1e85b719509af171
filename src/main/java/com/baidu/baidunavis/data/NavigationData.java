package com.baidu.baidunavis.data;

/** Navigation data of the route result panel (kept by the panel; filled by the route module). */
public class NavigationData {
}

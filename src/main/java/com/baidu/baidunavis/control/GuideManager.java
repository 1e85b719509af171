package com.baidu.baidunavis.control;

/** The route result's map layer under the package the long-distance module imports it from; all of it is com.baidu.baidunavis.map.GuideManager. */
public class GuideManager extends com.baidu.baidunavis.map.GuideManager {
    private GuideManager() {
    }
}

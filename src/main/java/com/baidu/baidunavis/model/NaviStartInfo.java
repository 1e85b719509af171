package com.baidu.baidunavis.model;

/** Where and when the last navigation start was asked for (statistics of the start). */
public class NaviStartInfo {
    /** 1: the navigation button of the route result page. */
    public static int startSource;
    public static long startTime;

    private NaviStartInfo() {
    }
}

package com.baidu.mapframework.statistics;

/**
 * Times a page switch: its start and end by page tag, and the time it took.
 */
public interface PageSwitchTimeMonitor {

    boolean addStartTime(String pageTag, long startTime);

    boolean addEndTime(String pageTag, long endTime);

    float getAverageDuration(String pageTag);
}

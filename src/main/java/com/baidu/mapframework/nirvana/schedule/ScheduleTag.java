package com.baidu.mapframework.nirvana.schedule;

/**
 * Extra mark of a schedule config; NULL means none.
 */
public enum ScheduleTag {
    NULL,
}

package com.baidu.baidumaps.common.usage;

/**
 * 概述：<p/>
 * 此类标识用户操作行为的类型。
 */
public enum UsageEventType {
    /**
     * 应用程序启动
     */
    US_EVENT_TYPE_START,
    /**
     * 应用切换至前台
     */
    US_EVENT_TYPE_FOREGROUND,
    /**
     * 应用切换至后台
     */
    US_EVENT_TYPE_BACKGROUND,
    /**
     * 应用程序退出
     */
    US_EVENT_TYPE_EXIT,
    /**
     * 网络切换
     */
    US_EVENT_TYPE_NETWORK_CHANGE
}

package com.baidu.needle;

/**
 * 补丁相关广播的action
 */
public class NeedleBroadcastActions {

    /**
     * 补丁下载
     */
    public static final String PATCH_DOWNLOAD_ACTION = "com.baidu.needle.PATCH_DOWNLOAD";
    
    /**
     * 指纹变更
     */
    public static final String FINGER_PRINT_CHANGED_ACTION = "com.baidu.needle.FINGER_PRINT_CHANGED";
    
    /**
     * crash触发更新
     */
    public static final String CRASH_REQUEST_UPDATE_ACTION = "com.baidu.needle.CRASH_REQUEST_UPDATE";
    
    /**
     * 发送统计信息
     */
    public static final String PATCH_STATISTICS_ACTION = "com.baidu.needle.PATCH_STATISTICS";
    
    /**
     * 新补丁
     */
    public static final String NEW_PATCH_ACTION = "com.baidu.needle.NEW_PATCH";
}

/*
 * Holds string constants for permission names and a receiver action, grouped in the nested
 * Permissions class so callers refer to them by class and field name.
 */
package com.baidu.BaiduMap;

public final class AppConstants {

    /** 权限相关 */
    public static final class Permissions {

        public static final String OPEN_CONTROL_PERMISSION = "com.baidu.map.permission.OPEN_CONTROL";

        public static final String AUTO_GUIDE_INFO_PERMISSION = "com.baidu.map.auto.permission.AUTO_GUIDE_INFO";

        /** 沙盒模式权限请求 */
        public static final String SANDBOX_PERMISSION = "com.baidu.BaiduMap.permission.SANDBOX_PERMISSION";

        public static final String CALL_MAIN_PROCESS_RECEIVER = "com.baidu.BaiduMap.CALL_MAIN_PROCESS_RECEIVER";
    }

}

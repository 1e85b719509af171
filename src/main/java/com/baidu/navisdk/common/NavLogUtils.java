package com.baidu.navisdk.common;

/**
 * 导航日志入口：开关与输出方法沿用 LogUtil2。
 */
public class NavLogUtils extends LogUtil2 {

	public static final boolean LOGGABLE = DEBUG;

	public static void debug(String logTag, String message) {
		logDebug(logTag, message);
	}
}

/*
 * Holds static log-level switches, all false at class load, and logging entry points with empty
 * bodies, while the message builder and the log path and content getters return empty strings.
 * findCallerElement alone has logic, walking the stack to find who called the logging code.
 */
package com.baidu.navisdk.common;

/**
 * 导航使用的 Log 工具类
 */
public class LogUtil2 {
	public static final boolean DEBUG = false;

	public static boolean debugEnabled = DEBUG;

	public static boolean infoEnabled = false;

	public static boolean warnEnabled = false;

	private static final String LOG_TAG = "BaiduNavi";
	private static final String CLASS_SIMPLE_NAME = LogUtil2.class.getSimpleName();

	/**
	 * ANDing with false makes this false whatever debugEnabled is, and fileEnabled copies it once
	 * at class initialisation, so later assignments to either flag do not reach the other.
	 */
	public static boolean traceEnabled = debugEnabled & false;

	public static boolean fileEnabled = traceEnabled;

	/**
	 * @param logTag
	 * @param message
	 */
	public static void logVerbose(String logTag, String message) {
	}

	/**
	 * 调试输出
	 *
	 * @param logTag
	 * @param message
	 */
	public static void logDebug(String logTag, String message) {
	}

	/**
	 * 错误输出
	 *
	 * @param logTag
	 * @param message
	 * @param throwable
	 */
	public static void logError(String logTag, String message, Throwable throwable) {
	}

	/**
	 * 警告信息输出
	 *
	 * @param logTag
	 * @param message
	 */
	public static void logWarn(String logTag, String message) {
	}

	/**
	 * 通过异常类，找到发起日志打印的上层元素信息
	 *
	 * @return
	 */
	private static StackTraceElement findCallerElement() {
		StackTraceElement[] ste = new Throwable().getStackTrace();
		StackTraceElement ret = null;
		if (ste != null) {
			// Index 0 is this method itself, so the search starts at 1 and takes the first frame
			// whose file name contains neither this class's simple name nor NavLogUtils.java;
			// frame 0 is the fallback.
			for (int i = 1; i < ste.length; i++) {
				StackTraceElement item = ste[i];
				if (!item.getFileName().contains(CLASS_SIMPLE_NAME) &&
						!item.getFileName().contains("NavLogUtils.java")) {
					ret = item;
					break;
				}
			}

			if (ret == null) {
				ret = ste[0];
			}
		}
		return ret;
	}

	/**
	 * 信息类型的日志打印
	 *
	 * @param logTag
	 * @param message
	 */
	public static void logInfo(String logTag, String message) {
	}

	private static String buildLogMessage(String logTag, String message, StackTraceElement ste) {
		return "";
	}

	public static void flushLog() {
	}

	public static String getLogFilePath() {
		return "";
	}

	public static String getLogContent(String filter) {
		return "";
	}

	public static void logPrint(String logLevel, String logString) {
	}
}

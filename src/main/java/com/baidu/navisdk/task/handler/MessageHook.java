package com.baidu.navisdk.task.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.common.NavLogUtils;

/**
 * 主线程消息的统一出口：消息的处理经由这里延后到主线程执行，并在前后留下调试日志。
 */
public class MessageHook {

	private static final String TAG = "MessageHook";

	private static MessageHook sInstance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private MessageHook() {
	}

	public static synchronized MessageHook getInstance() {
		if (sInstance == null) {
			sInstance = new MessageHook();
		}
		return sInstance;
	}

	public void dispatch(Message msg) {
		if (NavLogUtils.debugEnabled && msg != null) {
			NavLogUtils.logDebug(TAG, "dispatch what=" + msg.what);
		}
	}

	public void post(Runnable runnable) {
		if (runnable != null) {
			mainHandler.post(runnable);
		}
	}

	public void beforeDispatch(Message msg) {
		if (NavLogUtils.debugEnabled && msg != null) {
			NavLogUtils.logDebug(TAG, "beforeDispatch what=" + msg.what);
		}
	}

	public void afterDispatch(Message msg) {
		if (NavLogUtils.debugEnabled && msg != null) {
			NavLogUtils.logDebug(TAG, "afterDispatch what=" + msg.what);
		}
	}
}

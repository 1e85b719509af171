/*
 * Main-thread Handler that reports each queued message to MessageHook and, on delivery, passes a
 * copy to MessageHook.post, where the before and after hooks wrap onMessageReceived. The send,
 * handle and dispatch methods are final, so subclasses only override onMessageReceived.
 */
package com.baidu.navisdk.task.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * 主线程的Handler，进行消息分发的监听
 */
public class MainLooperHandler2 extends Handler {

	private String threadName = null;

	public MainLooperHandler2() {
		super(Looper.getMainLooper());
		this.threadName = "CarNavi-DefaultMainLooper";
	}

	/**
	 * A null or empty name falls back to the default, so "Route" becomes "CarNavi-Route".
	 */
	public MainLooperHandler2(String threadName) {
		super(Looper.getMainLooper());
		if (TextUtils.isEmpty(threadName)) {
			this.threadName = "CarNavi-DefaultMainLooper";
		}else {
			this.threadName = "CarNavi-" + threadName;
		}

	}

	@Override
	public final boolean sendMessageAtTime (Message msg, long uptimeMillis) {
		MessageHook.getInstance().dispatch(msg);
		return super.sendMessageAtTime(msg,uptimeMillis);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}
		// The Looper recycles msg once handleMessage returns, so the posted Runnable works on a
		// copy and recycles it itself.
		final Message copyMsg = Message.obtain();
		copyMsg.copyFrom(msg);
		MessageHook.getInstance().post(new Runnable() {
			@Override
			public void run() {
				MessageHook.getInstance().beforeDispatch(copyMsg);
				onMessageReceived(copyMsg);
				MessageHook.getInstance().afterDispatch(copyMsg);
				copyMsg.recycle();
			}
		});
	}

	public void onMessageReceived(Message msg) {
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}

}

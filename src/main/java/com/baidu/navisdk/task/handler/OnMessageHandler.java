/*
 * Abstract main-looper handler that reports each queued message to MessageHook. On delivery, it
 * runs onMessage on a copy inside MessageHook.post, between the before and after hooks.
 */
package com.baidu.navisdk.task.handler;

import android.os.Looper;
import android.os.Message;

/**
 * 主线程的Handler，进行消息分发的监听
 */
public abstract class OnMessageHandler extends com.baidu.navisdk.comapi.base.BaseHandler {

	public OnMessageHandler() {
		super(Looper.getMainLooper());
	}

	public OnMessageHandler(String threadName) {
		super(Looper.getMainLooper());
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
		// The copy outlives the original, which the Looper recycles after handleMessage returns;
		// the Runnable recycles the copy after afterDispatch.
		final Message copyMsg = Message.obtain();
		copyMsg.copyFrom(msg);
		MessageHook.getInstance().post(new Runnable() {
			@Override
			public void run() {
				MessageHook.getInstance().beforeDispatch(copyMsg);
				onMessage(copyMsg);
				MessageHook.getInstance().afterDispatch(copyMsg);
				copyMsg.recycle();
			}
		});
	}

	/**
	 * Receives the copy, which is recycled as soon as this returns.
	 */
	public abstract void onMessage(Message msg) ;

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}

}

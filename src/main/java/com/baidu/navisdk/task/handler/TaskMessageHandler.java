/*
 * Abstract handler bound to the Looper from LooperManager2 that delivers messages straight to
 * onTaskMessage. Unlike the main-looper handlers, it calls no MessageHook and makes no copy.
 */
package com.baidu.navisdk.task.handler;

import android.os.Message;

import com.baidu.navisdk.common.LooperManager2;

/**
 * 运行在LooperManager2提供的Looper上的Handler
 */
public abstract class TaskMessageHandler extends com.baidu.navisdk.comapi.base.BaseHandler {

	public TaskMessageHandler() {
		super(LooperManager2.getInstance().getLooper());
	}

	public TaskMessageHandler(String threadName) {
		super(LooperManager2.getInstance().getLooper());
	}

	@Override
	public final boolean sendMessageAtTime (Message msg, long uptimeMillis) {
		return super.sendMessageAtTime(msg,uptimeMillis);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}
		// This runs synchronously on the LooperManager2 thread, so msg stays valid only until this
		// call returns.
		onTaskMessage(msg);
	}

	public abstract void onTaskMessage(Message msg) ;

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}

}

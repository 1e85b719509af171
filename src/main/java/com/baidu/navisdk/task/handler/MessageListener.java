/*
 * Hooks for sending a message, running a Runnable, and before and after handling.
 */
package com.baidu.navisdk.task.handler;

import android.os.Message;

public interface MessageListener {

	void dispatch(Message msg);

	void post(Runnable runnable);

	void beforeDispatch(Message msg);

	void afterDispatch(Message msg);
}

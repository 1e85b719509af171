/*
 * Gets the request and the Throwable its execute() threw, on the main thread.
 */
package com.baidu.navisdk.task;

public interface ErrorCallback<K, T> {
	void onError(Request<K, T> request, Throwable error);
}

/*
 * Gets the request and the value its execute() returned, on the main thread; the value may be
 * null.
 */
package com.baidu.navisdk.task;

public interface ResultCallback<K, T> {
	void onResult(Request<K, T> request, T result);
}

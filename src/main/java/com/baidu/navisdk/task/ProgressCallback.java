/*
 * Progress listener for a request, registered on a Listener through addProgressCallback.
 */
package com.baidu.navisdk.task;

public interface ProgressCallback<K, T> {
	void onProgress(Request<K, T> request, int progress);
}

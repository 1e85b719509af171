/*
 * Adds nothing to Request; TaskScheduler's execute and post methods accept only this subtype.
 */
package com.baidu.navisdk.task;

/**
 * 导航任务：在 TaskScheduler 的后台线程或主线程上执行 execute()。
 */
public abstract class AsyncTask2<K, T> extends Request<K, T> {

	public AsyncTask2(String taskName, K params) {
		super(taskName, params);
	}
}

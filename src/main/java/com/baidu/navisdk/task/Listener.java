/*
 * Per-task settings plus callback lists; one Listener may be passed with many requests, and each
 * finished request notifies every callback registered on it at that moment.
 */
package com.baidu.navisdk.task;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务的执行配置（优先级与类型），并持有结果、错误与进度回调。
 */
public class Listener<K, T> {

	public final int priority;

	public final int type;

	/**
	 * Filled only through TaskScheduler's add methods, which skip null callbacks; run in the order
	 * they were added.
	 */
	final List<ResultCallback<K, T>> resultCallbacks = new ArrayList<ResultCallback<K, T>>();

	final List<ErrorCallback<K, T>> errorCallbacks = new ArrayList<ErrorCallback<K, T>>();

	final List<ProgressCallback<K, T>> progressCallbacks = new ArrayList<ProgressCallback<K, T>>();

	public Listener(int priority, int type) {
		this.priority = priority;
		this.type = type;
	}

	public int getPriority() {
		return priority;
	}

	public int getType() {
		return type;
	}
}

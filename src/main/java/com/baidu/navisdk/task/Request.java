/*
 * Subclasses put their work in execute(); TaskScheduler calls it on the main thread and checks
 * isCancelled before and after it.
 */
package com.baidu.navisdk.task;

/**
 * 一个可提交给 TaskScheduler 的任务请求：名称、参数，以及在执行时产生结果的 execute()。
 */
public abstract class Request<K, T> {

	protected final String taskName;

	protected K params;

	/**
	 * Volatile so a cancel made on any thread is seen by the main thread's checks.
	 */
	private volatile boolean cancelled = false;

	public Request(String taskName, K params) {
		this.taskName = taskName;
		this.params = params;
	}

	public String getTaskName() {
		return taskName;
	}

	public K getParams() {
		return params;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Package-private: only TaskScheduler changes it, clearing it on every schedule.
	 */
	void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * 执行任务，返回结果
	 */
	protected abstract T execute();

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + taskName + ")";
	}
}

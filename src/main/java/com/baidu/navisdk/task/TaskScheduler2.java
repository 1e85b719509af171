package com.baidu.navisdk.task;

import com.baidu.navisdk.common.NavLogUtils;

import java.util.concurrent.Future;

/**
 * Two ways to submit work. submit and cancel take a Request and return a Future to track it.
 * execute and the post methods take an AsyncTask2 and return nothing, so in this interface such a
 * task can only be withdrawn through remove.
 */
public interface TaskScheduler2 {

	/**
	 * Every implementing class inherits this flag. It holds the value NavLogUtils.debugEnabled had
	 * when TaskScheduler2 was initialized.
	 */
	public static final boolean debugEnabled = NavLogUtils.debugEnabled;

	/**
	 * 提交一个任务，无执行监听器
	 * @param req
	 * @return
     */
	public <K, T> Future<?> submit(Request<K, T> req);

	/**
	 * 提交一个任务，带执行监听器
	 * @param req
	 * @param listener
     * @return
     */
	public <K, T> Future<?> submit(Request<K, T> req, Listener listener);

	/**
	 * 添加任务的执行结果(ResultCallback)
	 * @param callback
     * @param <K>
     * @param <T>
     */
	public <K, T> void addResultCallback(ResultCallback<K, T> callback, Listener listener);

	/**
	 * 添加任务的执行错误回调(ErrorCallback)
	 * @param callback
     * @param <K>
     * @param <T>
     */
	public <K, T> void addErrorCallback(ErrorCallback<K, T> callback, Listener listener);

	/**
	 * 添加任务的执行进度回调(ProgressCallback)
	 * @param callback
	 * @param <K>
	 * @param <T>
     */
	public <K, T> void addProgressCallback(ProgressCallback<K, T> callback, Listener listener);

	/**
	 * 提交一个任务
	 * @param request
	 * @param listener
	 * @param <K>
	 * @param <T>
     */
	public <K, T> void execute(AsyncTask2<K, T> request, Listener listener);

	/**
	 * 延迟提交一个任务
	 * @param request
	 * @param listener
	 * @param delay
     * @param <K>
     * @param <T>
     */
	public <K, T> void executeDelayed(AsyncTask2<K, T> request, Listener listener, long delay);

	/**
	 * 取消一个已经提交的任务的执行
	 * @param request
	 * @param mayInterruptIfRunning
     * @param <K>
     * @param <T>
     * @return
     */
	public <K, T> boolean cancel(Request<K, T> request, boolean mayInterruptIfRunning);

	/**
	 * 提交一个UI任务
	 * @param request
	 * @param <K>
     * @param <T>
     */
	public <K, T> void post(AsyncTask2<K, T> request, Listener listener);

	/**
	 * 提交一个UI任务
	 * @param request
     * @param <K>
     * @param <T>
     */
	public <K, T> void postDelayed(AsyncTask2<K, T> request, Listener listener, long delay);

	/**
	 * 提交一个UI任务到UI队列前面(队列第一个)优先执行
	 * @param request
	 * @param <K>
     * @param <T>
     */
	public <K, T> void postAtFront(AsyncTask2<K, T> request, Listener listener);

	/**
	 * 提交一个UI任务到UI队列前面(队列第一个)优先执行
	 * @param request
     * @param <K>
     * @param <T>
     */
	public <K, T> void postAtFrontDelayed(AsyncTask2<K, T> request, Listener listener, long delay);

	/**
	 * 从UI任务队列中删除一个未执行的任务
	 * @param request
	 * @param <K>
     * @param <T>
     */
	public <K, T> void remove(AsyncTask2<K, T> request, Listener listener);


}

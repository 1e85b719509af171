/*
 * Each request is wrapped in a Runnable, placed in a FutureTask, recorded in mainRunnables under
 * the request and posted to the main Handler, either delayed or at the front of the queue. When it
 * runs it unregisters itself, skips a cancelled request, calls execute() and passes the result or
 * any Throwable to the Listener's callback lists. cancel and remove look the FutureTask up by
 * request to take it off the queue.
 */
package com.baidu.navisdk.task;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.common.NavLogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 导航任务调度：调用方的任务都会操作界面（对话框、Toast、View），所以 submit 与 post 系列
 * 都在主线程的消息队列上依次执行；submit 返回可取消的 Future。结果与错误回调在主线程。
 */
public class TaskScheduler implements TaskScheduler2 {

	private static final String TAG = "TaskScheduler";

	private static TaskScheduler sInstance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Tasks queued but not yet started, keyed by request; a request scheduled twice keeps only its
	 * latest entry.
	 */
	private final Map<Request<?, ?>, Runnable> mainRunnables = new ConcurrentHashMap<Request<?, ?>, Runnable>();

	private TaskScheduler() {
	}

	public static synchronized TaskScheduler getInstance() {
		if (sInstance == null) {
			sInstance = new TaskScheduler();
		}
		return sInstance;
	}

	@SuppressWarnings("unchecked")
	private <K, T> Runnable wrap(final Request<K, T> req, final Listener listener) {
		return new Runnable() {
			@Override
			public void run() {
				// Removed first, so a cancel made once the task has started finds nothing and
				// returns false.
				mainRunnables.remove(req);
				if (req.isCancelled()) {
					return;
				}
				T result = null;
				Throwable error = null;
				// Any Throwable, Errors included, goes to the error callbacks instead of reaching
				// the main looper.
				try {
					result = req.execute();
				} catch (Throwable t) {
					error = t;
					if (debugEnabled) {
						NavLogUtils.logDebug(TAG, req + " failed: " + t);
					}
				}
				// A null listener drops the result; a cancel made during execute() also holds back
				// both kinds of callback.
				if (listener == null || req.isCancelled()) {
					return;
				}
				if (error == null) {
					for (Object cb : listener.resultCallbacks) {
						((ResultCallback<K, T>) cb).onResult(req, result);
					}
				} else {
					for (Object cb : listener.errorCallbacks) {
						((ErrorCallback<K, T>) cb).onError(req, error);
					}
				}
			}
		};
	}

	@Override
	public <K, T> Future<?> submit(Request<K, T> req) {
		return submit(req, null);
	}

	@Override
	public <K, T> Future<?> submit(Request<K, T> req, Listener listener) {
		return schedule(req, listener, 0, false);
	}

	private <K, T> Future<?> schedule(Request<K, T> req, Listener listener, long delay, boolean atFront) {
		if (req == null) {
			return null;
		}
		// Cleared so a request cancelled earlier can be scheduled again.
		req.setCancelled(false);
		FutureTask<Object> f = new FutureTask<Object>(wrap(req, listener), null);
		mainRunnables.put(req, f);
		if (atFront) {
			mainHandler.postAtFrontOfQueue(f);
		} else {
			// Negative delays are clamped to 0, e.g. -50 runs like 0.
			mainHandler.postDelayed(f, Math.max(0, delay));
		}
		return f;
	}

	@Override
	public <K, T> void addResultCallback(ResultCallback<K, T> callback, Listener listener) {
		if (callback != null && listener != null) {
			listener.resultCallbacks.add(callback);
		}
	}

	@Override
	public <K, T> void addErrorCallback(ErrorCallback<K, T> callback, Listener listener) {
		if (callback != null && listener != null) {
			listener.errorCallbacks.add(callback);
		}
	}

	@Override
	public <K, T> void addProgressCallback(ProgressCallback<K, T> callback, Listener listener) {
		if (callback != null && listener != null) {
			listener.progressCallbacks.add(callback);
		}
	}

	/**
	 * The same path as post: queued on the main handler with no delay.
	 */
	@Override
	public <K, T> void execute(AsyncTask2<K, T> request, Listener listener) {
		schedule(request, listener, 0, false);
	}

	@Override
	public <K, T> void executeDelayed(AsyncTask2<K, T> request, Listener listener, long delay) {
		schedule(request, listener, delay, false);
	}

	@Override
	public <K, T> boolean cancel(Request<K, T> request, boolean mayInterruptIfRunning) {
		if (request == null) {
			return false;
		}
		// Set even when the task has already started, so a request still inside execute() gets no
		// callbacks.
		request.setCancelled(true);
		Runnable r = mainRunnables.remove(request);
		// True only while the task was still queued.
		if (r != null) {
			mainHandler.removeCallbacks(r);
			if (r instanceof Future) {
				((Future<?>) r).cancel(mayInterruptIfRunning);
			}
			return true;
		}
		return false;
	}

	@Override
	public <K, T> void post(AsyncTask2<K, T> request, Listener listener) {
		postDelayed(request, listener, 0);
	}

	@Override
	public <K, T> void postDelayed(AsyncTask2<K, T> request, Listener listener, long delay) {
		schedule(request, listener, delay, false);
	}

	@Override
	public <K, T> void postAtFront(AsyncTask2<K, T> request, Listener listener) {
		schedule(request, listener, 0, true);
	}

	@Override
	public <K, T> void postAtFrontDelayed(AsyncTask2<K, T> request, Listener listener, long delay) {
		// Only a zero or negative delay goes to the front; e.g. 200 ms is posted as an ordinary
		// delayed task.
		if (delay <= 0) {
			postAtFront(request, listener);
		} else {
			postDelayed(request, listener, delay);
		}
	}

	@Override
	public <K, T> void remove(AsyncTask2<K, T> request, Listener listener) {
		if (request == null) {
			return;
		}
		// Unlike cancel, this leaves the cancelled flag and the Future untouched; the listener
		// argument is not read.
		Runnable r = mainRunnables.remove(request);
		if (r != null) {
			mainHandler.removeCallbacks(r);
		}
	}
}

package com.baidu.navisdk.task;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.common.NavLogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 导航任务调度：submit 系列在后台线程池执行，post 系列在主线程执行；
 * 结果与错误回调都回到主线程。
 */
public class TaskScheduler implements TaskScheduler2 {

	private static final String TAG = "TaskScheduler";

	private static TaskScheduler sInstance;

	private final ScheduledExecutorService executor;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Map<Request<?, ?>, Future<?>> futures = new ConcurrentHashMap<Request<?, ?>, Future<?>>();

	private final Map<Request<?, ?>, Runnable> mainRunnables = new ConcurrentHashMap<Request<?, ?>, Runnable>();

	private TaskScheduler() {
		final AtomicInteger count = new AtomicInteger();
		executor = new ScheduledThreadPoolExecutor(4, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "BNTask-" + count.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		});
	}

	public static synchronized TaskScheduler getInstance() {
		if (sInstance == null) {
			sInstance = new TaskScheduler();
		}
		return sInstance;
	}

	private <K, T> Runnable wrap(final Request<K, T> req, final Listener listener, final boolean onMain) {
		return new Runnable() {
			@Override
			public void run() {
				futures.remove(req);
				mainRunnables.remove(req);
				if (req.isCancelled()) {
					return;
				}
				T result = null;
				Throwable error = null;
				try {
					result = req.execute();
				} catch (Throwable t) {
					error = t;
					if (debugEnabled) {
						NavLogUtils.logDebug(TAG, req + " failed: " + t);
					}
				}
				if (listener != null && !req.isCancelled()) {
					deliver(req, listener, result, error, onMain);
				}
			}
		};
	}

	@SuppressWarnings("unchecked")
	private <K, T> void deliver(final Request<K, T> req, final Listener listener, final T result, final Throwable error,
			boolean onMain) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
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
		if (onMain) {
			r.run();
		} else if (!listener.resultCallbacks.isEmpty() || !listener.errorCallbacks.isEmpty()) {
			mainHandler.post(r);
		}
	}

	@Override
	public <K, T> Future<?> submit(Request<K, T> req) {
		return submit(req, null);
	}

	@Override
	public <K, T> Future<?> submit(Request<K, T> req, Listener listener) {
		if (req == null) {
			return null;
		}
		req.setCancelled(false);
		Future<?> f = executor.submit(wrap(req, listener, false));
		futures.put(req, f);
		return f;
	}

	public <K, T> Future<?> submitTask(Request<K, T> req, Listener listener) {
		return submit(req, listener);
	}

	public <K, T> Future<?> submitDelayed(Request<K, T> req, Listener listener, long delay) {
		if (req == null) {
			return null;
		}
		req.setCancelled(false);
		Future<?> f = executor.schedule(wrap(req, listener, false), Math.max(0, delay), TimeUnit.MILLISECONDS);
		futures.put(req, f);
		return f;
	}

	public <K, T> void submitMainThreadTask(AsyncTask2<K, T> request, Listener listener) {
		post(request, listener);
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

	@Override
	public <K, T> void execute(AsyncTask2<K, T> request, Listener listener) {
		submit(request, listener);
	}

	@Override
	public <K, T> void executeDelayed(AsyncTask2<K, T> request, Listener listener, long delay) {
		submitDelayed(request, listener, delay);
	}

	@Override
	public <K, T> boolean cancel(Request<K, T> request, boolean mayInterruptIfRunning) {
		if (request == null) {
			return false;
		}
		request.setCancelled(true);
		boolean done = false;
		Future<?> f = futures.remove(request);
		if (f != null) {
			done = f.cancel(mayInterruptIfRunning);
		}
		Runnable r = mainRunnables.remove(request);
		if (r != null) {
			mainHandler.removeCallbacks(r);
			done = true;
		}
		return done;
	}

	public <K, T> boolean cancelTask(Request<K, T> request, boolean mayInterruptIfRunning) {
		return cancel(request, mayInterruptIfRunning);
	}

	public <K, T> boolean cancelTask(Request<K, T> request) {
		return cancel(request, false);
	}

	@Override
	public <K, T> void post(AsyncTask2<K, T> request, Listener listener) {
		postDelayed(request, listener, 0);
	}

	@Override
	public <K, T> void postDelayed(AsyncTask2<K, T> request, Listener listener, long delay) {
		if (request == null) {
			return;
		}
		request.setCancelled(false);
		Runnable r = wrap(request, listener, true);
		mainRunnables.put(request, r);
		mainHandler.postDelayed(r, Math.max(0, delay));
	}

	@Override
	public <K, T> void postAtFront(AsyncTask2<K, T> request, Listener listener) {
		if (request == null) {
			return;
		}
		request.setCancelled(false);
		Runnable r = wrap(request, listener, true);
		mainRunnables.put(request, r);
		mainHandler.postAtFrontOfQueue(r);
	}

	@Override
	public <K, T> void postAtFrontDelayed(AsyncTask2<K, T> request, Listener listener, long delay) {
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
		Runnable r = mainRunnables.remove(request);
		if (r != null) {
			mainHandler.removeCallbacks(r);
		}
	}
}

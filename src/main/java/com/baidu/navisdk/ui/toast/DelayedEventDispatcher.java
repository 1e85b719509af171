package com.baidu.navisdk.ui.toast;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.task.handler.MainLooperHandler2;

/**
 * 延时后触发事件.
 */
public class DelayedEventDispatcher {
	private static final String TAG = "EventDelayUtil";
	private Handler handler;
	private SparseArray<Object[]> pendingParams = new SparseArray<>();

	public interface Listener {
		void onEvent(int event, Object... params);
	}

	private Listener listener;

	public DelayedEventDispatcher() {
		handler = new MainLooperHandler2("EDU") {
			@Override
			public void onMessageReceived(Message msg) {
				final int event = msg.what;
				// Params are read at delivery, so the latest postEvent wins. cancelEvent removes the
				// pending message together with its params.
				final Object[] params = pendingParams.get(event);
				if (listener != null) {
					listener.onEvent(event, params);
				}
				pendingParams.remove(event);
			}
		};
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void clearListener(){
		this.listener = null;
	}


	/**
	 * Post a delayed event.
	 *
	 * @param event           the event key
	 * @param delayedMillisec the delay duration
	 * @param params          the event params
	 */
	public void postEvent(int event, int delayedMillisec, Object... params) {
		if (handler == null) {
			LogUtil2.logDebug(TAG, "handler is null");
			return;
		}
		pendingParams.put(event, params);
		// Coalesces posts. While a message for this event is pending, later posts only replace its
		// params and keep the first deadline.
		if (!handler.hasMessages(event)) {
			Message msg = handler.obtainMessage(event, params);
			handler.sendMessageDelayed(msg, delayedMillisec);
		}
	}

	/**
	 * Drops the params stored for an event.
	 */
	public void cancelEvent(int event) {
		if (handler != null) {
			handler.removeMessages(event);
		}
		pendingParams.remove(event);
	}

	/**
	 * Call once, because the handler is nulled here. Later postEvent calls log and return.
	 */
	public void release() {
		handler.removeCallbacksAndMessages(null);
		handler = null;
		pendingParams.clear();
	}
}

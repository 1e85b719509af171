package com.baidu.navisdk.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航消息分发：消息在本处理器的线程（默认主线程，给定名称时为同名后台线程）上
 * 分发给登记关心该消息号的 Callback。
 */
public class MainThreadHandler {

    /**
     * 消息的接收者：registerEvents 中用 observe 登记关心的消息号
     */
    public abstract static class Callback {

        private final List<Integer> observed = new ArrayList<Integer>();

        protected void observe(int what) {
            if (!observed.contains(what)) {
                observed.add(what);
            }
        }

        boolean isObserved(int what) {
            return observed.contains(what);
        }

        public abstract void registerEvents();

        public abstract void onMessage(Message msg);

        public String getName() {
            return getClass().getSimpleName();
        }
    }

    private static MainThreadHandler sInstance;

    private final List<Callback> callbacks = new ArrayList<Callback>();

    private final Handler handler;

    protected MainThreadHandler() {
        handler = create(Looper.getMainLooper());
    }

    protected MainThreadHandler(String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        handler = create(thread.getLooper());
    }

    private Handler create(Looper looper) {
        return new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg);
            }
        };
    }

    public static synchronized MainThreadHandler getInstance() {
        if (sInstance == null) {
            sInstance = new MainThreadHandler();
        }
        return sInstance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void addListener(Callback callback) {
        if (callback == null) {
            return;
        }
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callback.registerEvents();
                callbacks.add(callback);
            }
        }
    }

    public void removeListener(Callback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    public void send(int what, int arg1, int arg2, Object obj) {
        sendDelayed(what, arg1, arg2, obj, 0);
    }

    public void sendDelayed(int what, int arg1, int arg2, Object obj, long delayMillis) {
        handler.sendMessageDelayed(handler.obtainMessage(what, arg1, arg2, obj), Math.max(0, delayMillis));
    }

    private void dispatch(Message msg) {
        List<Callback> copy;
        synchronized (callbacks) {
            copy = new ArrayList<Callback>(callbacks);
        }
        for (Callback cb : copy) {
            if (cb.isObserved(msg.what)) {
                cb.onMessage(msg);
            }
        }
    }
}

/*
 * Routes LightNaviMessage objects to MessageHandler instances kept in a concurrent map keyed by
 * each handler's name, so registering a second handler with the same name replaces the first.
 * sendMessage delivers to the named target, or to every registered handler when the target is
 * empty. Delivery runs on the caller's thread unless the message asks for the main thread, in
 * which case it is posted to a main-looper handler. sendMessageSync returns one handler's reply,
 * and clear drops all handlers and cancels posted deliveries that have not run yet.
 */
package com.baidu.navisdk.module.lightnav.messenger;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.task.handler.MainLooperHandler2;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Messenger实现类
 */

public class MessengerImpl implements MessengerApi {

    private static final String TAG = "LightNaviMessengerImpl";

    /**
     * Keyed by getHandlerName(); ConcurrentHashMap rejects null keys, so names that are null or
     * empty are filtered out before any put.
     */
    private ConcurrentHashMap<String, MessageHandler> handlers;

    {
        handlers = new ConcurrentHashMap<>();
    }

    @Override
    public void clear() {
        if (handlers != null) {
            handlers.clear();
        }
        if (messageHandler != null) {
            // Passing null removes every pending callback and message, so main-thread deliveries
            // queued by sendMessage but not yet run are dropped.
            messageHandler.removeCallbacksAndMessages(null);

        }
    }

    @Override
    public void registerHandler(MessageHandler handler) {
        if (handlers == null) {
            handlers = new ConcurrentHashMap<>();
        }
        // A null handler, or one whose name is null or empty, is ignored without any log.
        if (handler != null && !TextUtils.isEmpty(handler.getHandlerName())) {
            handlers.put(handler.getHandlerName(), handler);
        }
    }

    @Override
    public void unregisterHandler(MessageHandler handler) {
        if (handler != null && !TextUtils.isEmpty(handler.getHandlerName())) {
            if (handlers != null) {
                if (!handlers.isEmpty()) {
                    handlers.remove(handler.getHandlerName());
                }
            }
        }
    }

    @Override
    public void sendMessage(LightNaviMessage msg) {
        String target = msg.getTarget();
        if (TextUtils.isEmpty(target)) {
            // The iterator of a ConcurrentHashMap is weakly consistent, so handlers registered or
            // removed during a broadcast may or may not get this message, and no
            // ConcurrentModificationException is thrown.
            Iterator<Map.Entry<String, MessageHandler>> iterator = handlers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MessageHandler> entry = iterator.next();
                // Looks the handler up again by key; if it was removed in the meantime, get
                // returns null and dispatchMessage only logs.
                dispatchMessage(handlers.get(entry.getKey()), msg);
            }
        } else {
            // An unknown target gives null here, which dispatchMessage logs when debug logging is
            // on.
            dispatchMessage(handlers.get(target), msg);
        }
    }

    private void dispatchMessage(final MessageHandler handler, final LightNaviMessage msgTX) {
        if (handler != null) {
            // With mainThread set, onMessage runs later on the main looper, so the caller returns
            // before the handler has seen the message.
            if (msgTX != null && msgTX.isMainThread()) {
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onMessage(msgTX);
                    }
                });
            } else {
                handler.onMessage(msgTX);
            }
        } else {
            if (LogUtil.debugEnabled) {
                LogUtil.logDebug(TAG, "none handler,msg is:" + msgTX);
            }
        }
    }

    @Override
    public MessageArgs sendMessageSync(LightNaviMessage msg) {
        String target = msg.getTarget();
        // With debug logging on, an empty target throws; with it off, execution falls through to
        // the any-handler loop below.
        if (TextUtils.isEmpty(target) && LogUtil.debugEnabled) {
            throw new IllegalArgumentException("sendMsgSync,target invalid");
        }
        // A named target picks its handler. An empty target returns the reply of the first
        // non-null handler in iteration order, which the map does not define.
        if (!TextUtils.isEmpty(target)) {
            MessageHandler targetHandler = handlers.get(target);
            // A missing handler gives null rather than an exception.
            return targetHandler != null ? targetHandler.handleSync(msg) : null;
        }
        Iterator<Map.Entry<String, MessageHandler>> iterator = handlers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MessageHandler> entry = iterator.next();
            MessageHandler handler = handlers.get(entry.getKey());
            if (handler != null) {
                return handler.handleSync(msg);
            }
        }
        return null;
    }

    /**
     * Used by dispatchMessage for posting and by clear for cancelling. Field initializers and the
     * instance block run in textual order before the constructor body, so it exists before any
     * method can be called.
     */
    MainLooperHandler2 messageHandler = new MainLooperHandler2("") {
        @Override
        public void onMessageReceived(Message msg) {

            super.onMessageReceived(msg);
        }

    };


}

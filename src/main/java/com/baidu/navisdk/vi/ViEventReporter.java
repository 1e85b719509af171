/*
 * Sends engine messages to the registered MsgHandlers. register and unregister edit one shared
 * static list under its lock. postMessage snapshots that list, then sends an Android Message
 * carrying what, arg1 and arg2 to each handler whose isObserved accepts the message number, and
 * returns how many handlers got it.
 */
package com.baidu.navisdk.vi;

import android.os.Message;

import com.baidu.navisdk.comapi.base.MsgHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 引擎消息的分发中心：postMessage 把消息发给每个关心该消息号的已注册 MsgHandler。
 */
public class ViEventReporter {

    private static final List<MsgHandler> handlers = new ArrayList<MsgHandler>();

    public static void register(MsgHandler handler) {
        synchronized (handlers) {
            // Null handlers are ignored, and a handler already in the list is not added again, so
            // it never receives a message twice.
            if (handler != null && !handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public static void unregister(MsgHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /**
     * @return 收到该消息的 handler 数
     */
    public static int postMessage(int what, int arg1, int arg2) {
        List<MsgHandler> copy;
        synchronized (handlers) {
            // Copying under the lock lets handlers register or unregister while messages are being
            // sent; a handler removed after the copy still gets this message.
            copy = new ArrayList<MsgHandler>(handlers);
        }
        int count = 0;
        for (MsgHandler handler : copy) {
            if (handler.isObserved(what)) {
                Message msg = Message.obtain(handler, what, arg1, arg2);
                handler.sendMessage(msg);
                count++;
            }
        }
        return count;
    }
}

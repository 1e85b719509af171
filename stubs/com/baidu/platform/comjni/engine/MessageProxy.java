/*
 * Stand-in for the map engine's message pump (JNI): a registry from engine message ids to the
 * Handlers that listen for them. dispatchMessage hands a message to every Handler registered for
 * its id; this stand-in engine itself sends none.
 */
package com.baidu.platform.comjni.engine;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageProxy {

    private static final Map<Integer, List<Handler>> HANDLERS = new HashMap<Integer, List<Handler>>();

    public static void registerMessageHandler(int msgId, Handler handler) {
        if (handler == null) {
            return;
        }
        synchronized (HANDLERS) {
            List<Handler> list = HANDLERS.get(msgId);
            if (list == null) {
                list = new ArrayList<Handler>();
                HANDLERS.put(msgId, list);
            }
            if (!list.contains(handler)) {
                list.add(handler);
            }
        }
    }

    public static void unRegisterMessageHandler(int msgId, Handler handler) {
        synchronized (HANDLERS) {
            List<Handler> list = HANDLERS.get(msgId);
            if (list != null) {
                list.remove(handler);
                if (list.isEmpty()) {
                    HANDLERS.remove(msgId);
                }
            }
        }
    }

    public static void dispatchMessage(int msgId, int arg1, int arg2, Object obj) {
        List<Handler> copy;
        synchronized (HANDLERS) {
            List<Handler> list = HANDLERS.get(msgId);
            copy = list == null ? new ArrayList<Handler>() : new ArrayList<Handler>(list);
        }
        for (Handler h : copy) {
            Message m = Message.obtain(h, msgId, arg1, arg2, obj);
            h.sendMessage(m);
        }
    }

    public static void destroy() {
        synchronized (HANDLERS) {
            HANDLERS.clear();
        }
    }
}

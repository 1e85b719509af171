/*
 * Process-wide registry that hands out numeric ids for callback objects, so they can be looked up
 * or removed later by id. All three operations synchronize on the single instance.
 */
package com.baidu.mapframework.sandbox;

import java.util.HashMap;

public class CallbackRegistry {

    private long callbackSeq = 0L;

    private HashMap<Long, Object> callbacks = new HashMap<>();

    private static class CallbackRegistryHolder {
        static final CallbackRegistry INSTANCE = new CallbackRegistry();
    }

    private CallbackRegistry() {

    }

    public static CallbackRegistry getInstance() {
        return CallbackRegistryHolder.INSTANCE;
    }

    public synchronized long registerCallback(Object callback) {
        // Ids start at 1 and are not reused after removal, so 0 and negatives never name a
        // callback and the lookups reject them.
        callbackSeq++;
        if (callbacks != null) {
            callbacks.put(callbackSeq, callback);
            return callbackSeq;
        }
        return 0;
    }

    public synchronized Object getCallback(long callbackId) {
        if (callbacks.isEmpty() || callbackId <= 0L) {
            return null;
        }
        return callbacks.get(callbackId);
    }

    public synchronized void removeCallback(long callbackId) {
        if (callbacks.isEmpty() || callbackId <= 0L) {
            return;
        }
        callbacks.remove(callbackId);
    }
}

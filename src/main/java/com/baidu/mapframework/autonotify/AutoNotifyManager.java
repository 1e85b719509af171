/*
 * Gives the process one shared AutoNotifySender; the holder class creates it on the first
 * getInstance call, and class initialization makes that thread-safe.
 */
package com.baidu.mapframework.autonotify;

public class AutoNotifyManager {

    private AutoNotifySender sender = new AutoNotifySender();

    private AutoNotifyManager() {
    }

    public static AutoNotifyManager getInstance() {
        return AutoNotifyManager.InstanceHolder.instance;
    }

    public AutoNotifySender getSender() {
        return sender;
    }

    private static class InstanceHolder {
        private final static AutoNotifyManager instance = new AutoNotifyManager();
    }
}

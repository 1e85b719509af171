/*
 * Stand-in for the engine's cloud-control JNI: a local key-value store of the cloud settings.
 * No cloud server is reached, so no cloud data arrives (getCloudData gives null) and
 * registrations are only recorded.
 */
package com.baidu.platform.comjni.map.cloudcontrol;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NACloudControl {

    private final Map<String, String> values = new ConcurrentHashMap<String, String>();
    private final Set<String> commands = new HashSet<String>();

    public boolean init(String dirPath, boolean isFirstLaunch) {
        return true;
    }

    public void startup() {
    }

    public void dispose() {
        values.clear();
        synchronized (commands) {
            commands.clear();
        }
    }

    public boolean add(String key, String content) {
        if (key == null || content == null) {
            return false;
        }
        values.put(key, content);
        return true;
    }

    public boolean remove(String key) {
        return key != null && values.remove(key) != null;
    }

    public boolean containsKey(String key) {
        return key != null && values.containsKey(key);
    }

    public String getValue(String key) {
        return key == null ? null : values.get(key);
    }

    public boolean synCloudData(String key, String value) {
        return add(key, value);
    }

    public boolean regCloudControlListener(String command) {
        synchronized (commands) {
            return commands.add(command);
        }
    }

    public boolean unRegCloudControlListener(String command) {
        synchronized (commands) {
            return commands.remove(command);
        }
    }

    public String getCloudData(int id) {
        return null;
    }

    public void doCallback(String callback) {
    }
}

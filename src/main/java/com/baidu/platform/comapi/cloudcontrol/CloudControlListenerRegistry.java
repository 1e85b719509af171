package com.baidu.platform.comapi.cloudcontrol;

import com.baidu.platform.comapi.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Maps each command to at most one listener. Add, remove, clear and dispatch all lock on this
 * instance.
 */
class CloudControlListenerRegistry {

    private static final String CLOUD_CONTROL_COMMAND = "cctc";

    private Map<String, CloudControlListener> listeners = new HashMap<>();

    /**
     * Add a cloud control listener
     *
     * @return true if added
     */
    boolean addListener(String command, CloudControlListener listener) {
        // A null command or listener is rejected without touching the map.
        if (command == null || listener == null) {
            return false;
        }
        synchronized (this) {
            boolean ret = false;
            // A second listener for the same command replaces the first, but the call then returns
            // false.
            if (!listeners.containsKey(command)) {
                listeners.put(command, listener);
                ret = true;
            } else {
                listeners.put(command, listener);
            }
            return ret;
        }
    }

    /**
     * Remove a cloud control listener
     *
     * @return true if removed
     */
    boolean removeListener(String command, CloudControlListener listener) {
        if (command == null || listener == null) {
            return false;
        }
        synchronized (this) {
            // Removal drops the listener stored under the command only when it is the listener
            // passed in.
            if (listeners.get(command) == listener) {
                listeners.remove(command);
                return true;
            }
            return false;
        }
    }

    /**
     * Remove all listeners
     */
    synchronized void clear() {
        listeners.clear();
    }

    /**
     *
     * @return the number of listeners
     */
    int size() {
        return listeners.size();
    }

    /**
     * Dispatch the cloud data to corresponding listener by a command(type)
     *
     * @return dispatch success
     */
    boolean dispatch(String command, String content) {
        synchronized (this) {
            boolean ret = false;
            if (listeners.containsKey(command)) {
                JSONObject object = null;
                try {
                    // Only the "cctc" command with a content listener gets the raw string. Every
                    // other case parses content as JSON first.
                    if (!CLOUD_CONTROL_COMMAND.equals(command)
                            || !(listeners.get(command) instanceof CloudControlContentListener)) {
                        object = new JSONObject(content);
                        listeners.get(command).onCloudControlResult(command, object);
                    } else {
                        ((CloudControlContentListener)listeners.get(command))
                                .onContentResult(command, content);
                    }
                } catch (Exception e) {
                    LogUtil2.log("CloudControl onCloudControlResult",
                            "get exception with command: " + command);
                }
                // Returns true whenever a listener exists for the command, even if parsing or the
                // callback threw.
                ret = true;
            }
            return ret;
        }
    }
}

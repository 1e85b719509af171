/*
 * Collects key/value arguments into one shared JSON object and sends them through CommandBridge as
 * a single user-data log entry. Callers add arguments with addArg and then call addRecord or
 * addTimelyRecord. Those two differ only in the second fixed argument, 1 or 2, that they pass to
 * addLog. After a send the JSON is replaced with an empty one, so each batch of arguments belongs
 * to one record.
 */
package com.baidu.mapframework.statistics;

import com.baidu.platform.comapi.statistics.CommandBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class UserdataLogStatistics {
    public static UserdataLogStatistics mUserdataCollect = null;

    /**
     * Static, so arguments from every caller build up in one batch until the next record is sent.
     */
    private static JSONObject log = null;

    private CommandBridge mLogStatics = null;

    public static UserdataLogStatistics getInstance() {
        if (mUserdataCollect == null) {
            mUserdataCollect = new UserdataLogStatistics();
        }
        if (log == null) {
            log = new JSONObject();
        }
        return mUserdataCollect;
    }

    /**
     * A failing put is swallowed, so that argument is simply dropped.
     */
    public synchronized void addArg(String key, String value) {
        if (log != null) {
            try {
                log.put(key, value);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Integers are stored as their decimal string, so 42 becomes "42".
     */
    public synchronized void addArg(String key, int value) {
        if (log != null) {
            try {
                log.put(key, Integer.toString(value));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * An empty batch is sent with a null payload. If no CommandBridge is available, nothing is
     * sent, false is returned and the collected arguments stay for the next call.
     */
    public synchronized boolean addRecord(String strAction) {
        boolean bSucceed = false;

        if (mLogStatics == null) {
            mLogStatics = CommandBridge.getInstance();
        }

        if (mLogStatics != null) {
            if (log != null && log.length() > 0) {
                bSucceed = mLogStatics.addLog(1100, 1, strAction, log.toString());
            } else {
                bSucceed = mLogStatics.addLog(1100, 1, strAction, null);
            }
            resetJsonObject();
        }

        return bSucceed;
    }

    /**
     * Same flow as addRecord; only the second addLog argument differs.
     */
    public synchronized boolean addTimelyRecord(String strAction) {
        boolean bSucceed = false;

        if (mLogStatics == null) {
            mLogStatics = CommandBridge.getInstance();
        }

        if (mLogStatics != null) {
            if (log != null && log.length() > 0) {
                bSucceed = mLogStatics.addLog(1100, 2, strAction, log.toString());
            } else {
                bSucceed = mLogStatics.addLog(1100, 2, strAction, null);
            }
            resetJsonObject();
        }

        return bSucceed;
    }

    private void resetJsonObject() {
        log = null;
        log = new JSONObject();
    }
}

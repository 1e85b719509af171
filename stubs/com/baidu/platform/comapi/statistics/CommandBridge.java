/*
 * Stand-in for the engine's telemetry upload command bridge: log records are not uploaded, only
 * kept in a short in-memory ring and written to the Android log.
 */
package com.baidu.platform.comapi.statistics;

import android.util.Log;

import java.util.LinkedList;

public class CommandBridge {

    private static final String TAG = "CommandBridge";
    private static final int MAX_RECORDS = 200;
    private static final CommandBridge INSTANCE = new CommandBridge();

    private final LinkedList<String> records = new LinkedList<String>();

    public static CommandBridge getInstance() {
        return INSTANCE;
    }

    /**
     * Adds one log record: command (e.g. 1100 action log, 1200 control log), mode, action name and
     * the JSON arguments, which may be null.
     */
    public synchronized boolean addLog(int command, int mode, String action, String args) {
        String record = command + "|" + mode + "|" + action + "|" + (args == null ? "" : args);
        records.addLast(record);
        if (records.size() > MAX_RECORDS) {
            records.removeFirst();
        }
        Log.d(TAG, record);
        return true;
    }

    public synchronized void flush() {
        records.clear();
    }
}

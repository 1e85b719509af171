package com.baidu.navisdk.version;

import android.content.Context;
import com.baidu.navisdk.util.stat.userop.UserOperation;

public class StatisticsManager {
    public void add(String arg0, String arg1, Object arg2, Object arg3) {
    }

    public void addAction(String arg0) {
    }

    public void addActionWithParams(String arg0, String arg1, String arg2, String arg3) {
    }

    public void addEvent(String arg0) {
    }

    public void addEvent(String arg0, String arg1, String arg2, String arg3) {
    }

    public void addEventWithArgs(String arg0, String arg1, Object arg2, String arg3) {
    }

    public void addEventWithParams(String arg0, Object arg1, String arg2, Object arg3) {
    }

    public void addEventWithValues(String arg0, String arg1, Object arg2, Object arg3) {
    }

    public void addOpLog(String arg0, String arg1, Object arg2, Object arg3) {
    }

    public void addOperation(String arg0) {
    }

    public void addOperation(String arg0, String arg1, Object arg2, String arg3) {
    }

    public void addSimpleEvent(String arg0) {
    }

    public void addStat(String arg0, String arg1, Object arg2, Object arg3) {
    }

    public Object addStatistics(String arg0, String arg1, String arg2, Object arg3) {
        return null;
    }

    private static StatisticsManager sInstance;

    public static synchronized StatisticsManager getInstance() {
        if (sInstance == null) {
            sInstance = new StatisticsManager();
        }
        return sInstance;
    }

    public boolean hasEvent(String arg0) {
        return false;
    }

    public void logEvent(String arg0) {
    }

    public void logEvent(String arg0, String arg1, Object arg2, Object arg3) {
    }

    public void onEvent(String arg0) {
    }

    public void onEvent(Context arg0, String arg1, String arg2) {
    }

    public void onEvent(String arg0, String arg1, String arg2, Object arg3) {
    }

    public void onEventWithArgs(String arg0, String arg1, Object arg2, Object arg3) {
    }

    public void record(String arg0) {
    }

    public void record(String arg0, String arg1, Object arg2, Object arg3) {
    }

    public void recordEvent(String arg0) {
    }

    public void recordEvent(String arg0, String arg1, Object arg2, Object arg3) {
    }

    public void report(UserOperation arg0) {
    }

    public void report(String arg0, String arg1, String arg2, Object arg3) {
    }

    public void sendEvent(String arg0) {
    }

    public void sendStat(String arg0, String arg1, Object arg2, Object arg3) {
    }
}

package com.baidu.mapframework.nacrashcollector;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the times of the native crashes reported to this process.
 */
public class NACrashLog {

    private final List<Long> crashTimes = new ArrayList<Long>();

    public void addCrashLog() {
        long now = System.currentTimeMillis();
        crashTimes.add(now);
        Log.e("NaCrash", "native crash at " + now + ", count " + crashTimes.size());
    }
}

/*
 * Stand-in for the location SDK's service internals: the collector of dead-reckoning records; keeps the latest records in memory (no upload).
 */
package com.baidu.location.service;

import android.os.Bundle;

import java.util.LinkedList;

public class DataCollector {

    private static final int MAX = 100;
    private static final DataCollector INSTANCE = new DataCollector();
    private final LinkedList<Bundle> records = new LinkedList<Bundle>();

    public static DataCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void collect(Bundle data) {
        records.addLast(data);
        if (records.size() > MAX) {
            records.removeFirst();
        }
    }
}

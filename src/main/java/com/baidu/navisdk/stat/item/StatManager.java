/*
 * Keeps statistics records in memory. Each addParams call stores a copy of a parameter map, and
 * the list is capped at MAX_RECORDS by dropping the oldest. report adds a record and, when debug
 * logging is on, logs its values.
 */
package com.baidu.navisdk.stat.item;

import com.baidu.navisdk.common.NavLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导航统计的汇总：addParams 收集一组统计参数，report 收集并输出一次统计记录。
 * 统计不上传，记录保存在内存中（最多保留 MAX_RECORDS 条）。
 */
public class StatManager {

    private static final String TAG = "StatManager";

    /**
     * Example: with 50 records held, adding a 51st removes the oldest.
     */
    private static final int MAX_RECORDS = 50;

    /** 参数类型 */
    public static final int TYPE_LONG = 1;
    public static final int TYPE_INT = 2;
    public static final int TYPE_MEMORY = 3;
    public static final int TYPE_DOUBLE = 4;

    /**
     * One named value plus its type code, one of the TYPE_ constants.
     */
    public static class StatParam {
        public final String name;
        public final Object value;
        public final int type;

        public StatParam(String name, Object value, int type) {
            this.name = name;
            this.value = value;
            this.type = type;
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }

    private static StatManager sInstance;

    private final List<Map<String, StatParam>> records = new ArrayList<Map<String, StatParam>>();

    private StatManager() {
    }

    public static synchronized StatManager getInstance() {
        if (sInstance == null) {
            sInstance = new StatManager();
        }
        return sInstance;
    }

    public synchronized void addParams(Map<String, StatParam> params) {
        if (params == null) {
            return;
        }
        // The map is copied, so later changes to the caller's map leave the record as it was. The
        // StatParam objects themselves are shared.
        records.add(new HashMap<String, StatParam>(params));
        while (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
    }

    /**
     * Not synchronized itself; the record is added under the lock in addParams, and the log line
     * reads the caller's map.
     */
    public void report(Map<String, StatParam> params) {
        addParams(params);
        if (NavLogUtils.debugEnabled && params != null) {
            NavLogUtils.logDebug(TAG, "report " + params.values());
        }
    }

    public synchronized List<Map<String, StatParam>> getRecords() {
        // Returns a snapshot list; the maps inside are the stored ones.
        return new ArrayList<Map<String, StatParam>>(records);
    }
}

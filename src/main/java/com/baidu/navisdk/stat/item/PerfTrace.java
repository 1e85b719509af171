/*
 * Static, lock-guarded store of named times grouped by int. begin and endSection measure a section
 * as a duration and file it under a group, and clear drops everything in that group.
 */
package com.baidu.navisdk.stat.item;

import java.util.HashMap;
import java.util.Map;

/**
 * 性能打点：按名称记下时间点（毫秒），按分组（int）开始与清除。
 */
public class PerfTrace {

    /**
     * Name to recorded value.
     */
    private static final Map<String, Long> TIMES = new HashMap<String, Long>();

    /**
     * Name to the group that owns it, used only by clear.
     */
    private static final Map<String, Integer> GROUPS = new HashMap<String, Integer>();

    /**
     * Group to the start time in milliseconds of its open section.
     */
    private static final Map<Integer, Long> SECTIONS = new HashMap<Integer, Long>();

    public static synchronized void record(int group, String name, long time) {
        // Recording an existing name overwrites its value and moves it to the new group.
        TIMES.put(name, time);
        GROUPS.put(name, group);
    }

    public static synchronized long getTime(String name) {
        Long t = TIMES.get(name);
        // An absent name yields 0, so use hasTimestamp to tell it apart from a real 0.
        return t == null ? 0 : t;
    }

    public static synchronized boolean hasTimestamp(String name) {
        return TIMES.containsKey(name);
    }

    public static synchronized void begin(int group) {
        SECTIONS.put(group, System.currentTimeMillis());
    }

    public static synchronized void endSection(int group) {
        // endSection without a matching begin records nothing.
        Long start = SECTIONS.remove(group);
        if (start != null) {
            // Stores a duration, not a time point. Example: group 3 begun 250 ms earlier records
            // section_3 = 250.
            record(group, "section_" + group, System.currentTimeMillis() - start);
        }
    }

    /**
     * 清除一个分组的全部打点
     */
    public static synchronized void clear(int group) {
        // Clearing also discards an open section of that group.
        SECTIONS.remove(group);
        java.util.Iterator<Map.Entry<String, Integer>> it = GROUPS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> e = it.next();
            if (e.getValue() == group) {
                TIMES.remove(e.getKey());
                it.remove();
            }
        }
    }
}

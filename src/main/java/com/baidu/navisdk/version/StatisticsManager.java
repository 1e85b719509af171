/*
 * Lazily created singleton that keeps events in an in-memory list, each stored as an id plus three
 * parameters in a string array. Every overload and report end in the synchronized four-argument
 * onEvent, which appends the event and trims the list. hasEvent scans the same list under the same
 * lock.
 */
package com.baidu.navisdk.version;

import android.content.Context;

import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.stat.userop.UserOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航统计事件：事件号与最多三个参数。事件只记在内存（最多 MAX_EVENTS 条），不上传。
 */
public class StatisticsManager {

    private static final String TAG = "StatisticsManager";

    private static final int MAX_EVENTS = 200;

    private static StatisticsManager sInstance;

    private final List<String[]> events = new ArrayList<String[]>();

    private StatisticsManager() {
    }

    public static synchronized StatisticsManager getInstance() {
        if (sInstance == null) {
            sInstance = new StatisticsManager();
        }
        return sInstance;
    }

    public void onEvent(String eventId) {
        onEvent(eventId, null, null, null);
    }

    public void onEvent(Context context, String eventId, String label) {
        // The context argument is not used.
        onEvent(eventId, label, null, null);
    }

    public synchronized void onEvent(String eventId, String param1, String param2, String param3) {
        // Null ids are dropped, so every stored entry has a non-null id, which hasEvent relies on.
        if (eventId == null) {
            return;
        }
        events.add(new String[]{eventId, param1, param2, param3});
        // The oldest events are dropped first: adding the 201st event removes the 1st, so the
        // newest 200 remain.
        while (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
        // Logging happens only when NavLogUtils debugging is on.
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onEvent " + eventId + " " + param1 + " " + param2 + " " + param3);
        }
    }

    /**
     * 用户操作：version 是事件号，uid 与名称是参数
     */
    public void report(UserOperation uo) {
        if (uo != null) {
            // The encoded uid is preferred over the plain uid. A null version makes onEvent drop
            // the operation.
            onEvent(uo.version, uo.encodedUid != null ? uo.encodedUid : uo.uid, uo.encodedName, null);
        }
    }

    /**
     * 本次运行中记录过该事件
     */
    public synchronized boolean hasEvent(String eventId) {
        // A linear scan from oldest to newest, so only events still among the last 200 can be
        // found.
        for (String[] e : events) {
            if (e[0].equals(eventId)) {
                return true;
            }
        }
        return false;
    }
}

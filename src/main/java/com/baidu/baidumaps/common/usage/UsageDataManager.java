/*
 * Tracks how long the app spends in the foreground and in the background by recording lifecycle
 * events with uptime timestamps. Each public lifecycle callback appends an event, which credits
 * the time since the previous event to the state just left. The counters are then saved as JSON in
 * a preferences file, and on a move into the foreground they are reported through control log
 * statistics and cleared. Counters saved by an earlier run are loaded at construction, so time
 * accrued before an exit can be reported on a later start. The public callbacks are synchronized
 * on the single shared instance.
 */
package com.baidu.baidumaps.common.usage;

import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 概述：<p/>
 * 此类用来实现客户端用户行为数据的管理，并进行相关统计回报。<p/>
 * <p/>
 */
public final class UsageDataManager {

    /**
     * 实现按需加载的单例对象的辅助类。
     */
    static class InstanceHolder {
        /**
         * Created on the first call to getInstance, when the holder class loads.
         */
        private static final UsageDataManager INSTANCE = new UsageDataManager();
    }

    /* -------- 常量 -------- */
    /**
     * 使用数据统计的控制名称。
     */
    static final String USAGE_LOG_NAME = "usagedata";

    /**
     * 前台/后台状态数据 key 的前缀。
     */
    static final String FOREGROUND_KEY = "fg";

    static final String BACKGROUND_KEY = "bg";

    /**
     * 前台/后台时间 key 的后缀。
     */
    static final String TIME_SUFFIX = "t";

    /**
     * wifi/移动网状态下数据 key 的后缀。
     */
    static final String WIFI_SUFFIX = "w";

    static final String MOBILE_SUFFIX = "m";

    /**
     * 前台使用时间key：fgt
     */
    static final String FOREGROUND_TIME_KEY = FOREGROUND_KEY + TIME_SUFFIX;

    /**
     * 后台运行时间key：bgt
     */
    static final String BACKGROUND_TIME_KEY = BACKGROUND_KEY + TIME_SUFFIX;

    /**
     * 前台wifi使用量key：fgw
     */
    static final String FOREGROUND_WIFI_KEY =
            FOREGROUND_KEY + WIFI_SUFFIX;

    /**
     * 后台wifi使用量key：bgw
     */
    static final String BACKGROUND_WIFI_KEY = BACKGROUND_KEY + WIFI_SUFFIX;

    /**
     * 前台移动网情况下使用量：fgm
     */
    static final String FOREGROUND_MOBILE_KEY = FOREGROUND_KEY
            + MOBILE_SUFFIX;

    /**
     * 后台移动网情况下使用量：bgm
     */
    static final String BACKGROUND_MOBILE_KEY = BACKGROUND_KEY
            + MOBILE_SUFFIX;

    static final int MAX_CACHE_SIZE = 1024;
    /**
     * 一秒的毫秒值。
     */
    static final int MILLIS_PER_SECOND = 1000;

    /* -------- 常量 -------- */

    static final String PREFERENCES_NAME = "map-usage-data-cfg";

    static final String CONTENT_KEY = "content";
    static final String[] TIME_KEYS = {FOREGROUND_TIME_KEY, BACKGROUND_TIME_KEY};


    /* -------- 成员 -------- */
    /**
     * 用来保存用户使用数据配置文件的 preferences 实例。
     */
    private Preferences preferences = null;

    /**
     * Set only when loadConfig finds saved content, and never reset afterward. It lets a start
     * followed by a foreground event trigger a report.
     */
    private boolean hasStoredData = false;

    /**
     * 记录用户操作事件的历史。
     */
    LinkedList<UsageEvent> eventHistory;

    /**
     * 历史记录列表最后一个事件的索引。
     */
    int lastEventIndex;

    /**
     * 用户使用信息的计数器。
     */
    HashMap<String, Long> usageCounters;

    /* -------- 成员 -------- */


    /**
     * 创建并返回 UsageDataManager 实例。
     */
    public static UsageDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Starts with an empty history and an index of 0, then loads any saved counters from
     * preferences.
     */
    private UsageDataManager() {
        this.preferences = null;
        this.hasStoredData = false;
        this.eventHistory = new LinkedList<UsageEvent>();
        this.lastEventIndex = 0;
        this.usageCounters = new HashMap<String, Long>();
        loadConfig();
    }

    /**
     * 从配置文件中加载数据并进行管理。
     */
    private synchronized void loadConfig() {
        if (preferences == null) {
            preferences = Preferences.build(AppContext.getContext(), PREFERENCES_NAME);
        }
        // Saved content restores only the fgt and bgt entries and then returns early. A JSON parse
        // error is swallowed but still sets hasStoredData.
        if (preferences.contains(CONTENT_KEY)) {
            String content = preferences.getString(CONTENT_KEY, "");
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject json = new JSONObject(content);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (Arrays.asList(TIME_KEYS).contains(key)) {
                            usageCounters.put(key, json.optLong(key));
                        }
                    }
                } catch (JSONException e) {}
                hasStoredData = true;
                return;
            }
        }
        // Both time counters start at zero only when no saved content exists.
        for (String key : TIME_KEYS) {
            usageCounters.put(key, 0L);
        }
    }

    /**
     * App启动时调用
     */
    public synchronized void onStart() {
        LogUtil2.logDebug("UserData", "onStart");
        // uptimeMillis does not count deep sleep, so differences between these ticks measure awake
        // time only.
        UsageEvent evt = new UsageEvent(SystemClock.uptimeMillis(), UsageEventType.US_EVENT_TYPE_START);
        this.addEvent(evt);
    }

    /**
     * App切换到前台时调用
     */
    public synchronized void onForeground() {
        LogUtil2.logDebug("UserData", "onForeground");
        UsageEvent evt = new UsageEvent(SystemClock.uptimeMillis(), UsageEventType.US_EVENT_TYPE_FOREGROUND);
        this.addEvent(evt);
    }

    /**
     * App切换到后台时调用
     */
    public synchronized void onBackground() {
        LogUtil2.logDebug("UserData", "onBackground");
        UsageEvent evt = new UsageEvent(SystemClock.uptimeMillis(), UsageEventType.US_EVENT_TYPE_BACKGROUND);
        this.addEvent(evt);
    }

    /**
     * App退出程序时调用
     */
    public synchronized void onAppExit() {
        LogUtil2.logDebug("UserData", "onAppExit");
        UsageEvent evt = new UsageEvent(SystemClock.uptimeMillis(), UsageEventType.US_EVENT_TYPE_EXIT);
        this.addEvent(evt);
    }


    /**
     * 网络切换状态能够的情况下调用。
     */
    public synchronized void onNetworkChange() {}

    /**
     * Order matters here: the index must point at the new event before updateUsage reads it and
     * the event before it.
     */
    private void addEvent(UsageEvent event) {
        this.eventHistory.add(event);
        updateLastIndex();
        onEventChanged();
        updateUsage();
    }

    /**
     * 更新各项使用数据。
     */
    private void updateUsage() {
        // Needs at least two events, since the first event only records a baseline.
        if (this.lastEventIndex > 0) {
            UsageEvent currentEvent = this.eventHistory.get(lastEventIndex);
            UsageEvent previousEvent = this.eventHistory.get(lastEventIndex - 1);

            final UsageEventType currentEventType = currentEvent.getEventType();
            final UsageEventType previousEventType = previousEvent.getEventType();
            // Converts to whole seconds by integer division, so fractions are dropped at each
            // step; 2,999 ms adds 2 seconds.
            final long timeIncrease = (currentEvent.getTimeTick() - previousEvent.getTimeTick())
                    / MILLIS_PER_SECOND;

            //更新事件间持续的时间
            switch (previousEventType) {
                // From START, only a move to FOREGROUND counts, and it counts as foreground time;
                // START then BACKGROUND adds nothing.
                case US_EVENT_TYPE_START:
                    if (currentEventType == UsageEventType.US_EVENT_TYPE_FOREGROUND) { //程序启动到前台并不记为后台时间
                        addTime(UsageEventType.US_EVENT_TYPE_FOREGROUND, timeIncrease);
                    }
                    break;
                case US_EVENT_TYPE_FOREGROUND:
                case US_EVENT_TYPE_BACKGROUND:
                    // Credits the state being left, while a repeat of the same state adds nothing.
                    // A previous EXIT or network change also adds nothing. Example: foreground at
                    // 1,200 ms, then background at 61,200 ms, adds 60 to fgt.
                    if (previousEventType != currentEventType) {
                        addTime(previousEventType, timeIncrease);
                    }
                    break;
            }

            // Counters are persisted after every event past the first, so the totals survive into
            // the next run.
            saveUsageData();
            onEventCompleted();

            //切换到前台时，上报使用数据并清空配置文件
            switch (currentEventType) {
                case US_EVENT_TYPE_FOREGROUND:
                    // A start followed by foreground reports only when counters came from an
                    // earlier run, while any other move into foreground reports. Reporting zeros
                    // the in-memory time counters and clearing wipes the saved preferences, so the
                    // next save begins from zero.
                    if ((previousEventType != UsageEventType.US_EVENT_TYPE_START) || hasStoredData) {
                        reportUsageData();
                        clearConfig();
                    }
                    break;
            }

        }
    }

    /**
     * 找出最后一个前景/后台的状态。
     */
    private UsageEventType findLastStateType() {
        // Walks back from the event before the last one and returns the first foreground or
        // background type it finds. The loop stops before index 0, and the method returns null
        // when none is found or when fewer than two events exist.
        if (this.lastEventIndex > 0) {
            for (int i = this.lastEventIndex - 1; i > 0; --i) {
                if (this.eventHistory.get(i).getEventType()
                        .equals(UsageEventType.US_EVENT_TYPE_BACKGROUND)
                        || this.eventHistory.get(i).getEventType().equals(
                        UsageEventType.US_EVENT_TYPE_FOREGROUND)) {
                    return this.eventHistory.get(i).getEventType();
                }
            }
        }
        return null;
    }

    /**
     * 根据事件类型，返回相应key的前缀。
     */
    private String getKeyPrefix(UsageEventType eventType) {
        // Any type other than foreground or background gives an empty prefix.
        String key = "";
        if (eventType.equals(UsageEventType.US_EVENT_TYPE_FOREGROUND)) {
            key = FOREGROUND_KEY;
        } else if (eventType.equals(UsageEventType.US_EVENT_TYPE_BACKGROUND)) {
            key = BACKGROUND_KEY;
        }
        return key;
    }

    /**
     * 增加前台/后台运行时间。
     *
     * @param eventType    表示前台/后台的状态。
     * @param timeIncrease 前台/后台增加的秒数。
     */
    private void addTime(UsageEventType eventType, long timeIncrease) {
        String key = getKeyPrefix(eventType);
        key += TIME_SUFFIX;
        // Only fgt and bgt pass this check; for any other type the key is just t, and the time is
        // dropped.
        if (Arrays.asList(TIME_KEYS).contains(key)) {
            long val_time = this.usageCounters.get(key);
            val_time += timeIncrease;
            this.usageCounters.put(key, val_time);
        }
    }

    /**
     * 增加前台/后台流量，并根据不同的网络类型分别计数。
     *
     * @param eventType          表示前台/后台的状态。
     * @param netType            网络类型。
     * @param netTrafficIncrease 网络流量增量。
     */
    private void addTraffic(UsageEventType eventType,
                            int netType, long netTrafficIncrease) {
        // The key is the prefix plus w for wifi or m for mobile, so foreground on wifi gives fgw;
        // other network types add no suffix.
        String key = getKeyPrefix(eventType);
        if (netType == ConnectivityManager.TYPE_WIFI) {
            key += WIFI_SUFFIX;
        } else if (netType == ConnectivityManager.TYPE_MOBILE) {
            key += MOBILE_SUFFIX;
        }

        if (Arrays.asList(TIME_KEYS).contains(key)) {
            long netTraffic = this.usageCounters.get(key);
            netTraffic += netTrafficIncrease;
            this.usageCounters.put(key, netTraffic);
        }
    }


    /**
     * 更新最后一个事件的索引位置。
     */
    private void updateLastIndex() {
        // Keeps its previous value while the history is empty.
        if (this.eventHistory.size() > 0) {
            this.lastEventIndex = this.eventHistory.size() - 1;
        }
    }

    /*
     * 保存用户使用数据到配置文件中。
     */
    private void saveUsageData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Writes every counter as one JSON object under content, replacing the earlier value.
            for (String key : usageCounters.keySet()) {
                jsonObject.put(key, usageCounters.get(key));
            }
            preferences.putString(CONTENT_KEY, jsonObject.toString());
        } catch (JSONException e) {}
    }

    /**
     * 清空配置文件。
     */
    private void clearConfig() {
        if (preferences != null) {
            preferences.clear();
        }
        return;
    }

    /* -------- 统计上传 -------- */
    /**
     * 上传用户使用数据。
     */
    private void reportUsageData() {
        JSONObject args = new JSONObject();
        // Sends one log entry with each non-null counter as a string value. Nothing is sent when
        // the map is empty, but the time counters are reset to zero either way.
        if (usageCounters.size() > 0) {
            Set<String> keys = usageCounters.keySet();
            for (String key : keys) {
                Object v = usageCounters.get(key);
                if (v != null) {
                    try {
                        args.put(key, String.valueOf(v));
                    } catch (JSONException e) {
                    }
                }
            }
            ControlLogStatistics.getInstance().addLogWithArgs(
                    USAGE_LOG_NAME, args);
        }
        for (String key : TIME_KEYS) {
            usageCounters.put(key, 0L);
        }
    }

    /* -------- 统计上传 -------- */

    private void onEventChanged() {
    }

    private void onEventCompleted() {
    }
}

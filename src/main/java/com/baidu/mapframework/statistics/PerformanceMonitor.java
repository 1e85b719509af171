/*
 * Times named page transitions and reports each finished span to CommandBridge as an event under
 * codes 2110 and 1. addStartTime stores a start tick for a tag. addEndTime or addNoLimitEndTime
 * then computes the span, writes it as "tm" into a shared JSON buffer that addArg may have filled
 * beforehand, sends the buffer with the tag as the action, clears the buffer and drops the tag's
 * entry.
 */
package com.baidu.mapframework.statistics;

import com.baidu.platform.comapi.statistics.CommandBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要收集不需要可视化的关键节点时间收集
 *
 */
@SuppressWarnings({ "unused", "unchecked" })
public class PerformanceMonitor implements PageSwitchTimeMonitor {
    private static final boolean DEBUG = false;
    public static final String TAG = "BAIDUMAP_PERFM";
    // Limits in milliseconds, checked only by addEndTime: 5000 for the two launch tags and 10000
    // for every tag.
    private static final int MAX_STARTUP_SPAN = 5000;
    private static final int MAX_TIME_SPAN = 10000;

    public static class TimeSpan {
        public long startTick = 0;
        public long endTick = 0;

        @Override
        public String toString() {
            return "cost: " + (endTick - startTick) + "ms";
        }
    }

    private static PerformanceMonitor sInstance = null;
    // A static buffer created in getInstance. Fields put here by addArg are sent with the next
    // reported span and cleared after it.
    private static JSONObject log = null;
    private CommandBridge mLogStatics = null;
    private Map<String, TimeSpan> pageTimespan = new HashMap<String, TimeSpan>();
    // Held around every map update and around writing, sending and clearing log.
    private Object lock = new Object();   //添加锁 

    // Synchronized on the class, so concurrent first calls still create only one instance and one
    // buffer.
    public static synchronized PerformanceMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new PerformanceMonitor();
        }
        if (null == log) {
            log = new JSONObject();
        }
        return sInstance;
    }

    @Override
    public boolean addStartTime(String pageTag, long startTime) {
        boolean bSucceed = false;
        if (null != pageTag) {
            synchronized (lock) {
                TimeSpan pageTime = pageTimespan.get(pageTag);
                if (null == pageTime) {
                    pageTime = new TimeSpan();
                }
                if (pageTime != null) {
                    pageTime.startTick = startTime;
                }
                // The start time is recorded whether or not the tag had an earlier entry.
                pageTimespan.put(pageTag, pageTime);
                bSucceed = true;
            }

        }
        return bSucceed;
    }

    /**
     * 耗时在有效范围内时上报，否则丢弃该pageTag的计时
     */
    @Override
    public boolean addEndTime(String pageTag, long endTime) {
        boolean bSucceed = false;
        if (null != pageTag) {
            synchronized (lock) {
            TimeSpan pageTime = pageTimespan.get(pageTag);
            if (null != pageTime) {
                long timespan = endTime - pageTime.startTick;
                // A startTick of 0 is treated as no usable start. Example: start 1000 and end 4200
                // give 3200, which is reported; end 12000 gives 11000, which is over 10000, so the
                // entry is discarded without a report.
                if (0 < pageTime.startTick && timespan <= MAX_TIME_SPAN) {
                    if (pageTag.equals("LaunchTime") || pageTag.equals("New_LaunchTime")) {
                        //启动的时间不超过5000毫秒才是有效的
                        if (timespan > MAX_STARTUP_SPAN) {
                            pageTimespan.remove(pageTag);
                            return bSucceed;
                        }
                    }
                    pageTime.endTick = endTime;
                    if (null == mLogStatics) {
                        mLogStatics = CommandBridge.getInstance();
                    }
                    // This inner block re-enters the monitor that is already held, which Java
                    // allows, so it adds no further exclusion.
                    synchronized (lock) {
                        if (null != mLogStatics && null != log) {
                            String tmValue = String.valueOf(timespan);
                            try {
                                log.put("tm", tmValue);
                                bSucceed = mLogStatics.addLog(2110, 1, pageTag, log.toString());
                            } catch (JSONException e) {
                            }

                            // The buffer is cleared even when put throws, so old fields don't
                            // carry into the next report.
                            resetJsonObject();
                        }
                    }
                    // Whenever an entry exists it is removed, here or in the else branch. A second
                    // end call for the same tag therefore finds nothing and returns false.
                    pageTimespan.remove(pageTag);
                } else {
                    pageTimespan.remove(pageTag);
                }
            }
            }
        }
        return bSucceed;
    }

    // Uses the same reporting path as addEndTime but without the startTick and span limits. If the
    // start was recorded as 0, the reported tm equals endTime itself.
    public boolean addNoLimitEndTime(String pageTag, long endTime) {
        boolean bSucceed = false;
        if (null != pageTag) {
            synchronized (lock) {
            TimeSpan pageTime = pageTimespan.get(pageTag);
            if (null != pageTime) {
                long timespan = endTime - pageTime.startTick;
                pageTime.endTick = endTime;
                if (null == mLogStatics) {
                    mLogStatics = CommandBridge.getInstance();
                }
                synchronized (lock) {
                    if (null != mLogStatics && null != log) {
                        String tmValue = String.valueOf(timespan);
                        try {
                            log.put("tm", tmValue);
                            bSucceed = mLogStatics.addLog(2110, 1, pageTag, log.toString());
                        } catch (JSONException e) {
                        }

                        resetJsonObject();
                    }
                }
                pageTimespan.remove(pageTag);
            }
            }
        }
        return bSucceed;
    }

    @Override
    public float getAverageDuration(String pageTag) {
        // Reads the map without taking the lock and returns the difference between one entry's two
        // ticks, not an average. -1 means the tag has no entry.
        TimeSpan pageTime = pageTimespan.get(pageTag);
        if (null != pageTime) {
            return pageTime.endTick - pageTime.startTick;
        }
        return -1.0f;
    }

    public void addArg(String key, String value) {
        synchronized (lock) {
            try {
                if (null != log) {
                    log.put(key, value);
                }
            } catch (JSONException e) {
            }
        }
    }

    public void addArg(String key, int value) {
        synchronized (lock) {
            try {
                if (null != log) {
                    // Numbers are stored as decimal strings, the same way as
                    // ControlLogStatistics.addArg.
                    log.put(key, Integer.toString(value));
                }
            } catch (JSONException e) {
            }
        }
    }

    private void resetJsonObject() {
        log = null;
        log = new JSONObject();
    }

}

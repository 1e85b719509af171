/*
 * Collects per-navigation statistics in one shared instance and hands them to StatManager as a
 * single map of named parameters. startStat records memory, app network traffic and battery level
 * and registers a battery receiver. During guidance, callers fill fields directly or through
 * setters and run the pause and segment timers, and finishStat fixes the elapsed durations. report
 * unregisters the receiver, turns the fields into StatParam entries, passes the map to
 * StatManager, counts the report and calls reset so the next navigation starts from defaults.
 * Timers read SystemClock.elapsedRealtime, so intervals are in milliseconds and are divided by
 * 1000 before reporting.
 */
package com.baidu.navisdk.stat.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.SystemClock;

import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.module.util.SessionProvider;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.common.StringUtils;
import com.baidu.navisdk.stat.item.base.StatItem;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;

public class NaviStatItem implements StatItem {
    private static final String TAG = NaviStatItem.class.getSimpleName();

    /**
     * Lazily created by getInstance; every caller shares this object, so all fields below are
     * process-wide state.
     */
    private static NaviStatItem instance = null;

    public String vehicleId;
    public String phoneNumber;

    public long gpsStartTime;
    public long destStartTime;

    /**
     * pauseStart and pauseEnd bracket one pause in elapsedRealtime milliseconds; 0 means no pause
     * is running.
     */
    private long pauseStart;
    private long pauseEnd;

    /**
     * Each segment pair holds an accumulated total in milliseconds plus the start of the running
     * interval, with 0 meaning none is running.
     */
    public long segmentATotal;
    private long segmentAStart;

    public long segmentBTotal;
    private long segmentBStart;

    public long segmentCTotal;
    private long segmentCStart;

    public long segmentDTotal;
    private long segmentDStart;

    /**
     * Counts report() calls since the last resetReportCount; reset() leaves it alone, and
     * setStartNaviFrom only writes while it is 0.
     */
    private int reportCount = 0;
    /**
     * 从哪里开始导航的
     */
    public int startNaviFrom = 1;
    /**
     * 规划 rou_time
     */
    public long routePlanTime;
    /**
     * 规划 rou_dis
     */
    public long routePlanDist;
    /**
     * 导航开始的时间，用于计算导航时长
     */
    public long naviStartTime;
    /**
     * 导航中到结束的时长
     */
    public long naviDuration;

    /**
     * Set by finishStat so a second call cannot overwrite the durations; cleared only by reset.
     */
    public boolean finished = false;
    /**
     * 实际导航距离：real_dis
     */
    public long realDist = 0;
    /**
     * 丢星时长：lost_times
     */
    public int lostTimes = 0;

    /**
     * 偏航次数：out_times
     */
    public int outTimes = 0;
    /**
     * loc_time
     */
    public long locTime = -1;
    /**
     * 自 gpsStartTime 起的时长
     */
    public long gpsDuration;
    /**
     * 导航结束点与终点的距离：dest_dis
     */
    public long destDist = 0;
    /**
     * 是否引导过程中手机有数据
     */
    public boolean hasData = false;
    /**
     * 到终点时长
     */
    public long destDuration;
    public int cloudDataCount = 0;
    /**
     * 电池电量
     */
    private float batteryBefore = 0;
    /**
     * Both battery readings are whole percentages from batteryPercent; batteryAfter is overwritten
     * on every battery broadcast after startStat.
     */
    private float batteryAfter = 0;
    /**
     * Once set by a charging broadcast it stays true until reset, so any charging during the trip
     * suppresses the bph value.
     */
    private boolean charging = false;
    /**
     * Kept after endStat unregisters it and cleared only by reset, so startStat creates a new
     * receiver once per report cycle.
     */
    private BroadcastReceiver batteryReceiver = null;
    private Intent batteryIntent = null;
    /**
     * 手机导航前内存
     */
    private int startPss = 0;
    /**
     * 创建导航前的流量
     */
    private long startTraffic = 0;

    public int statusFlag;
    public int trafficType;

    /**
     * "nt": 导航类型
     */
    private int naviType = 0;

    /**
     * Sum of all completed pauses in milliseconds; report sends it as whole seconds under "bt".
     */
    private long pauseTotal = 0;

    /**
     * 意图识别类型
     */
    public int intimeType = -1;

    /**
     * 入场时间
     */
    public long intime = -1;

    /**
     * 从点击 POI 到引导首次刷新的时长
     */
    public long ppAllTime = -1;

    /**
     * 从开始算路到引导首次刷新的时长
     */
    public long ppEnTime = -1;

    /**
     * 网络服务时长
     */
    public long ppNsTime = -1;

    /**
     * 会话标识
     */
    private String session = null;
    /**
     * 导航入口，为 5 时采集算路加载时长
     */
    private int entry = 3;
    /**
     * Neither city nor entry is touched by reset, so both carry over into later reports until set
     * again.
     */
    private int city = -1;


    public String networkName = ""; //网络

    //停车服务
    public int parkingService = -1;

    /**
     * 结束导航模式 （统计用）
     */
    public int finishMode = 1;

    //识别统计相关
    public int ddStillSampleFail = -1;
    public int ddDrivingSampleFail = -1;
    public int ddTrain = -1;
    public int ddTrainFail = -1;
    public int ddInfer = -1;
    public int ddInferFail = -1;
    public int ddInferRecall = -1;
    public int ddPeriodVerify = -1;
    public int ddPeriodVerifyFail = -1;
    public int ddFirstVerify = -1;
    public int ddFirstVerifyFail = -1;
    public int ddSimpleInfer = -1;
    public int ddSimpleInferFail = -1;
    public int ddSimpleInvalidateModel = -1;
    public int ddInferStopRight = -1;
    public int ddInferStopAll = -1;
    public int ddOpenStopAll = -1;

    //识别指标
    public int ddInferRightRate = -1; //识别准确率
    public int ddInferSimpleRightRate = -1; //试验准确率
    public int ddInferStopRightRate = -1; //识别停车准确率
    public int ddInferSimpleStopRightRate = -1; //试验停车准确率

    /**
     * report creates this map when it is null; reset then replaces it with a new map, so the map
     * already handed to StatManager is not written to again by this class.
     */
    public HashMap<String, StatManager.StatParam> statParams = null;

    /**
     * Synchronized so two threads calling it at the same time cannot each create a separate
     * instance.
     */
    public static synchronized NaviStatItem getInstance() {
        if (instance == null) {
            instance = new NaviStatItem();
        }

        return instance;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setEntry(int entry) {
        this.entry = entry;
    }

    /**
     * Ends the battery listener, fills statParams from the current fields, passes the map to
     * StatManager and then resets every per-navigation field. Call finishStat before this so
     * locTime and the durations hold real values.
     */
    public void report() {
        endStat();
        if (statParams == null) {
            statParams = new HashMap<String, StatManager.StatParam>();
        }

        // Entry data is sent only when both values were set; their default of -1 leaves them out.
        if (intimeType >= 0 && intime >= 0) {
            statParams.put("intime_type", new StatManager.StatParam("intime_type", intimeType, 2));
            statParams.put("intime", new StatManager.StatParam("intime", intime, 2));
        }
        statParams.put("start_route", new StatManager.StatParam("start_route", startNaviFrom, 2));
        statParams.put("rou_dis", new StatManager.StatParam("rou_dis", routePlanDist, 2));
        statParams.put("rou_time", new StatManager.StatParam("rou_time", routePlanTime, 2));
        // Whole seconds since StartTimeHolder.startTime; long division drops the remainder, so 59
        // 999 ms gives 59.
        Long duration = (SystemClock.elapsedRealtime() - StartTimeHolder.startTime) / 1000;
        statParams.put("real_time", new StatManager.StatParam("real_time", duration, 1));
        statParams.put("real_dis", new StatManager.StatParam("real_dis", realDist, 1));

        NavLogUtils.logDebug(TAG, "NaviStatItem onevent beforeNavi = " + batteryBefore + " afterNavi = " + batteryAfter + " duration = " +
                duration + " mHasCharge = " + charging);
        if (!charging) {
            // Battery drop per hour, for example 80 minus 70 over 1800 s gives 10 / 1800 * 3600 =
            // 20. It is skipped when the device charged, when the level rose, or when no whole
            // second passed.
            float bph = batteryBefore - batteryAfter;
            if ((duration > 0) && (bph >= 0)) {
                bph /= duration;
                bph *= 3600;
                statParams.put("bph", new StatManager.StatParam("bph",bph, 4));
            }
        }
        statParams.put("loc_time", new StatManager.StatParam("loc_time", locTime, 2));
        statParams.put("lost_times", new StatManager.StatParam("lost_times", lostTimes, 1));
        statParams.put("out_times", new StatManager.StatParam("out_times", outTimes, 1));
        statParams.put("ps0", new StatManager.StatParam("ps0", startPss, 2));
        // Current memory is read here and sent next to the startStat value "ps0" so the two can be
        // compared.
        int tmpmem = MemoryMonitor.getInstance().getPss();
        statParams.put("pss", new StatManager.StatParam("pss",tmpmem,3));
        // Bytes since startStat are divided by 1024 in long arithmetic before the cast, so 3000
        // bytes become 2.0. If startTraffic was never set, the count is all app traffic.
        Double data = (Double) ((double) ((getTrafficBytes() - startTraffic) / 1024));
        statParams.put("df", new StatManager.StatParam("df",data,1));
        // update() runs first so the jank-per-hour value includes the latest frames.
        JankMonitor.getInstance().update();
        statParams.put("jph", new StatManager.StatParam("jph", JankMonitor.getInstance().getJankPerHour(), 4));
        int hasDataValue = hasData ? 1 : 0;
        statParams.put("hasData", new StatManager.StatParam("hasData", hasDataValue, 2));
        statParams.put("dest_dis", new StatManager.StatParam("dest_dis", destDist, 3));
        statParams.put("bt", new StatManager.StatParam("bt", pauseTotal / 1000, 1));
        statParams.put("entry", new StatManager.StatParam("entry",entry, 2));
        statParams.put("city", new StatManager.StatParam("city", city, 2));
        statParams.put("pn", new StatManager.StatParam("pn", phoneNumber, 5));
        statParams.put("cld", new StatManager.StatParam("cld", cloudDataCount, 1));

        if (vehicleId != null) {
            statParams.put("vid", new StatManager.StatParam("vid", vehicleId, 3));
        }

        statParams.put("nt", new StatManager.StatParam("nt", naviType, 3));

        // Only segments B, C and D are reported, each as whole seconds of its accumulated
        // milliseconds.
        statParams.put("land", new StatManager.StatParam("land", segmentBTotal / 1000, 1));
        statParams.put("fullt", new StatManager.StatParam("fullt", segmentCTotal / 1000, 1));
        statParams.put("nort", new StatManager.StatParam("nort", segmentDTotal / 1000, 1));

        if (session != null) {
            // Double quotes in the session are escaped before the value is stored.
            statParams.put("ssid", new StatManager.StatParam("ssid", escapeSsid(session), 2));
        }

        if (!StringUtils.isEmpty(networkName)) {
            statParams.put("ssid", new StatManager.StatParam("ssid", session, 2));
        }
        // The three load times stay -1 unless collectPerfTimes ran with entry 5.
        statParams.put("pp_all_time", new StatManager.StatParam("pp_all_time", ppAllTime, 2));
        statParams.put("pp_en_time", new StatManager.StatParam("pp_en_time", ppEnTime, 2));
        statParams.put("pp_ns_time", new StatManager.StatParam("pp_ns_time", ppNsTime, 2));

        // parking_service is added only after a caller set a value of 0 or more.
        if(parkingService >= 0){
            statParams.put("parking_service", new StatManager.StatParam("parking_service", parkingService, 2));
        }

        statParams.put("navifinish_mode", new StatManager.StatParam("navifinish_mode", finishMode, 2));

        //识别统计
        if(ddInfer >= 0) {
            statParams.put("dd_still_sample_fail", new StatManager.StatParam("dd_still_sample_fail", ddStillSampleFail, 1));
            statParams.put("dd_driving_sample_fail", new StatManager.StatParam("dd_driving_sample_fail", ddDrivingSampleFail, 1));
            statParams.put("dd_train", new StatManager.StatParam("dd_train", ddTrain, 1));
            statParams.put("dd_train_fail", new StatManager.StatParam("dd_train_fail", ddTrainFail, 1));
            statParams.put("dd_infer", new StatManager.StatParam("dd_infer", ddInfer, 1));
            statParams.put("dd_infer_fail", new StatManager.StatParam("dd_infer_fail", ddInferFail, 1));
            statParams.put("dd_infer_recall", new StatManager.StatParam("dd_infer_recall", ddInferRecall, 1));
            statParams.put("dd_first_verify", new StatManager.StatParam("dd_first_verify", ddFirstVerify, 1));
            statParams.put("dd_first_verify_fail", new StatManager.StatParam("dd_first_verify_fail", ddFirstVerifyFail, 1));
            statParams.put("dd_period_verify", new StatManager.StatParam("dd_period_verify", ddPeriodVerify, 1));
            statParams.put("dd_period_verify_fail", new StatManager.StatParam("dd_period_verify_fail", ddPeriodVerifyFail, 1));
            statParams.put("dd_infer_stop_right", new StatManager.StatParam("dd_infer_stop_right", ddInferStopRight, 1));
            statParams.put("dd_infer_stop_all", new StatManager.StatParam("dd_infer_stop_all", ddInferStopAll, 1));
            statParams.put("dd_open_stop_all", new StatManager.StatParam("dd_open_stop_all", ddOpenStopAll, 1));

            if(ddInferStopRightRate > 0) {
                statParams.put("dd_infer_stop_right_rate", new StatManager.StatParam("dd_infer_stop_right_rate", ddInferStopRightRate, 1));
            }
            if(ddInferRightRate > 0) {
                statParams.put("dd_infer_right_rate", new StatManager.StatParam("dd_infer_right_rate", ddInferRightRate, 1));
            }
        }

        //simple 识别统计
        if(ddSimpleInfer > 0) {
            statParams.put("dd_simple_infer", new StatManager.StatParam("dd_simple_infer", ddSimpleInfer, 1));
            statParams.put("dd_simple_infer_fail", new StatManager.StatParam("dd_simple_infer_fail", ddSimpleInferFail, 1));
            statParams.put("dd_simple_invalidate_model", new StatManager.StatParam("dd_simple_invalidate_model", ddSimpleInvalidateModel, 1));

            if(ddInferSimpleStopRightRate > 0) {
                statParams.put("dd_infer_simple_stop_right_rate", new StatManager.StatParam("dd_infer_simple_stop_right_rate", ddInferSimpleStopRightRate, 1));
            }
            if(ddInferSimpleRightRate > 0) {
                statParams.put("dd_infer_simple_right_rate", new StatManager.StatParam("dd_infer_simple_right_rate", ddInferSimpleRightRate, 1));
            }
        }

        NavLogUtils.logDebug(TAG, "event_test_96 _naviSat, actParams {" + statParamsToString() + '}');
        // reportCount is raised and reset is called only after the map has been handed over, so
        // the values above are taken before they are cleared.
        StatManager.getInstance().addParams(statParams);
        reportCount++;
        reset();
    }

    /**
     * Builds "key=value," for each entry for the debug log; the result keeps a trailing comma, or
     * is null when there is no map.
     */
    private String statParamsToString() {
        if (statParams == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        Set<String> keys = statParams.keySet();
        for (String k : keys) {
            if (k != null) {
                sb.append(k).append('=').append(statParams.get(k).value)
                        .append(',');
            }
        }
        return sb.toString();
    }

    /**
     * Same "key=value," layout for a Bundle; a null bundle gives an empty string.
     */
    private String bundleToString(Bundle mDataBundle) {
        StringBuilder sb = new StringBuilder();
        if (mDataBundle != null) {
            Set<String> keys = mDataBundle.keySet();
            for (String k : keys) {
                if (k != null) {
                    sb.append(k).append('=').append(mDataBundle.get(k))
                            .append(',');
                }
            }
        }
        return sb.toString();
    }

    /**
     * Formats name/value pairs as "name=value," and skips null entries; a null list gives an empty
     * string.
     */
    public String pairsToString(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair p : params) {
                if (p != null) {
                    sb.append(p.getName()).append('=').append(p.getValue())
                            .append(',');
                }
            }
        }
        return sb.toString();
    }

    /**
     * Starts a navigation measurement: stores baselines, then listens for battery changes until
     * endStat. Calling it again first unregisters the current receiver through endStat, so one
     * receiver is not registered twice.
     */
    public void startStat() {
        startPss = MemoryMonitor.getInstance().getPss();
        startTraffic = getTrafficBytes();

        endStat();

        if (batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        // 状态 2 表示正在充电
                        int status = intent.getIntExtra("status", 1);
                        // Battery broadcasts report charging as status 2; other values leave the
                        // charging flag as it is.
                        if (status == 2) {
                            if (!charging) {
                                charging = true;
                            }
                            NavLogUtils.logDebug(TAG, "startStat battery has charge  :" + charging);
                        }
                        batteryAfter = batteryPercent(
                                intent.getIntExtra("level", 0),
                                intent.getIntExtra("scale", 100));
                    }
                }
            };
        }

        if (batteryReceiver != null && AppContextHolder.getInstance().getContext() != null) {
            try {
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so registerReceiver returns the
                // last battery intent at once, and that intent gives the starting level.
                batteryIntent = AppContextHolder.getInstance().getContext().registerReceiver(batteryReceiver,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (batteryIntent != null) {
                NavLogUtils.logDebug(TAG, "startStat battery has registered :");
                batteryBefore = batteryPercent(
                        batteryIntent.getIntExtra("level", 0),
                        batteryIntent.getIntExtra("scale", 100));
            }
        }

        NavLogUtils.logDebug(TAG, "startStat battery before :" + batteryBefore);

        // Pause state is cleared so a pause left open from before cannot add time to this
        // navigation.
        pauseStart = 0;
        pauseEnd = 0;
        pauseTotal = 0;

        hasData = NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext());
        // setSession keeps an existing session, so this takes effect only when none was set since
        // the last reset.
        setSession(SessionProvider.getSession());
    }

    private String escapeSsid(String ssidStr) {
        if (ssidStr == null) {
            return null;
        }

        // Escapes each double quote with a backslash, so a"b becomes a\"b.
        return ssidStr.replace("\"", "\\\"");
    }

    /**
     * Unregisters the battery receiver. Android throws IllegalArgumentException for a receiver
     * that is not registered, which happens when report follows onCancelNavi or when startStat
     * runs for the first time after report, and that case is caught here.
     */
    private void endStat() {
        NavLogUtils.logDebug(TAG, "endtStat battery after :" + batteryAfter);
        if (batteryReceiver != null && AppContextHolder.getInstance().getContext() != null) {
            try {
                AppContextHolder.getInstance().getContext().unregisterReceiver(batteryReceiver);
                NavLogUtils.logDebug(TAG, "stat startStat battery has unregistered :");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }



    }

    /**
     * Integer percentage, for example level 37 on scale 50 gives 3700 / 50 = 74. A scale of 0 is
     * read as full charge, so there is no division by zero.
     */
    private float batteryPercent(int level, int scale) {
        if (scale == 0) {
            return 100;
        }
        return (level * 100 / scale);
    }

    /**
     * Puts every per-navigation field back to its default. Sentinels of -1 mark values the report
     * leaves out; reportCount, city and entry are kept.
     */
    public void reset() {
        intimeType = -1;
        intime = -1;
        startNaviFrom = 1;
        routePlanTime = 0;
        routePlanDist = 0;
        startTraffic = 0;
        finished = false;
        realDist = 0;
        lostTimes = 0;
        outTimes = 0;
        locTime = -1;
        destDist = 0;
        naviStartTime = 0;
        naviDuration = 0;
        hasData = false;
        gpsStartTime = 0;
        gpsDuration = 0;
        destStartTime = 0;
        destDuration = 0;
        batteryBefore = 0;
        batteryAfter = 0;
        batteryIntent = null;
        // Dropping the receiver here makes the next startStat build a new one.
        batteryReceiver = null;
        charging = false;
        startPss = 0;
        statusFlag = 0;
        trafficType = 0;
        cloudDataCount = 0;
        phoneNumber = null;
        vehicleId = null;
        segmentATotal = 0;
        segmentAStart = 0;
        segmentBTotal = 0;
        segmentBStart = 0;
        segmentCTotal = 0;
        segmentCStart = 0;
        segmentDTotal = 0;
        segmentDStart = 0;
        pauseTotal = 0;
        pauseEnd = 0;
        pauseStart = 0;
        naviType = 0;
        session = null;
        statParams = new HashMap<String, StatManager.StatParam>();
        networkName = ""; //网络

        ppAllTime = -1;
        ppEnTime = -1;
        ppNsTime = -1;
        parkingService = -1;
        finishMode = 1;
        ddStillSampleFail = -1;
        ddDrivingSampleFail = -1;
        ddTrain = -1;
        ddTrainFail = -1;
        ddInfer = -1;
        ddInferFail = -1;
        ddInferRecall = -1;
        ddFirstVerify = -1;
        ddFirstVerifyFail = -1;
        ddPeriodVerify = -1;
        ddPeriodVerifyFail = -1;
        ddSimpleInfer = -1;
        ddSimpleInferFail = -1;
        ddSimpleInvalidateModel = -1;
        ddInferStopRight = -1;
        ddInferStopAll = -1;
        ddOpenStopAll = -1;
        ddInferRightRate = -1;
        ddInferSimpleRightRate = -1;
        ddInferStopRightRate = -1;
        ddInferSimpleStopRightRate = -1;
    }

    public void resetReportCount() {
        reportCount = 0;
    }

    /**
     * Only the first report after resetReportCount can use a value set here; later calls are
     * ignored while reportCount is above 0.
     */
    public void setStartNaviFrom(int startNaviFrom) {
        if (reportCount == 0) {
            this.startNaviFrom = startNaviFrom;
        }
    }


    // ----------------- setter

    public void setRoutePlan(long routePlanTime, long routePlanDist) {
        this.routePlanTime = routePlanTime;
        this.routePlanDist = routePlanDist;
    }

    // ----------------- 计时与累积

    public void setNaviStartTime(long time) {
        naviStartTime = time;
    }

    public void setGpsStartTime(long time) {
        gpsStartTime = time;
    }

    public void setDestStartTime(long time) {
        destStartTime = time;
    }

    /**
     * Turns the stored start times into whole seconds up to now, once per navigation. A start time
     * that was never set (0) gives the whole time since boot.
     */
    public void finishStat() {
        if (finished) {
            return;
        }
        finished = true;
        naviDuration = (SystemClock.elapsedRealtime() - naviStartTime) / 1000;

        // locTime is measured from StartTimeHolder.startTime, the same base that report uses for
        // real_time.
        locTime = (SystemClock.elapsedRealtime() - StartTimeHolder.startTime) / 1000;
        gpsDuration = (SystemClock.elapsedRealtime() - gpsStartTime) / 1000;
        destDuration = (SystemClock.elapsedRealtime() - destStartTime) / 1000;
    }

    /**
     * The user left the route page without navigating: the started statistics end there.
     */
    public void onCancelNavi() {
        finishStat();
        endStat();
    }

    /**
     * Sum of bytes received and sent by this app's uid since boot. TrafficStats returns a negative
     * value when it cannot count, and such a value is treated as 0 so the difference in report
     * stays usable.
     */
    private long getTrafficBytes() {
        int uid = android.os.Process.myUid();
        long rx = 0L, tx = 0L;
        rx = TrafficStats.getUidRxBytes(uid);
        tx = TrafficStats.getUidTxBytes(uid);
        if (rx <= 0) {
            rx = 0L;
        }
        if (tx <= 0) {
            tx = 0L;
        }

        return rx + tx;
    }

    @Override
    public String getStatId() {
        // Fixed identifier this item returns to the StatItem contract.
        return "50003";
    }

    @Override
    public Bundle getExtras() {
        // No extras are supplied; the parameters go to StatManager through addParams in report.
        return null;
    }

    /**
     * stopPauseTimer always sets pauseEnd back to 0, so this records a new start unless a stop is
     * in progress. A second start before the stop moves the start forward.
     */
    public void startPauseTimer() {
        if (pauseEnd == 0) {
            pauseStart = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Adds the running pause to pauseTotal, for example a start at 10 000 ms and a stop at 25 000
     * ms add 15 000 ms, which report sends as bt 15. A stop with no start adds nothing.
     */
    public void stopPauseTimer() {
        if (pauseStart != 0) {
            pauseEnd = SystemClock.elapsedRealtime();
            pauseTotal += (pauseEnd - pauseStart);
        }
        pauseStart = 0;
        pauseEnd = 0;
    }

    /**
     * Starting A, B or C again while running replaces the start time, so the time since the
     * earlier start is not counted.
     */
    public void startSegmentA() {
        segmentAStart = SystemClock.elapsedRealtime();
    }

    /**
     * Adds the running interval to the total and clears the start, so calling stop twice counts
     * the time only once.
     */
    public void stopSegmentA() {
        if (segmentAStart != 0) {
            segmentATotal += (SystemClock.elapsedRealtime() - segmentAStart);
        }

        segmentAStart = 0;
    }

    public void startSegmentB() {
        segmentBStart = SystemClock.elapsedRealtime();
    }

    public void stopSegmentB() {
        if (segmentBStart != 0) {
            segmentBTotal += (SystemClock.elapsedRealtime() - segmentBStart);
        }

        segmentBStart = 0;
    }

    public void startSegmentC() {
        segmentCStart = SystemClock.elapsedRealtime();
    }

    public void stopSegmentC() {
        if (segmentCStart != 0) {
            segmentCTotal += (SystemClock.elapsedRealtime() - segmentCStart);
        }

        segmentCStart = 0;
    }

    /**
     * Unlike A to C, a running D interval is first added to the total, so restarting D does not
     * lose time.
     */
    public void startSegmentD() {
        if (segmentDStart != 0) {
            stopSegmentD();
        }
        segmentDStart = SystemClock.elapsedRealtime();
    }

    public void stopSegmentD() {
        if (segmentDStart != 0) {
            segmentDTotal += (SystemClock.elapsedRealtime() - segmentDStart);
        }

        segmentDStart = 0;
    }

    public void setNaviType(int naviType) {
        this.naviType = naviType;
    }

    /**
     * The first non-null session after reset wins; later values are ignored until reset clears it.
     */
    public void setSession(String mSession) {
        if (session == null) {
            session = mSession;
        }
    }

    /**
     * 入口为 5 时采集算路与引导的加载时长及网络服务时长
     */
    public void collectPerfTimes() {
        // Only entry 5 collects these values. Each is the difference of two PerfTrace timestamps,
        // for example a refresh at 5200 and a POI click at 3000 give ppAllTime 2200.
        if (entry == 5) {
            ppAllTime = PerfTrace.getTime("sdk_routeguide_refresh_firstinfo")
                    - PerfTrace.getTime("map_poi_click_start");

            ppEnTime = PerfTrace.getTime("sdk_routeguide_refresh_firstinfo")
                    - PerfTrace.getTime("sdk_start_lib_routeplan");

            ppNsTime = PerfTrace.getTime("lib_network_server");

        }


    }

}

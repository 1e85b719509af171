/*
 * Collects measurements for one navigation session in a lazily created shared instance and sends
 * them as one report. startStat records starting memory, traffic and battery level and registers a
 * battery broadcast receiver. Lifecycle callbacks (background and foreground, light and lock
 * screen, IPO start and end, stop start and end) add up elapsed-realtime intervals, and callers
 * also write the public counters directly. endStat fixes the durations once, and reportStat turns
 * everything into StatParam entries, passes the map to StatManager and then calls reset so the
 * next session starts from defaults. Timestamps are SystemClock.elapsedRealtime milliseconds, and
 * zero means no interval is open.
 */
package com.baidu.navisdk.stat.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.module.util.SessionProvider;
import com.baidu.navisdk.ui.routeguide.lifecycle.GuideStateMachine;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.stat.item.StatManager.StatParam;
import com.baidu.navisdk.util.stat.base.StatItem;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;

public class NaviIpoStatItem implements StatItem {

    private static final String CLASS_SIMPLE_NAME = NaviIpoStatItem.class.getSimpleName();

    private static NaviIpoStatItem instance = null;

    /**
     * Creates the instance on the first call and returns the same object afterwards; synchronized
     * so two threads calling at once cannot each create one. Per-session state is cleared by reset
     * rather than by replacing the instance.
     */
    public synchronized static NaviIpoStatItem getInstance() {
        if (instance == null) {
            instance = new NaviIpoStatItem();
        }
        return instance;
    }

    // 业务统计参数
    public int startNaviFrom = 1;
    public long routePlanTime;
    public long routePlanDist;
    public boolean finished = false;
    public long distance = 0;
    public int lostTimes = 0;
    public int outTimes = 0;
    /**
     * Minus one means not yet measured; endStat sets it in seconds and reset puts it back to minus
     * one.
     */
    public long locationTime = -1;
    public long destDistance = 0;
    public long startTime;
    public long naviDuration;
    public boolean hasData = false;
    public long totalStopTime = 0;
    /**
     * Start of the currently open stop interval, or zero when none is open; onStopEnd adds the
     * elapsed part to totalStopTime.
     */
    private long stopStartTime = 0;
    public long sessionStartTime;
    public long sessionDuration;
    public long pageStartTime;
    public long pageDuration;
    private int startMemory = 0;
    private long startTraffic = 0;
    /**
     * Battery percentages from 0 to 100 produced by batteryPercent. batteryBefore comes from the
     * sticky intent at startStat, and batteryAfter is overwritten by every battery broadcast until
     * the receiver is unregistered.
     */
    private float batteryBefore = 0;
    private float batteryAfter = 0;
    /**
     * Set once any broadcast reports charging; while true, reportStat leaves out the bph entry.
     */
    private boolean hasCharge = false;
    private BroadcastReceiver batteryReceiver = null;
    private Intent batteryIntent = null;
    /**
     * Milliseconds spent in background, added up in onForeground and reported in whole seconds as
     * bt.
     */
    private long backgroundTime = 0;
    private Bundle statBundle = new Bundle();
    private Bundle tempBundle = new Bundle();

    // 记进后台的时间和进前台时间，计算后台时长
    private long foregroundTime = 0;
    /**
     * Moment the app went to background, or zero when no background interval is open.
     */
    private long goForegroundTime = 0;
    // 记进锁屏时间、进亮屏时间，计算亮屏时长和锁屏时长
    private long goLightScreenTime = 0;
    private long goLockScreenTime = 0;
    /**
     * Milliseconds added up while the screen was lit or locked, reported in seconds as ipof and
     * ipol.
     */
    private long lightScreenTime = 0;
    private long lockScreenTime = 0;
    // 记进IPO导航开始时间，导航结束时间，计算IPO导航时长
    private long ipoNaviTime = 0;
    /**
     * Start of IPO navigation; ipoNaviTime is the single span from this moment to onIpoNaviEnd.
     */
    private long goIpoNaviTime = 0;
    public int sampleCount;
    public int statusFlag;
    private int netType = 0;// 网络类型
    private int entry = 3;// 算路入口
    private int city = -1;
    public String extraInfo;
    public String vehicleId;

    /**
     * Minus one marks a counter nobody set; reportStat uses ddInfer and ddSimpleInfer as the gates
     * for sending these groups.
     */
    public int ddStillSampleFail = -1;
    public int ddDrivingSampleFail = -1;
    public int ddTrain = -1;
    public int ddTrainFail = -1;
    public int ddInfer = -1;
    public int ddInferFail = -1;
    public int ddInferRecall = -1;
    public int ddFirstVerify = -1;
    public int ddFirstVerifyFail = -1;
    public int ddPeriodVerify = -1;
    public int ddPeriodVerifyFail = -1;
    public int ddSimpleInfer = -1;
    public int ddSimpleInferFail = -1;
    public int ddSimpleInvalidateModel = -1;
    public int ddInferStopRight = -1;
    public int ddInferStopAll = -1;
    public int ddOpenStopAll = -1;
    public int  ddInferRightRate = -1;
    public int ddInferSimpleRightRate = -1;
    public int ddInferStopRightRate = -1;
    public int ddInferSimpleStopRightRate = -1;

    /**
     * Keeps the first value passed to setSsid until reset, and is sent escaped under the key ssid.
     */
    private String ssid = null;
    /**
     * Built fresh by reportStat and set to null by reset, so it only holds data during a report.
     */
    public HashMap<String, StatParam> statParams = null;

    public void setCity(int city) {
        this.city = city;
    }

    public void setEntry(int entry) {
        this.entry = entry;
    }

    public void reportStat() {
        // Unregistering first stops the receiver from changing batteryAfter while it is read
        // below.
        unregisterBatteryReceiver();

        if (statParams == null) {
            statParams = new HashMap<String, StatManager.StatParam>();
        }
        // 导航开始信息
        statParams.put("rou_dis", new StatParam("rou_dis", routePlanDist, 2));
        statParams.put("rou_time", new StatParam("rou_time", routePlanTime, 2));

        // Milliseconds to whole seconds: 1,805,400 ms becomes 1805. The same value divides the
        // battery drop below.
        Long duration = ipoNaviTime / 1000L;
        statParams.put("real_time",
                new StatParam("real_time", duration, 1));
        statParams.put("real_dis",
                new StatParam("real_dis", distance, 1));

        // 电量消耗，导航过程中充过电则不统计
        NavLogUtils.logDebug(CLASS_SIMPLE_NAME, "NaviStatItem onevent" + " beforeNavi = "
                + batteryBefore + " afterNavi = " + batteryAfter + " duration = " + duration
                + " mHasCharge = " + hasCharge);

        if (!hasCharge) {
            // A negative drop (level rose without a charging broadcast) or a zero duration skips
            // the entry. Example: 80 before, 74 after, 1800 s gives 6 / 1800 * 3600 = 12 percent
            // per hour.
            float batteryConsume = batteryBefore - batteryAfter;
            if (duration > 0 && batteryConsume >= 0) {
                float bph = (batteryConsume / duration) * 3600;
                statParams.put("bph", new StatParam("bph", bph, 4));
            }
        }

        statParams.put("loc_time",
                new StatParam("loc_time", locationTime, 2));
        statParams.put("lost_times",
                new StatParam("lost_times", lostTimes, 1));
        statParams.put("out_times", new StatParam("out_times", outTimes, 1));
        statParams.put("ps0", new StatParam("ps0", startMemory, 2));
        // Memory read now, paired with ps0 taken in startStat.
        int tmpmem = MemoryMonitor.getInstance().getPss();
        statParams.put("pss", new StatParam("pss", tmpmem, 3));
        // The byte difference is divided as a long before becoming a Double, so it is floored to
        // whole KB: 5000 bytes gives 4.
        Double data = (double) ((getTrafficBytes() - startTraffic) / 1024);
        statParams.put("df", new StatParam("df", data, 1));

        // 上传jank
        JankMonitor.getInstance().refresh();
        statParams
                .put("jph",
                        new StatParam("jph", JankMonitor.getInstance().getJankPerHour(),
                                4));

        // The boolean is sent as 1 or 0.
        int i = (hasData ? 1 : 0);
        statParams.put("hasData", new StatParam("hasData", i, 2));
        statParams.put("dest_dis",
                new StatParam("dest_dis", destDistance, 3));
        statParams.put("bt", new StatParam("bt", backgroundTime / 1000, 1));

        statParams.put("entry", new StatParam("entry", entry, 2));

        statParams.put("city", new StatParam("city", city, 2));
        statParams.put("ipo", new StatParam("ipo", ipoNaviTime / 1000, 1));
        statParams.put("ipof", new StatParam("ipof", lightScreenTime / 1000,
                1));
        statParams.put("ipol", new StatParam("ipol", lockScreenTime / 1000,
                1));

        if (vehicleId != null) {
            statParams.put("vid", new StatParam("vid", vehicleId, 3));
        }

        // Network type is read again at report time, replacing any value given through setNetType.
        netType = NetworkUtils.getNetType();
        statParams.put("nt", new StatParam("nt", netType, 3));
        if (ssid != null) {
            statParams.put("ssid", new StatParam("ssid", escapeSsid(ssid), 2));
        }
        // The whole dd group is sent only when ddInfer was set to zero or more; the minus-one
        // default leaves it out.
        if (ddInfer >= 0) {
            statParams.put("dd_still_sample_fail", new StatParam("dd_still_sample_fail", ddStillSampleFail, 1));
            statParams.put("dd_driving_sample_fail", new StatParam("dd_driving_sample_fail", ddDrivingSampleFail, 1));
            statParams.put("dd_train", new StatParam("dd_train", ddTrain, 1));
            statParams.put("dd_train_fail", new StatParam("dd_train_fail", ddTrainFail, 1));
            statParams.put("dd_infer", new StatParam("dd_infer", ddInfer, 1));
            statParams.put("dd_infer_fail", new StatParam("dd_infer_fail", ddInferFail, 1));
            statParams.put("dd_infer_recall", new StatParam("dd_infer_recall", ddInferRecall, 1));
            statParams.put("dd_first_verify", new StatParam("dd_first_verify", ddFirstVerify, 1));
            statParams.put("dd_first_verify_fail", new StatParam("dd_first_verify_fail", ddFirstVerifyFail, 1));
            statParams.put("dd_period_verify", new StatParam("dd_period_verify", ddPeriodVerify, 1));
            statParams.put("dd_period_verify_fail", new StatParam("dd_period_verify_fail", ddPeriodVerifyFail, 1));
            statParams.put("dd_infer_stop_right", new StatParam("dd_infer_stop_right", ddInferStopRight, 1));
            statParams.put("dd_infer_stop_all", new StatParam("dd_infer_stop_all", ddInferStopAll, 1));
            statParams.put("dd_open_stop_all", new StatParam("dd_open_stop_all", ddOpenStopAll, 1));
            // Rate entries are added only when positive, so zero and the minus-one default both
            // leave them out.
            if (ddInferStopRightRate > 0) {
                statParams.put("dd_infer_stop_right_rate", new StatParam("dd_infer_stop_right_rate", ddInferStopRightRate, 1));
            }
            if (ddInferRightRate > 0) {
                statParams.put("dd_infer_right_rate", new StatParam("dd_infer_right_rate", ddInferRightRate, 1));
            }
        }
        // This group needs ddSimpleInfer above zero, so a count of exactly zero is not sent,
        // unlike the ddInfer group.
        if (ddSimpleInfer > 0) {
            statParams.put("dd_simple_infer", new StatParam("dd_simple_infer", ddSimpleInfer, 1));
            statParams.put("dd_simple_infer_fail", new StatParam("dd_simple_infer_fail", ddSimpleInferFail, 1));
            statParams.put("dd_simple_invalidate_model", new StatParam("dd_simple_invalidate_model", ddSimpleInvalidateModel, 1));
            if (ddInferSimpleStopRightRate > 0) {
                statParams.put("dd_infer_simple_stop_right_rate", new StatParam("dd_infer_simple_stop_right_rate", ddInferSimpleStopRightRate, 1));
            }
            if (ddInferSimpleRightRate > 0) {
                statParams.put("dd_infer_simple_right_rate", new StatParam("dd_infer_simple_right_rate", ddInferSimpleRightRate, 1));
            }
        }
        NavLogUtils.logDebug(CLASS_SIMPLE_NAME, "event_test_96 _naviSat, " + "actParams {"
                + buildParamString() + "}");
        // Reporting comes before reset because reset sets statParams to null and clears every
        // counter, giving one report per session.
        StatManager.getInstance().report(statParams);
        reset();
    }

    /**
     * Builds the key=value text for the debug log in HashMap order, with a trailing comma; returns
     * null when no map exists.
     */
    private String buildParamString() {
        if (statParams == null) {
            return null;
        }
        StringBuilder ret = new StringBuilder();
        Set<String> keys = statParams.keySet();
        for (String key : keys) {
            if (key != null) {
                ret.append(key).append('=').append(statParams.get(key).value).append(',');
            }
        }
        return ret.toString();
    }

    /**
     * Backslash-escapes double quotes: a"b becomes a\"b. Null input gives null.
     */
    private String escapeSsid(String ssid) {
        if (ssid == null) {
            return null;
        }
        return ssid.replace("\"", "\\\"");
    }

    /**
     * Same key=value, trailing-comma format for a Bundle; a null bundle gives an empty string.
     */
    private String bundleToString(Bundle mDataBundle) {
        StringBuilder ret = new StringBuilder();
        if (mDataBundle != null) {
            Set<String> keys = mDataBundle.keySet();
            for (String key : keys) {
                if (key != null) {
                    ret.append(key).append('=').append(mDataBundle.get(key)).append(',');
                }
            }
        }
        return ret.toString();
    }

    /**
     * Formats name=value pairs with a trailing comma, skipping null pairs; a null list gives an
     * empty string.
     */
    public String paramsToString(List<NameValuePair> mParams) {
        StringBuilder ret = new StringBuilder();
        if (mParams != null) {
            for (NameValuePair pair : mParams) {
                if (pair != null) {
                    ret.append(pair.getName()).append('=').append(pair.getValue()).append(',');
                }
            }
        }
        return ret.toString();
    }

    /**
     * Call at session start, before reportStat, so the baselines and the receiver exist when the
     * report reads them.
     */
    public void startStat() {
        startMemory = MemoryMonitor.getInstance().getPss();
        startTraffic = getTrafficBytes();

        if (batteryReceiver == null) {
            // One receiver per session: reset sets the field to null, so the next startStat builds
            // and registers a fresh one.
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        int status = intent.getIntExtra("status",
                                BatteryManager.BATTERY_STATUS_UNKNOWN);
                        // Any charging broadcast sets hasCharge for the rest of the session, even
                        // if charging later stops.
                        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            if (!hasCharge) {
                                hasCharge = true;
                            }
                            NavLogUtils.logDebug(CLASS_SIMPLE_NAME,
                                    "startStat battery has charge  :" + hasCharge);
                        }

                        // Missing extras default to level 0 and scale 100, which gives 0 percent.
                        int level = intent.getIntExtra("level", 0);
                        int scale = intent.getIntExtra("scale", 100);

                        batteryAfter = batteryPercent(level, scale);
                    }
                }
            };
        }

        if (batteryReceiver != null) {
            if (AppContextHolder.getInstance().getContext() != null) {

                // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last battery
                // intent at once; that value becomes batteryBefore. Without a context nothing is
                // registered and batteryBefore stays 0.
                batteryIntent = AppContextHolder.getInstance().getContext()
                        .registerReceiver(batteryReceiver,
                                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                NavLogUtils.logDebug(CLASS_SIMPLE_NAME,
                        "ipo stat startStat battery has registered :");
                if (batteryIntent != null) {
                    int level = batteryIntent.getIntExtra("level", 0);
                    int scale = batteryIntent.getIntExtra("scale", 100);
                    batteryBefore = batteryPercent(level, scale);
                }
            }

        }
        NavLogUtils.logDebug(CLASS_SIMPLE_NAME, "startStat battery before :" + batteryBefore);

        // 时间值初始化
        goForegroundTime = 0;
        foregroundTime = 0;
        backgroundTime = 0;
        // hasData is whether the phone has a network connection at start, reported as 1 or 0.
        hasData = NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext());
        String session = SessionProvider.getSession();
        // setSsid keeps an existing ssid, so only the first non-null session value per session is
        // stored.
        setSsid(session);
    }

    /**
     * Also records the final batteryAfter in the log before the receiver stops updating it.
     */
    private void unregisterBatteryReceiver() {
        NavLogUtils.logDebug(CLASS_SIMPLE_NAME, "endtStat battery after :" + batteryAfter);
        if (batteryReceiver != null) {
            if (AppContextHolder.getInstance().getContext() != null) {

                try {
                    AppContextHolder.getInstance().getContext().unregisterReceiver(batteryReceiver);
                    NavLogUtils.logDebug(CLASS_SIMPLE_NAME,
                            "ipo stat startStat battery has unregistered :");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 计算当前电池百分比
     */
    private float batteryPercent(int level, int scale) {
        // Integer arithmetic: level 57 with scale 200 gives 5700 / 200 = 28, then 28.0. A zero
        // scale returns 100.
        if (scale != 0) {
            return (level * 100) / scale;
        }
        return 100;
    }

    /**
     * Restores every field to its declared default, including the minus-one sentinels, and drops
     * the receiver reference so startStat can register a new one.
     */
    public void reset() {
        startNaviFrom = 1;
        routePlanTime = 0;
        routePlanDist = 0;
        startTraffic = 0;
        finished = false;
        distance = 0;
        lostTimes = 0;
        outTimes = 0;
        locationTime = -1;
        destDistance = 0;
        startTime = 0;
        naviDuration = 0;
        hasData = false;
        sessionStartTime = 0;
        sessionDuration = 0;
        pageStartTime = 0;
        pageDuration = 0;
        batteryBefore = 0;
        batteryAfter = 0;
        batteryIntent = null;
        batteryReceiver = null;
        hasCharge = false;
        startMemory = 0;
        sampleCount = 0;
        statusFlag = 0;
        extraInfo = null;
        vehicleId = null;
        totalStopTime = 0;
        stopStartTime = 0;
        backgroundTime = 0;
        foregroundTime = 0;
        goForegroundTime = 0;
        statBundle.clear();
        tempBundle.clear();
        ssid = null;
        foregroundTime = 0;
        goForegroundTime = 0;
        goLightScreenTime = 0;
        goLockScreenTime = 0;
        lightScreenTime = 0;
        lockScreenTime = 0;
        ipoNaviTime = 0;
        goIpoNaviTime = 0;
        netType = 0;
        statParams = null;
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

    /**
     * Stored for the session and returned to 1 by reset.
     */
    public void setStartNaviFrom(int from) {
        startNaviFrom = from;
    }

    /**
     * 设置算路请求信息
     * 
     * @param time 算路响应时间
     * @param distance 算路返回的总距离
     */
    public void setRoutePlan(long time, long distance) {
        // Both values go into the report unchanged, as rou_time and rou_dis.
        routePlanTime = time;
        routePlanDist = distance;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public void setPageStartTime(long pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    public void endStat() {
        // The finished flag makes this run once per session; later calls keep the first durations
        // until reset clears the flag.
        if (!finished) {
            finished = true;

            // Each duration subtracts a stored start from elapsedRealtime, so the setters must
            // receive elapsedRealtime values. Example: start at 100,000 ms, now 460,000 ms gives
            // 360 s.
            naviDuration = (SystemClock.elapsedRealtime() - startTime) / 1000;
            // Location time is measured from the static start time held by GuideStateMachine, not
            // from a field of this class.
            locationTime = (SystemClock.elapsedRealtime() - GuideStateMachine.startTime) / 1000;

            sessionDuration = (SystemClock.elapsedRealtime() - sessionStartTime) / 1000;

            pageDuration = (SystemClock.elapsedRealtime() - pageStartTime) / 1000;

        }
    }

    /**
     * TrafficStats returns a negative value when it cannot count, so each direction is clamped to
     * zero before summing; the report uses the difference from the value read in startStat.
     */
    private long getTrafficBytes() {
        final int uid = android.os.Process.myUid();
        long uidRx = TrafficStats.getUidRxBytes(uid);
        long uidTx = TrafficStats.getUidTxBytes(uid);
        if (uidRx <= 0) {
            uidRx = 0;
        }
        if (uidTx <= 0) {
            uidTx = 0;
        }
        return uidRx + uidTx;
    }

    @Override
    public String getStatCode() {
        // Fixed code identifying this kind of stat item.
        return "50003";
    }

    @Override
    public Bundle getStatBundle() {
        // Returns the shared bundle itself, which reset clears.
        return statBundle;
    }

    // 进入后台
    public void onBackground() {
        // 记进后台的时间
        NavLogUtils.logDebug("IpoStatLog", "NaviIPOStatItem onBackground");
        // onForeground sets foregroundTime back to zero, so this branch runs whenever no
        // foreground timestamp is pending and marks the start of the background interval.
        if (foregroundTime == 0) {
            goForegroundTime = SystemClock.elapsedRealtime();
        }
        // 亮屏时长和锁屏时长的计算
        if (goLightScreenTime != 0) {
            // Going to background closes whichever screen interval is open, so time in background
            // counts as neither lit nor locked.
            lightScreenTime += SystemClock.elapsedRealtime() - goLightScreenTime;
            // 还原为0
            goLightScreenTime = 0;
        }
        if (goLockScreenTime != 0) {
            lockScreenTime += SystemClock.elapsedRealtime() - goLockScreenTime;
            // 还原为0
            goLockScreenTime = 0;
        }
        NavLogUtils.logDebug("IpoStatLog", "NaviIPOStatItem mGoForgroundTime = " + goForegroundTime);
    }

    // 进入前台，累计后台时长
    public void onForeground() {
        NavLogUtils.logDebug("IpoStatLog", "NaviIPOStatItem onForground");
        // Closes the background interval: background at 50,000 ms and foreground at 62,000 ms adds
        // 12,000 ms, sent as bt = 12.
        if (goForegroundTime != 0) {
            foregroundTime = SystemClock.elapsedRealtime();
            backgroundTime += foregroundTime - goForegroundTime;
        }
        NavLogUtils.logDebug("IpoStatLog", "NaviIPOStatItem mBackgroundTime = " + backgroundTime);
        goForegroundTime = 0;
        foregroundTime = 0;
        goLockScreenTime = 0;
        // 进入前台按亮屏计
        if (goLightScreenTime == 0) {
            goLightScreenTime = SystemClock.elapsedRealtime();
        }
    }

    // 亮屏，累计锁屏时长
    public void onLightScreen() {
        NavLogUtils.logDebug("IpoStatLog", "NaviIPOStatItem onLightScreen");
        NavLogUtils.logDebug("IpoStatLog", "NaviIPOStatItem mGoLightScreenTime=" + goLightScreenTime);
        // Closes an open lock interval but opens no lit interval; lit time starts again only in
        // onForeground.
        if (goLockScreenTime != 0) {
            lockScreenTime += SystemClock.elapsedRealtime() - goLockScreenTime;
            NavLogUtils.logDebug("IpoStatLog", "NaviIPOStatItem mLockScreenTime=" + lockScreenTime);
        }
        // 还原
        goLockScreenTime = 0;
    }

    // 进入锁屏 记第一次进入锁屏的时间
    public void onLockScreen() {
        NavLogUtils.logDebug("IpoStatLog", "NaviIPOStatItem onLockScreen");
        // Keeps the first lock time if several lock events arrive without an unlock in between.
        if (goLockScreenTime == 0) {
            goLockScreenTime = SystemClock.elapsedRealtime();
        }
        NavLogUtils.logDebug("IpoStatLog", "NaviIPOStatItem mGoLockScreenTime=" + goLockScreenTime);
        // 进入锁屏时计算亮屏时间
        if (goLightScreenTime != 0) {
            // The lock time is the end of the lit interval: lit at 10,000 ms and locked at 25,000
            // ms adds 15,000 ms, reported as ipof = 15.
            lightScreenTime += goLockScreenTime - goLightScreenTime;
            NavLogUtils.logDebug("IpoStatLog", "NaviIPOStatItem mLightScreenTime=" + lightScreenTime);
        }
        // 还原
        goLightScreenTime = 0;
    }

    // 记进入IPO导航的时间
    public void onIpoNaviStart() {
        goIpoNaviTime = SystemClock.elapsedRealtime();
        NavLogUtils.logDebug("IpoStatLog", "NaviIPOStatItem mGoIPONaviTime=" + goIpoNaviTime);
    }

    // 退出IPO导航，计算IPO导航时长
    public void onIpoNaviEnd() {
        // 先算亮屏还是锁屏，再算IPO导航时间
        if (goLightScreenTime != 0) {
            lightScreenTime += SystemClock.elapsedRealtime() - goLightScreenTime;
        }
        if (goLockScreenTime != 0) {
            lockScreenTime += SystemClock.elapsedRealtime() - goLockScreenTime;
        }
        // Requires onIpoNaviStart to have run this session; otherwise goIpoNaviTime is zero and
        // the span runs from device boot.
        ipoNaviTime = SystemClock.elapsedRealtime() - goIpoNaviTime;
        NavLogUtils.logDebug("IpoStatLog", "NaviIPOStatItem mIPONaviTime=" + ipoNaviTime);
    }

    /**
     * reportStat reads the network type again, so a value set here is not what gets sent.
     */
    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void onStopStart() {
        // A second call before onStopEnd moves the start forward and drops the earlier open part.
        stopStartTime = SystemClock.elapsedRealtime();
    }

    public void onStopEnd() {
        // Without a matching onStopStart nothing is added; the reset to zero stops a repeated end
        // from counting twice.
        if (stopStartTime != 0) {
            totalStopTime += SystemClock.elapsedRealtime() - stopStartTime;
        }
        stopStartTime = 0;
    }

    public void setSsid(String mSession) {
        // The first non-null value wins until reset; a null argument leaves the field open for a
        // later call.
        if (ssid == null) {
            ssid = mSession;
        }
    }
}

/*
 * Records timed, multi-step traces keyed by a page tag and reports each finished trace, together
 * with device hardware info, as one CommandBridge log entry of type 2110. addStartPoint opens a
 * tracker in trackerMaps. addPassingPoint and addComment extend it. addLastPoint adds the final
 * step, checks the total duration against the limits, and sends the report and drops the tracker,
 * or just drops it. Each of these steps is queued as a task under the shared mQueueToken, so calls
 * for one tag are meant to go start, passing, last, since later tasks look up the tracker that
 * earlier ones stored. When the platform reports per-uid traffic, foreground, background and
 * network changes charge the bytes used so far to the state that was in effect before the change.
 */
package com.baidu.mapframework.statistics;

import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.statistics.CommandBridge;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.LogUtil2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance is reached through getInstance; it keeps at most one open trace per page tag,
 * while the traffic flag, app state and network type are static and shared by all traces.
 */
public class PerformanceMonitorForMultiSteps {

    public static final String TAG = "BAIDUMAP_PERFM_MS";

    /**
     * App-state codes passed to setFlax; a state other than these two moves the byte baseline but
     * charges no bucket.
     */
    private static final int BACK_GROUND = 0;
    private static final int FORE_GROUND = 1;
    /**
     * Limit in milliseconds on a trace's total cost; addLastPoint applies it only to the
     * LAUNCH_TIME tag.
     */
    private static final int MAX_STARTUP_SPAN = 10000; // 10s
    /**
     * Limit in milliseconds on a trace's total cost for every tag; a trace above it is dropped
     * instead of reported.
     */
    private static final int MAX_TIME_SPAN = 20000; // 20s
    /**
     * The device strings are filled on first use and kept; each is set to N/A before the read, so
     * a read that fails keeps N/A for the rest of the process.
     */
    private static String mCpuName = null;
    private static String mCpuFreq = null;
    private static String mTotalMem = null;

    /**
     * Set once in the constructor; when false, no traffic is sampled or charged and getJson leaves
     * out every traffic field.
     */
    private static boolean sbSupportFlax = false; // 是否支持流量统计

    /**
     * Starts at -1 and is refreshed only inside calcMonitorFlax, after the trackers are charged;
     * any value other than 1, including -1, charges the mobile bucket.
     */
    private static int latestNetType = -1; // 1:wifi, 其他:mobile
    /**
     * Changed at once by onForeground and onBackground, while the charge for the previous state
     * runs later in a queued task.
     */
    private static int latestAppState = FORE_GROUND; // 当前前后台状态

    /**
     * Every task this class queues carries this one token.
     */
    private static QueueToken mQueueToken = ConcurrentManager.obtainTaskQueue(Module.LOG_STATISTICS_MODULE);
    private static String DEVICE_INFO_NA = "N/A";


    /**
     * Fetched lazily in addLastPoint at the first report.
     */
    private CommandBridge mLogStatics = null;
    /**
     * Maps a page tag to its open trace; a new start for the same tag replaces the old trace.
     */
    private Map<String, MultiStepTimeTracker> trackerMaps = new HashMap<String, MultiStepTimeTracker>();

    // 统计点Key
    public static class CommonName {
        /*
         * 流程类
         */
        public static final String HOT_WORD = "HotWord"; // 热词
        public static final String SUG = "Sug";  // Sug

        /**
         * 首页
         */
        public static final String HOME_PAGE = "HomePage"; // 首页
        public static final String APP_START_UP = "AppStartUp"; // 程序启动
        public static final String APP_ATTACH_BASE_CONTEXT = "AppAttachBaseContext"; // attachBaseContext
        public static final String APP_ON_CREATE = "AppOnCreate"; // onCreate
        public static final String MAPS_ACTIVITY_ON_ATTACHED_TO_WINDOW = "MapsActivityOnAttachedToWindow"; // activity attach到window
        public static final String MAPS_FRAME_ON_CREATE_START = "MapsFramePageOnCreateStart"; // mapframe onCreate开始
        public static final String MAPS_FRAME_ON_RESUME_END = "MapsFramePageOnResumeEnd"; // mapframe onResume结束
        public static final String ON_CREATE_VIEW_START = "OnCreateViewStart"; // 创建view开始时间
        public static final String DATA_MODEL_UPDATED = "DataModelUpdated"; // 数据model更新时间


        /**
         * POI搜索
         */
        public static final String START_FROM = "StartFrom"; // 触发来源
        public static final String SEARCH_BUTTON = "SearchButton"; // 搜索按钮

        /**
         * 路线搜索
         */
        public static final String ROUTE_PLAN_PAGE = "RoutePlanPage"; // 路线搜索页面
        public static final String POI_LIST_RESULT = "PoiListPage"; // POI列表搜索页面
        public static final String POI_DETAIL_RESULT = "PoiDetailPage"; // POI详情页面

        /*
         * 动作类
         */
        public static final String POI_LIST = "PoiList";// POI列表数据
        public static final String POI_RESULT_TYPE = "PoiResultType";// POI结果类型
        public static final String POI_ROUTE_SEARCH_END = "PoiListEndRouteSearch";// POI列表路线搜索结束
        public static final String POI_MULTI_SEARCH = "PoiMultiSearch";// 多点搜索

        public static final String ROUTE_TYPE = "RouteType"; // 路线类型

        public static final String REQ_SEND = "RequestSend"; // 请求发送
        public static final String RESP_BACK = "ResponseBack"; // 数据返回

        public static final String ON_CREATE_START = "ResultPageOnCreateStart"; // 结果页onCreate开始
        public static final String ON_DATA_HANDLE_START = "ResultPageOnDataHandleStart"; // 结果页数据处理开始
        public static final String ON_RESUME_END = "ResultPageOnResumeEnd"; // 结果页onResume结束
        public static final String ON_VIEW_CREATED_END = "ResultPageCreateEnd"; // 结果页创建结束

        /**
         * 触发人
         */
        public static final String USER_TRIGGER = "UserTrigger"; // 用户触发

    }

    // 监控统计点KEY
    public static class MonitItem {
        public static final String LAUNCH_TIME = "Perf_MS_LaunchTime"; // 启动
        public static final String SUG_TIME = "Perf_MS_SugTime"; // sug
        public static final String POI_MULTI_SEARCH_TIME = "Perf_MS_PoiMultiSearchTime"; // 多点搜索
        public static final String ROUTE_SEARCH_TIME = "Perf_MS_RouteSearchTime"; // 路线搜索
        public static final String POI_SEARCH_TIME = "Perf_MS_PoiSearchTime"; // POI搜索

        public static final String LOCATION_TIME = "Perf_MS_LocationTime"; // 定位-->总定位耗时
        public static final String LOCATION_TIME_OFFLINE = "Perf_MS_LocationTimeOffline"; // 定位-->离线定位耗时
        public static final String LOCATION_TIME_ONLINE = "Perf_MS_LocationTimeOnline"; // 定位-->在线定位耗时
        public static final String NAVIGATION_START_TIME = "Perf_MS_NaviStartTime"; // 导航启动耗时

        public static final String USER_CENTER_PAGE_TIME = "Perf_MS_UserCenterPage"; // 用户中心
        public static final String ROUTE_SEARCH_PAGE_TIME = "Perf_MS_RouteSearchPage"; // 路线搜索页面
        public static final String POI_SEARCH_PAGE_TIME = "Perf_MS_PoiSearchPage"; // poi列表页面
    }

    // 参数统计栈
    public static class ParamStack {
        public static final String TAG = "PARAM_STACK";

        public static final int INDEX_NONE = -1;
        public static final int INDEX_HOME_PAGE = 0;
        public static final int INDEX_ROUTE_PLAN_PAGE = 1;
        public static final int INDEX_POI_LIST_RESULT = 0;
        public static final int INDEX_START_UP = 1;

        /**
         * 用户中心
         */
        public static int userCenter;
        /**
         * 大搜索框输入
         */
        public static int bigBoxInput;
        /**
         * 开始导航
         */
        public static int startNavigation;
        /**
         * 启动
         */
        public static int startUp;

        /**
         * 路线搜索
         */
        public static int routeSearch;

        /**
         * Every index, including INDEX_NONE, yields HOME_PAGE.
         */
        public static String getBigBoxInput(int inputIndex) {
            switch (inputIndex) {
                default:
                    return CommonName.HOME_PAGE;
            }
        }

        /**
         * Index 0 (INDEX_HOME_PAGE, also the value of INDEX_POI_LIST_RESULT) yields
         * POI_DETAIL_RESULT; 1 and any other value, such as -1, yield ROUTE_PLAN_PAGE.
         */
        public static String getStartNavigation(int startNaviIndex) {
            switch (startNaviIndex) {
                case INDEX_HOME_PAGE:
                    return CommonName.POI_DETAIL_RESULT;
                case INDEX_ROUTE_PLAN_PAGE:
                    return CommonName.ROUTE_PLAN_PAGE;
                default:
                    return CommonName.ROUTE_PLAN_PAGE;
            }
        }
    }

    /**
     * The holder is initialized on the first getInstance call, so the constructor and its traffic
     * probe run then and only once.
     */
    private static final class HOLDER {
        private static final PerformanceMonitorForMultiSteps INSTANCE =
                new PerformanceMonitorForMultiSteps();
    }

    private PerformanceMonitorForMultiSteps() {
        // TrafficStats returns -1 when per-uid counts are not supported; if either counter is -1,
        // traffic accounting is off for the life of the process.
        long latestRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        long latestTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        sbSupportFlax = !(latestRxBytes == -1 || latestTxBytes == -1);
        LogUtil2.error(TAG, "getInstance.sbSupportFlax=" + sbSupportFlax);
    }

    public static PerformanceMonitorForMultiSteps getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * Holds one trace: its steps in call order, free-form comments, the total cost, and traffic
     * split into background, foreground-wifi and foreground-mobile buckets.
     */
    private static class MultiStepTimeTracker {
        private long startTimestamp;
        public long cost;
        /**
         * The byte baseline that the next setFlax call measures from.
         */
        public long latestRxBytes = 0, latestTxBytes = 0;
        public long bg_flax = 0, fg_wifi_flax = 0, fg_mobile_flax = 0;
        public JSONArray steps = new JSONArray();
        public JSONObject comments = new JSONObject();

        public void setCost(long timeCost) {
            cost = timeCost;
        }

        /**
         * Appends a step object; addPassingPoint reads the timestamp of the last appended step to
         * work out the next step's cost.
         */
        public boolean addStep(String stepName, long stepCost, long timeStamp) {
            boolean bRet = true;
            JSONObject js = new JSONObject();
            try {
                js.put("stepName", stepName);
                js.put("stepCost", stepCost);
                js.put("timestamp", timeStamp);
                steps.put(js);
            } catch (Exception e) {
                e.printStackTrace();
                bRet = false;
            }
            return bRet;
        }

        /**
         * 获取搜索类型文本
         */
        public String getPageTagType() {
            // The route type wins over the POI result type when both comments are present; with
            // neither it returns an empty string, and addLastPoint then sends the bare page tag as
            // the log key.
            String pageTypeText = "";
            try {
                if (comments.has(CommonName.ROUTE_TYPE)) { // 路线搜索
                    return comments.getString(CommonName.ROUTE_TYPE);
                } else if (comments.has(CommonName.POI_RESULT_TYPE)) {// poi搜索
                    return comments.getString(CommonName.POI_RESULT_TYPE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return pageTypeText;
        }

        /**
         * sum_flax is the sum of the three buckets, e.g. 100 + 2000 + 0 gives 2100; on an
         * exception the method returns null.
         */
        public JSONObject getJson() {
            JSONObject js = new JSONObject();
            try {
                js.put("steps", steps);
                js.put("comments", comments);
                js.put("cost", cost);
                if (sbSupportFlax) {
                    js.put("bg_flax", bg_flax);
                    js.put("fg_wifi_flax", fg_wifi_flax);
                    js.put("fg_mobile_flax", fg_mobile_flax);
                    js.put("sum_flax", bg_flax + fg_wifi_flax + fg_mobile_flax);
                }
            } catch (Exception e) {
                LogUtil2.debug(TAG, "pageTag=" + steps.toString() + ", comments=" + comments + " NO START. DROPPED!");
                e.printStackTrace();
                js = null;
            }

            return js;
        }

        public boolean addComment(String key, String value) {
            boolean bret = true;
            try {
                comments.put(key, value);
            } catch (Exception e) {
                bret = false;
                LogUtil2.debug(TAG, "" + e);
            }

            return bret;
        }

        /**
         * Sets the baseline only and charges nothing; addStartPoint calls it so that bytes used
         * before the start are not counted.
         */
        public boolean setStartFlax(long rx_flax, long tx_flax) {
            latestRxBytes = rx_flax;
            latestTxBytes = tx_flax;

            return true;
        }

        public boolean setFlax(long rx_flax, long tx_flax, int app_state, int net_type) {
            boolean bRet = true;
            try {
                // calc flax
                long cost_flax = (rx_flax - latestRxBytes) + (tx_flax - latestTxBytes);
                // The charge goes to one bucket chosen by state, and by network for the
                // foreground.
                if (app_state == BACK_GROUND) {
                    bg_flax += cost_flax;
                } else if (app_state == FORE_GROUND) {
                    if (net_type == 1) {
                        fg_wifi_flax += cost_flax;
                    } else {
                        fg_mobile_flax += cost_flax;
                    }
                }
                // Moving the baseline means the next call charges only bytes used after this one.
                latestRxBytes = rx_flax;
                latestTxBytes = tx_flax;
            } catch (Exception e) {
                bRet = false;
                e.printStackTrace();
            }

            return bRet;
        }
    }

    /**
     * An empty or null tag is ignored; the timestamp comes from the caller and must share a clock
     * and unit with the later points, since the limits are compared in milliseconds.
     */
    public void addStartPoint(final String pageTag, final String stepName, final long timestamp) {
        if (!TextUtils.isEmpty(pageTag)) {
            ConcurrentTask task = new ConcurrentTask() {
                @Override
                public void run() {
                    MultiStepTimeTracker tracker = trackerMaps.get(pageTag);
                    // A second start for a tag discards the unfinished trace and begins a fresh
                    // one.
                    if (tracker != null) {
                        LogUtil2.debug(TAG, "pageTag=" + pageTag +
                                ", stepName=" + stepName + ", timestamp=" + timestamp + ". Already have Start. RESET!");
                        removeTracker(pageTag);
                    }
                    tracker = new MultiStepTimeTracker();
                    // A start timestamp of 0 or less makes every later passing point drop the
                    // trace, because the passing check requires it to be positive.
                    tracker.startTimestamp = timestamp;
                    // The first step gets cost 0 so that the first passing point has a previous
                    // timestamp to subtract.
                    tracker.addStep(stepName, 0, timestamp);
                    // The traffic baseline is taken at the start, so the trace is charged only for
                    // bytes used while it is open.
                    if (sbSupportFlax) {
                        long latestRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
                        long latestTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
                        tracker.setStartFlax(latestRxBytes, latestTxBytes);
                    }
                    LogUtil2.debug(TAG, "pageTag=" + pageTag +
                            ", stepName=" + stepName + ", timestamp=" + timestamp);
                    trackerMaps.put(pageTag, tracker);
                }
            };
            task.setQueueToken(mQueueToken);
            ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task,
                    ScheduleConfig.forStatistics());
        }
    }

    /**
     * Each step's cost is the gap since the previous step, e.g. a start at 1000 and a passing
     * point at 1350 record a cost of 350.
     */
    public void addPassingPoint(final String pageTag, final String stepName, final long timestamp) {
        if (!TextUtils.isEmpty(pageTag)) {
            ConcurrentTask task = new ConcurrentTask() {
                @Override
                public void run() {
                    MultiStepTimeTracker tracker = trackerMaps.get(pageTag);
                    // A point with no open trace is only logged and dropped.
                    if (tracker == null) {
                        LogUtil2.debug(TAG, "pageTag=" + pageTag +
                                ", stepName=" + stepName + ", timestamp=" + timestamp + " NO START. DROPPED!");
                    } else {
                        if (tracker.startTimestamp > 0 && tracker.steps.length() > 0) {
                            int stepNumber = tracker.steps.length();
                            long lastStepTimestamp = ((JSONObject) tracker.steps.opt(stepNumber - 1)).optLong("timestamp");
                            long stepCost = timestamp - lastStepTimestamp;
                            // A timestamp earlier than the last step discards the whole trace, not
                            // only this point.
                            if (stepCost < 0) {
                                LogUtil2.error(TAG, "addPassingPoint: stepCost<0," +
                                        "drop data. pageTag=" + pageTag +
                                        ", stepName=" + stepName + ", timestamp=" + timestamp + "stepCost < 0!!!");
                                removeTracker(pageTag);
                                return;
                            }
                            LogUtil2.debug(TAG, timestamp + "-" + lastStepTimestamp);
                            tracker.addStep(stepName, stepCost, timestamp);
                            LogUtil2.debug(TAG, "pageTag=" + pageTag +
                                    ", stepName=" + stepName + ", timestamp=" + timestamp);
                            trackerMaps.put(pageTag, tracker);
                        } else {
                            // A trace with no valid start is removed rather than extended.
                            removeTracker(pageTag);
                            return;
                        }
                    }
                }
            };
            task.setQueueToken(mQueueToken);
            ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task,
                    ScheduleConfig.forStatistics());
        }
    }

    /**
     * Same step logic as addPassingPoint, but it runs on the calling thread and reports by its
     * return value; addLastPoint calls it inside its own task so the final step is recorded before
     * the total is taken.
     */
    private boolean syncAddPassingPoint(final String pageTag, final String stepName, final long timestamp) {
        boolean bRet = true;
        if (TextUtils.isEmpty(pageTag)) {
            return false;
        }

        MultiStepTimeTracker tracker = trackerMaps.get(pageTag);
        if (tracker == null) {
            LogUtil2.debug(TAG, "pageTag=" + pageTag +
                    ", stepName=" + stepName + ", timestamp=" + timestamp + " NO START. DROPPED!");
            return false;
        } else {
            if (tracker.startTimestamp > 0 && tracker.steps.length() > 0) {
                int stepNumber = tracker.steps.length();
                long lastStepTimestamp = ((JSONObject) tracker.steps.opt(stepNumber - 1)).optLong("timestamp");
                long stepCost = timestamp - lastStepTimestamp;
                if (stepCost < 0) {
                    LogUtil2.error(TAG, "addPassingPoint: stepCost<0," +
                            "drop data. pageTag=" + pageTag +
                            ", stepName=" + stepName + ", timestamp=" + timestamp + "stepCost < 0!!!");
                    removeTracker(pageTag);
                    return false;
                }
                LogUtil2.debug(TAG, timestamp + "-" + lastStepTimestamp);
                tracker.addStep(stepName, stepCost, timestamp);
                LogUtil2.debug(TAG, "pageTag=" + pageTag +
                        ", stepName=" + stepName + ", timestamp=" + timestamp);
                trackerMaps.put(pageTag, tracker);
            } else {
                removeTracker(pageTag);
                return false;
            }
        }
        return bRet;
    }

    /**
     * 添加最后一个统计点，计算总耗时并上报
     */
    public void addLastPoint(final String pageTag, final String stepName, final long endTime) {
        // Only null is rejected here; the final step, the totals, the traffic and the report are
        // all handled in one queued task.
        if (pageTag == null) {
            return;
        }
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                MultiStepTimeTracker tracker = trackerMaps.get(pageTag);
                if (tracker == null) {
                    LogUtil2.debug(TAG, "pageTag=" + pageTag +
                            ", stepName=" + stepName + ", timestamp=" + endTime + " NO START. DROPPED!");
                } else {
                    // 最后一个统计点
                    if (!syncAddPassingPoint(pageTag, stepName, endTime)) {
                        // A false result means the final step was rejected, so no report is built.
                        removeTracker(pageTag);
                        return;
                    }
                    long startTime = tracker.startTimestamp;
                    // The total runs from start to end, not as a sum of step costs, e.g. a start
                    // at 1000 and an end at 13000 give 12000.
                    long totalCost = endTime - startTime;
                    tracker.setCost(totalCost);
                    // With 12000 the general check passes, but the LAUNCH_TIME branch below drops
                    // the trace because 12000 is over 10000; other tags are still reported.
                    if (totalCost > MAX_TIME_SPAN) {
                        removeTracker(pageTag);
                        LogUtil2.debug(TAG, "pageTag=" + pageTag +
                                ", stepName=" + stepName + ", timestamp=" + endTime + " TIME TOO LONG. DROPPED!");
                    } else if (pageTag.equals(MonitItem.LAUNCH_TIME) && totalCost > MAX_STARTUP_SPAN) {
                        // 启动流程超过10s视为异常数据
                        LogUtil2.debug(TAG, "pageTag=" + pageTag +
                                ", stepName=" + stepName + ", timestamp=" + endTime + " TIME TOO LONG. DROPPED!");
                        removeTracker(pageTag);
                    } else {
                        // flax
                        if (sbSupportFlax) {
                            // The final charge uses the current app state and network type, so
                            // traffic since the last state change lands in the state that is in
                            // effect now.
                            long latestRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
                            long latestTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
                            tracker.setFlax(latestRxBytes, latestTxBytes, latestAppState, latestNetType);
                        }
                        // The bridge is fetched only once it is needed, and fetched again later if
                        // it was still null.
                        if (mLogStatics == null) {
                            mLogStatics = CommandBridge.getInstance();
                        }

                        if (mLogStatics != null) {
                            JSONObject js = new JSONObject();
                            JSONObject jsLog = new JSONObject();
                            try {
                                // The payload wraps the device info and the trace JSON and is
                                // stored as a string under "mstm".
                                js.put("cpuname", getCpuName());
                                js.put("cpucorenum", getNumberOfCPUCores());
                                js.put("cpufreg", getCpuFreq());
                                js.put("totalmem", getTotalMemory());
                                js.put("track", tracker.getJson());
                                jsLog.put("mstm", js.toString());
                                LogUtil2.debug(TAG, "SEND: pageTag=" + pageTag +
                                        ",log=" + jsLog.toString());

                                String pageTagType = tracker.getPageTagType();
                                // The key is the tag plus any type comment, e.g. ROUTE_SEARCH_TIME
                                // followed by the recorded route type, so each type is reported
                                // separately.
                                boolean bSucceed = mLogStatics.addLog(
                                        2110,
                                        1,
                                        TextUtils.isEmpty(pageTagType) ?
                                                pageTag : pageTag + pageTagType,
                                        jsLog.toString());
                                LogUtil2.debug(TAG, "SEND:" + bSucceed);
                            } catch (Exception ignored) {
                            }

                            // The trace is removed after the attempt whether addLog succeeded or
                            // an exception was swallowed.
                            removeTracker(pageTag);
                        }
                    }
                }
            }
        };

        task.setQueueToken(mQueueToken);
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task,
                ScheduleConfig.forStatistics());
    }


    /**
     * Only a null tracker name returns early; a value stored under ROUTE_TYPE or POI_RESULT_TYPE
     * later changes the log key used by addLastPoint.
     */
    public void addComment(final String trackerName, final String key, final String value) {
        if (trackerName == null) {
            return;
        }

        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                MultiStepTimeTracker pageTime = trackerMaps.get(trackerName);
                // A comment with no open trace is dropped.
                if (pageTime == null) {
                    LogUtil2.debug(TAG, "pageTag=" + trackerName +
                            ", key=" + key + ", value=" + value + " NO START. DROPPED!");
                    removeTracker(trackerName);
                } else {
                    pageTime.addComment(key, value);
                }
            }
        };
        task.setQueueToken(mQueueToken);
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task,
                ScheduleConfig.forStatistics());
    }

    /**
     * Runs directly on the calling thread rather than as a queued task.
     */
    public void removeTracker(String trackerName) {
        trackerMaps.remove(trackerName);
    }

    // 状态切换时，此前的流量计入切换前的状态
    public void onForeground() {
        // The bytes used while in the background are charged before the state flips, e.g. a
        // download during the background goes to bg_flax and not to a foreground bucket.
        calcMonitorFlax(BACK_GROUND);
        latestAppState = FORE_GROUND;
    }

    public void onBackground() {
        // The bytes used while in the foreground are charged to the current network bucket before
        // the state switches to background.
        calcMonitorFlax(FORE_GROUND);
        latestAppState = BACK_GROUND;
    }

    public void onNetworkChanged() {
        // Bytes up to the change are charged under the current state with the old network type;
        // the queued task then reads the new network type.
        calcMonitorFlax(latestAppState);
    }

    /**
     * The state is fixed when the call is made and passed to the task, so a later state flip does
     * not change which bucket this charge goes to.
     */
    private void calcMonitorFlax(final int bfg) {
        if (!sbSupportFlax) {
            return;
        }
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    if (trackerMaps == null) {
                        return;
                    }
                    long latestRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
                    long latestTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
                    // Every open trace is charged against its own baseline with the same sampled
                    // counters.
                    for (MultiStepTimeTracker tracker : trackerMaps.values()) {
                        tracker.setFlax(latestRxBytes, latestTxBytes, bfg, latestNetType);
                    }
                    // The network type is refreshed only after the trackers are charged, so bytes
                    // before a network change go to the old network.
                    latestNetType = Integer.valueOf(SysOSAPIv2.getInstance().getNetType());
                } catch (Exception e) {
                    LogUtil2.errorNoTag(e.getStackTrace().toString());
                }
            }
        };
        task.setQueueToken(mQueueToken);
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task,
                ScheduleConfig.forStatistics());

    }

    public static void logStart(String tag, String key, long timestamp) {
        // These logging helpers only write a debug line under the ParamStack tag and do not touch
        // any tracker.
        LogUtil2.debug(ParamStack.TAG, "Start  :   " + tag + "      " + key + "      " + timestamp);
    }

    public static void logEnd(String tag, String key, long timestamp) {
        LogUtil2.debug(ParamStack.TAG, "End    :   " + tag + "      " + key + "      " + timestamp);
    }

    public static void logComment(String tag, String key, String value) {
        LogUtil2.debug(ParamStack.TAG, "Comment:   " + tag + "      " + key + "      " + value);
    }

    /*************************************************************************************************
     * public functions
     ************************************************************************************************/

    public void addViewCreateEndPoint() {
        // Uses elapsedRealtime in milliseconds, so the matching start for ROUTE_SEARCH_TIME must
        // use the same clock.
        addLastPoint(MonitItem.ROUTE_SEARCH_TIME,
                CommonName.ON_VIEW_CREATED_END, SystemClock.elapsedRealtime());
    }


    /*************************************************************************************************
     * hardware info
     ************************************************************************************************/

    // [1] getCpuFreq
    public static String getCpuFreq() {
        // The sysfs value is read in kHz; dividing by 1000000 gives GHz, e.g. 1800000 becomes
        // "1.8", and the first reading is kept, not refreshed.
        if (mCpuFreq == null) {
            mCpuFreq = DEVICE_INFO_NA;
            String line;
            BufferedReader freqReader;
            try {
                FileReader fstr =
                        new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
                freqReader = new BufferedReader(fstr);
                line = freqReader.readLine();
                // A missing or non-numeric line throws, is logged, and leaves N/A.
                mCpuFreq = String.valueOf((Long.valueOf(line.trim())).longValue() / 1000000F);
                freqReader.close();
            } catch (Exception ignore) {
                LogUtil2.debugNoTag("" + ignore);
            }
        }
        return mCpuFreq;
    }

    // [2] getCpuName
    public static String getCpuName() {
        if (mCpuName == null) {
            mCpuName = DEVICE_INFO_NA;
            try {

                // Build.CPU_ABI holds the primary ABI string, such as an instruction-set name, and
                // that string is what gets reported as cpuname.
                mCpuName = Build.CPU_ABI;
            } catch (Exception ignore) {
                LogUtil2.debugNoTag("" + ignore);
            }
        }
        return mCpuName;
    }

    // [3] getTotalMemory(MB)
    public static String getTotalMemory() {
        if (mTotalMem == null) {
            mTotalMem = DEVICE_INFO_NA;
            String memLine;
            BufferedReader memReader;
            try {
                FileReader fstr = new FileReader("/proc/meminfo");
                memReader = new BufferedReader(fstr);
                // The first line of /proc/meminfo has the form "MemTotal: N kB", so the second
                // whitespace-separated field is the size in kB.
                memLine = memReader.readLine();
                String[] arrayOfString = memLine.split("\\s+");
                if (arrayOfString.length >= 2) {
                    long mem = (Long.valueOf(arrayOfString[1])).longValue();
                    // Integer division turns kB into MB, e.g. 3985000 kB gives 3891.
                    mem /= 1024;
                    mTotalMem = String.valueOf(mem);
                }
                memReader.close();
            } catch (Exception ignore) {
                LogUtil2.debugNoTag("" + ignore);
            }
        }
        return mTotalMem;
    }

    // [4] returns core number
    public static String getNumberOfCPUCores() {
        // Unlike the other device values this one is not cached and is recounted on every call.
        String result = DEVICE_INFO_NA;
        // Only above API level 10 (GINGERBREAD_MR1) is the directory counted; otherwise the result
        // is N/A.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                // listFiles returns null when the directory cannot be read; the
                // NullPointerException that follows is caught and leaves N/A.
                result = "" + new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
            } catch (SecurityException e) {
            } catch (NullPointerException e) {
            }
        }
        return result;
    }

    /**
     * Counts the entries in the CPU directory whose names pass this check.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            boolean result = false;
            // accepts "cpu" followed only by digits
            if (path.startsWith("cpu")) {
                // Every character after the "cpu" prefix must be a digit, so "cpu0" and "cpu12"
                // pass and "cpufreq" fails; the bare name "cpu" also passes, since the loop does
                // not run.
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return result;
                    }
                }
                result = true;
            }
            return result;
        }
    };
}

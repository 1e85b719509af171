/*
 * Gathers crash and error diagnostics into a string map and hands the map to the action statistics
 * service. For crashes it also appends the innermost cause's stack trace to a local error log
 * file. The crash entry points do all their work on the calling thread and return the trace text.
 * reportError and reportException instead collect data on a concurrent task and then send from a
 * looper task, both under the same statistics module and schedule config. collectDiagnostics is
 * the shared step that fills the map in place with reason, trace, page stack, network, app state,
 * location, process and device data.
 */
package com.baidu.baidumaps.common.crashreport;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mapframework.AppState;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.commonlib.utils.IO;
import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.DataTaskType;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.nirvana.schedule.ScheduleTag;
import com.baidu.platform.base.NativeRuntime;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.statistics.ActionStatistics;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.util.NativeErrorUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：报告崩溃，并且生产相应格式数据
 */
public class CrashReporter {
    private static final String errorLogFileName = "errorLog.txt";
    private static final String logTag = CrashReporter.class.getName();
    private static final Module statisticsModule = Module.LOG_STATISTICS_MODULE;
    /**
     * One schedule config is shared by every task this class posts, tagging each of them as
     * statistics data work.
     */
    private static ScheduleConfig scheduleConfig = new ScheduleConfig(DataTaskType.forStatictics(), ScheduleTag.NULL);

    /**
     * Runs synchronously on the caller's thread, so the report is sent and the log written before
     * it returns. The returned text is the innermost cause's stack trace.
     */
    public static String reportCrash(Throwable th) {
        return reportCrashInternal(th);
    }

    /**
     * Behaves like reportCrash but adds the caller's component info under coms_info after
     * diagnostics are collected, so it overwrites none of the keys collectDiagnostics sets.
     */
    public static String reportCrashWithComsInfo(Throwable th, String comsInfo) {
        Map<String, String> map = new HashMap<>();
        String traces = collectDiagnostics(th, map);
        map.put("coms_info", comsInfo);
        ActionStatistics.getInstance().sendAction("crashlog", map);
        writeErrorLog(th);
        return traces;
    }

    /**
     * Sends under the crashlog action first and only then writes the root cause trace to the error
     * log file.
     */
    private static String reportCrashInternal(Throwable th) {
        Map<String, String> map = new HashMap<>();
        String traces = collectDiagnostics(th, map);
        ActionStatistics.getInstance().sendAction("crashlog", map);
        writeErrorLog(th);
        return traces;
    }

    /**
     * Reports a non-fatal error under the caller's key, and the method returns at once. The
     * crashlog key is refused here, so crash statistics come only from the reportCrash methods.
     */
    public static void reportError(final String key, Throwable th) {
        if (TextUtils.equals(key, "crashlog")) {
            //crash日志由 reportCrash 系列方法上报
            return;
        }
        ConcurrentManager.executeTask(statisticsModule, new ConcurrentTask() {

            @Override
            public void run() {
                final Map<String, String> args = new HashMap<>();
                // exception_type is added after collection, so the map holds everything
                // collectDiagnostics fills plus this marker.
                collectDiagnostics(th, args);
                args.put("exception_type", "error");
                // The send is posted only after the map is complete, so the looper task always
                // works with the finished map.
                LooperManager.executeTask(statisticsModule, new LooperTask() {

                    @Override
                    public void run() {
                        ActionStatistics.getInstance().sendAction(key, args);
                    }
                }, scheduleConfig);
            }
        }, scheduleConfig);
    }

    /**
     * A lighter variant that sends under exceptionlog with only reason and trace. It does no cause
     * walk and adds no device or page data.
     */
    public static void reportException(Throwable th) {

        ConcurrentManager.executeTask(statisticsModule, new ConcurrentTask() {

            @Override
            public void run() {
                final Map<String, String> args = new HashMap<>();
                fillExceptionArgs(th, args);
                args.put("exception_type", "error");
                LooperManager.executeTask(statisticsModule, new LooperTask() {

                    @Override
                    public void run() {
                        ActionStatistics.getInstance().sendAction("exceptionlog", args);
                    }
                }, scheduleConfig);
            }
        }, scheduleConfig);
    }

    private static void fillExceptionArgs(Throwable th, @NotNull Map<String, String> map) {
        // Unlike collectDiagnostics, the trace here comes from th itself rather than from its
        // innermost cause.
        String errorTraces = NativeErrorUtil.getTraces(th);
        map.put("reason", th.toString());
        map.put("detail", errorTraces);
    }


    /**
     * Fills map in place and returns the same trace string it stores under detail.
     */
    private static String collectDiagnostics(Throwable th, @NotNull Map<String, String> map) {
        //调用栈信息捕获
        Throwable cause = th;
        Throwable src = th;
        while (cause != null) {
            src = cause;
            cause = cause.getCause();
        }
        String errorTraces = NativeErrorUtil.getTraces(src);
        map.put("reason", th.toString());
        map.put("detail", errorTraces);

        //Library
        if ((!TextUtils.isEmpty(errorTraces)) && errorTraces.contains("UnsatisfiedLinkError")) {
            int pid = android.os.Process.myPid();
            // Reads this process's own maps file under /proc whole and stores it under maps.
            String mapsFilePath = "/proc/" + pid + "/maps";
            File smapsFile = new File(mapsFilePath);
            if (smapsFile.exists()) {
                try {
                    byte[] smapsBytes = IO.readFile(smapsFile);
                    String smaps = new String(smapsBytes);
                    map.put("maps", smaps);
                } catch (IOException e) {
                    LogUtil2.logError(logTag, "smapsFile exception", e);
                }
            }

            try {
                // Any throwable from the native runtime is swallowed, which leaves nl_fail and
                // nl_success absent.
                NativeRuntime nativeRuntime = NativeRuntime.create();
                map.put("nl_fail", nativeRuntime.getFailLoaderLibraries().toString());
                map.put("nl_success", nativeRuntime.getSuccessLoaderLibraries().toString());
            } catch (Throwable e) {
            }
        }

        String pages = TaskManagerFactory.getTaskManager().dump();
        HistoryRecord record = TaskManagerFactory.getTaskManager().getLatestRecord();
        // When the newest page record names PoiListPage, that fact is appended to the dump text,
        // so a dump D becomes D-PoiListPage.
        if (record != null && record.pageName.contains("PoiListPage")) {
            pages += "-PoiListPage";
        }

        String netcode = SysOSAPIv2.getInstance().getNetType();
        String appStateValue = AppState.getState().toString();
        map.put("pages", pages + "");
        map.put("net", netcode);
        map.put("app", appStateValue);

        // Coordinates are stored only for a valid fix. The int cast drops the fraction toward
        // zero, so a longitude of 116.9 is stored as 116.
        if (LocationManager.getInstance().isLocationValid()) {
            map.put("locx", String.valueOf((int) LocationManager.getInstance().getCurLocation(null).longitude));

            map.put("locy", String.valueOf((int) LocationManager.getInstance().getCurLocation(null).latitude));
        }
        //进程名
        try {
            // Looks up this process's name among the running processes. If it is not found, it
            // records pid:uid plus every pid the helper maps for the package, as pid:value pairs
            // each ending in a pipe. Any throwable, such as one from a null process list, is
            // swallowed so the remaining fields still get filled.
            boolean findProcess = false;
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(
                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runingProcessInfo = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : runingProcessInfo) {
                if (info.pid == pid) {
                    findProcess = true;
                    map.put("processname", info.processName);
                    break;
                }
            }
            if (!findProcess) {
                map.put("crash_pid_uid", pid + ":" + android.os.Process.myUid());
                HashMap<Integer, String> pid_pkg = ProcessUtil.getPidsByPackageName(AppContext.getContext());
                if (pid_pkg.size() > 0) {
                    String pkgpid = "";
                    for (int p : pid_pkg.keySet()) {
                        pkgpid += p + ":" + pid_pkg.get(p) + "|";
                    }
                    map.put("pids", pkgpid);
                }

            }
        } catch (Throwable e1) {
        }
        //MemoryInfo
        map.put("mem_info", NativeErrorUtil.getMemInfo(AppContext.getContext()));


        map.put("cpu_abi", Build.CPU_ABI);
        // CPU_ABI2 is read only on API 8 and later.
        if (android.os.Build.VERSION_CODES.FROYO <= android.os.Build.VERSION.SDK_INT) {
            map.put("cpu_abi2", Build.CPU_ABI2);
        }
        map.put("active_thread", String.valueOf(Thread.activeCount()));

        return errorTraces;

    }

    /**
     * Appends the innermost cause's trace, with a locale-formatted time, as one JSON record to
     * errorLog.txt in the output directory.
     */
    private static void writeErrorLog(Throwable th) {
        Throwable cause = th;
        Throwable src = th;
        while (cause != null) {
            src = cause;
            cause = cause.getCause();
        }
        String errorTraces = NativeErrorUtil.getTraces(src);
        File file = new File(SysOSAPIv2.getInstance().getOutputDirPath() + "/" + errorLogFileName);
        String errorLogs = "";
        if (file.exists()) {
            errorLogs = IOUitls.readFile(file, "utf8");

            // The pattern matches the literal _$_ separator used when writing, and each record is
            // stored as separator plus JSON. At five or more pieces, the first piece and its
            // three-character separator are cut. So _$_A_$_B_$_C_$_D sheds only the empty lead and
            // becomes A_$_B_$_C_$_D, and with E added, the next write drops A, holding the file at
            // five records.
            String[] temp = errorLogs.split("_\\u0024_");
            if (temp.length >= 5) {
                errorLogs = errorLogs.substring(temp[0].length() + 3, errorLogs.length());
            }

        } else {
            try {
                // A failure to create the file is ignored, and the write below is still attempted.
                file.createNewFile();
            } catch (IOException e) {
            }
        }

        JSONObject object = new JSONObject();
        try {
            object.put("detail", errorTraces);
            // toLocaleString formats the time according to the device locale.
            object.put("time", new Date().toLocaleString());
        } catch (JSONException e) {
        }
        try {
            // Any write failure is swallowed, so logging never throws back into the crash path.
            IOUitls.writeToFile(file, errorLogs + "_$_" + object.toString(), "utf-8");
        } catch (Exception e) {

        }

    }

}

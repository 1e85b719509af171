/*
 * Handles uncaught exceptions for the app. It reports the throwable to CrashReporter and logs a
 * startup-crash statistic when the crash comes within five seconds of the handler's construction.
 * Unless shouldKillProcess spares the error, it then tears down activities, navigation and the
 * process. That decision picks the report call and drives the teardown in finally. A volatile flag
 * makes a second crash during handling return at once; the flag is cleared only when the process
 * survives.
 */
package com.baidu.baidumaps.common.exception;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.crashreport.CrashReporter;
import com.baidu.baidumaps.common.event.ModeEvent;
import com.baidu.baidunavis.control.NavisManager;
import com.baidu.mapframework.AppState;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.concurrent.TimeoutException;

/**
 * Crash Handler
 */
public class BMUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final int CRASH_WINDOW_MS = 5 * 1000;// 5秒

    /**
     * Static and reset by every constructor call, so the five-second window counts from the most
     * recently built handler.
     */
    private static long startTime = 0;

    /**
     * Stays true on the kill path, since the process exits without clearing it.
     */
    private static volatile boolean handling = false;

    public BMUncaughtExceptionHandler() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (handling) {
            return;
        }
        handling = true;
        // Starts true so that, if anything throws before shouldKillProcess returns, the finally
        // block still tears the process down.
        boolean killProcess = true;
        try {
            String exception = "" + throwable.toString();

            killProcess = shouldKillProcess(thread, throwable);

            throwable.printStackTrace();
            // Class-loading errors go through reportException whatever the kill decision; other
            // errors use the crash report only when the process will die.
            if (exception.contains("java.lang.NoClassDefFoundError") || exception.contains("java.lang.ClassNotFoundException")) {
                CrashReporter.reportException(throwable);
            } else {
                if (!killProcess) {
                    CrashReporter.reportException(throwable);
                } else {
                    CrashReporter.reportCrashWithComsInfo(throwable, "com platform has no coms");
                }
            }
            long endTime = System.currentTimeMillis();

            long interval = endTime - startTime;// ms
            // Example: a crash 3200 ms after construction logs interval 3200; at 5001 ms nothing
            // is logged, and a spared error is never logged.
            if (killProcess && interval <= CRASH_WINDOW_MS) {
                ControlLogStatistics.getInstance().addArg("interval", (int) interval);
                ControlLogStatistics.getInstance().addLog("ui_app_startup_crash");
            }
        } catch (Throwable ignore) {
        } finally {
            // Runs even when reporting threw and the catch swallowed it, so a kill decision always
            // leads to teardown.
            if (killProcess) {
                BaiduMapApplication.getProxy().finishAllActivity();
                NavisManager.getInstance().release();
                // Sends the user to the home screen only when the app is in the foreground and
                // this is the main process.
                if (AppState.getState() == AppState.FORGROUND && ProcessUtil.isMainProcess(BaiduMapApplication.getInstance())) {
                    goHome();
                }

                try {
                    // Posted before the kill; any failure is ignored so that it cannot stop the
                    // process from exiting.
                    BMEventBus.getInstance().post(new ModeEvent());
                } catch (Exception e) {

                }

                Process.killProcess(Process.myPid());
                System.exit(10);
            } else {
                // Cleared so that a later uncaught exception is handled again.
                handling = false;
            }
        }
    }

    // Known harmless errors off the UI thread do not kill the process
    private static boolean shouldKillProcess(Thread thread, Throwable throwable) {
        // If the main-looper lookup throws, the thread counts as the UI thread and the process is
        // killed.
        boolean isUIThread = true;
        try {
            isUIThread = thread == Looper.getMainLooper().getThread();
        } catch (Throwable ex) {

        }
        if (isUIThread) {
            return true;
        }
        boolean shouldKill = true;
        try {
            Throwable rootCause = getRootCause(throwable);
            String errorMsg = rootCause.getLocalizedMessage();
            // Only two root causes are spared: a TimeoutException from a finalizer timeout, or a
            // NoSuchMethodError naming ANRAppManager.dumpMessageHistory. Both are matched on
            // message text.
            if (rootCause instanceof TimeoutException && errorMsg != null && errorMsg.contains(".finalize() timed out after")) {
                shouldKill = false;
            } else if (rootCause instanceof NoSuchMethodError && errorMsg != null && errorMsg.contains("android.app.ANRAppManager.dumpMessageHistory")) {
                shouldKill = false;
            }
        } catch (Throwable ex) {
        }
        return shouldKill;
    }

    /**
     * Follows getCause to the innermost throwable; a throwable with no cause is returned as is.
     */
    private static Throwable getRootCause(Throwable throwable) {
        Throwable root = throwable;
        while (root != null && root.getCause() != null) {
            root = root.getCause();
        }
        return root;
    }

    private void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaiduMapApplication.getInstance().startActivity(intent);
    }
}

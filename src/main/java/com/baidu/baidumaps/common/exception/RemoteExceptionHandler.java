/*
 * Handles uncaught exceptions by printing and reporting the throwable, tagged with the current
 * process name and the value nirvana. It then appends a JSON record of the root cause to a rolling
 * text log in the SysOSAPIv2 output directory. After that it kills the process unless
 * shouldKillProcess spares the error. Reporting and logging run on every call before the kill
 * decision, and there is no re-entry guard.
 */
package com.baidu.baidumaps.common.exception;

import android.os.Looper;
import android.os.Process;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.util.ExceptionUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String REMOTE_LOG_FILE_NAME = "RemoteErrorLog.txt";

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        reportException(throwable);
        writeErrorLog(throwable);
        // A spared error leaves the process running, yet its report and log entry have already
        // been written.
        if (shouldKillProcess(thread, throwable)) {
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }

    private void reportException(Throwable throwable) {
        Map<String, String> args = new HashMap<>();
        args.put("exception_process", ProcessUtil.getProcessName(BaiduMapApplication.getInstance(), Process.myPid()));
        args.put("exception_remote_service", "nirvana");
        ExceptionReporter.getInstance().reportException(throwable, args);
    }

    private static void writeErrorLog(Throwable ex) {
        // Walks getCause to the innermost throwable; its stack trace becomes the logged detail.
        Throwable rootCause = ex;
        for (Throwable t = ex; t != null; t = t.getCause()) {
            rootCause = t;
        }
        String detail = ExceptionUtil.getStackTrace(rootCause);
        File errorLogFile = new File(SysOSAPIv2.getInstance().getOutputDirPath() + "/" + REMOTE_LOG_FILE_NAME);
        String logDetails = "";
        if (errorLogFile.exists()) {
            logDetails = IOUitls.readFile(errorLogFile, "utf8");
            // drop the first entry once the log has grown to five or more parts
            String[] logitems = logDetails.split("_\\u0024_");
            // Example: a file holding A_$_B_$_C_$_D_$_E splits into 5 pieces, so A and its
            // 3-character separator are cut. F is then appended after E, leaving B through F.
            if (logitems.length >= 5) {
                logDetails = logDetails.substring(logitems[0].length() + 3, logDetails.length());
            }
        } else {
            try {
                // A failed create is ignored; the write below still runs, and its own failure is
                // swallowed too.
                errorLogFile.createNewFile();
            } catch (IOException e) {
            }
        }

        JSONObject errorlog = new JSONObject();
        try {
            errorlog.put("detail", detail);
            // Timestamp in the device's default locale format.
            errorlog.put("time", new Date().toLocaleString());
            String process = ProcessUtil.getProcessName(BaiduMapApplication.getInstance(), Process.myPid());
            errorlog.put("process", process);
        } catch (JSONException e) {
        }

        try {
            // Rewrites the whole file with the kept entries, then the separator, then the new JSON
            // record.
            IOUitls.writeToFile(errorLogFile, logDetails + "_$_" + errorlog.toString(), "utf-8");
        } catch (Exception e) {

        }
    }

    // Known harmless errors off the UI thread do not kill the process
    private static boolean shouldKillProcess(Thread thread, Throwable throwable) {
        // If the main-looper lookup throws, the thread counts as the UI thread, which forces the
        // kill.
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
            // Off the UI thread, the process is spared only for a finalizer timeout or a
            // NoSuchMethodError about ANRAppManager.dumpMessageHistory, both matched on the root
            // cause's message.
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
     * Returns the innermost cause, or the input itself when it has no cause.
     */
    private static Throwable getRootCause(Throwable throwable) {
        Throwable root = throwable;
        while (root != null && root.getCause() != null) {
            root = root.getCause();
        }
        return root;
    }
}

/*
 * Shows short text toasts, dropping anything over 30 characters, and repeated debug messages
 * within ten seconds. When the system toast is unavailable it hands the text to ToastCompat.
 * Otherwise it shows the toast only while this app's process is in the foreground. The actual show
 * runs as a task submitted to TaskScheduler, which cancels the previous toast held in a shared
 * static field before making a new one. On N_MR1 it swaps the toast view's context for a
 * ToastContext.
 */
package com.baidu.navisdk.ui.toast;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.baidu.navisdk.debug.DebugConfig;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;

import java.lang.reflect.Field;
import java.util.List;

public class ToastUtil {

    /**
     * Holds the text before the first space of the last debug message shown; together with
     * lastShowTime it drives the repeat check.
     */
    static String lastMessage;

    static long lastShowTime;

    /**
     * Longer messages are dropped, not cut: a 31-character string shows nothing.
     */
    private static final int MAX_LENGTH = 30;

    static Toast toast = null;

    public static void showToastRes(Context context, int resId) {
        String message = null;
        try {
            // A missing resource or any lookup failure ends the call silently.
            message = context.getString(resId);
        } catch (Exception e) {
            return;
        }
        if (null == message || message.length() > MAX_LENGTH) {
            return;
        }
        showToast(context, message);
    }

    public static void showDebugToast(Context context, String message) {
        if (!DebugConfig.debugEnabled || message == null || message.length() < 2) {
            return;
        }

        long now = System.currentTimeMillis();
        // Only the first word is compared, so "GPS lost" followed by "GPS ok" within 10 seconds
        // shows just the first.
        String showingMsg = message.split(" ")[0];
        // Suppress repeats of the same message prefix within 10 seconds
        if ((now - lastShowTime) < 10 * 1000 && (lastMessage != null && lastMessage.equals(showingMsg))) {
            // A suppressed repeat still resets the clock, so a message sent every 5 seconds never
            // shows a second time.
            lastShowTime = System.currentTimeMillis();
            return;
        }

        lastMessage = showingMsg;
        lastShowTime = System.currentTimeMillis();
        showToast(context, message);
    }

    public static void showToast(final Context context, final String message) {
        if (context == null || message == null || message.length() > MAX_LENGTH) {
            return;
        }

        if (!ToastCompat.isSystemToastAvailable()) {
            // This path skips the foreground check and the scheduler entirely.
            ToastCompat.show(context, message);
            return;
        }

        final Context appContext = context.getApplicationContext();
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // With no process list, nothing is shown.
        if (processInfos == null) {
            return;
        }
        // Only show the toast while this app's process is in the foreground
        boolean isForeground = false;
        for (RunningAppProcessInfo app : processInfos) {
            // Only a process named exactly as the package can set the flag; if none matches,
            // isForeground stays false and the toast is skipped.
            if (app.processName.equals(appContext.getPackageName())) {
                isForeground = app.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                break;
            }
        }
        if (!isForeground) {
            return;
        }
        TaskScheduler.getInstance().submit(new AsyncTask2<String, String>("", null) {
            @Override
            protected String execute() {
                try {
                    // The single shared toast is cancelled first, so only the newest message stays
                    // on screen.
                    if (toast != null) {
                        toast.cancel();
                    }
                } catch (Exception e) { }

                int duration = Toast.LENGTH_SHORT;
                try {
                    // Within the 30-character cap, messages of 16 to 30 characters get LENGTH_LONG
                    // and messages of up to 15 get LENGTH_SHORT.
                    if (message.length() > 15) {
                        duration = Toast.LENGTH_LONG;
                    }

                    toast = Toast.makeText(appContext, message, duration);
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        // Replaces the view's context so later lookups made through it go through
                        // ToastContext's wrappers.
                        setViewContext(toast.getView(), new ToastContext(appContext));
                    }
                    toast.show();
                } catch (Exception e) {
                }
                return null;
            }
        }, new Listener(100, 0));
    }

    private static void setViewContext(View view, Context context) {

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            Class<?> clazz = View.class;
            try {
                // The private mContext field is set by reflection; on any failure the trace is
                // printed and the view keeps its original context.
                Field viewField = clazz.getDeclaredField("mContext");
                viewField.setAccessible(true);
                viewField.set(view, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing ToastUtil.
     */
    public class ToastOptions {
        int priority;
    }
}

/*
 * Shows text toasts placed near the bottom of the screen, taking the text from a string or a
 * string resource and using AppContext when no context is given. Every path ends in show(Context,
 * String, int, int), which drops a null context or empty text, picks the duration from the text
 * length and hands showToast to LooperManager. Below Lollipop the toast is posted only when this
 * app's package owns the top task. makeText builds the toast and, on API 25 only, swaps its view's
 * context for a WindowSafeContext through reflection. DEFAULT_Y_OFFSET is computed when the class
 * loads, so AppContext must already hold a context the first time MToast is used.
 */
package com.baidu.mapframework.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.ThreadUtil;

import java.lang.reflect.Field;
import java.util.List;

public class MToast {
    /**
     * Rewritten on each show call and copied into a local before the task is posted.
     */
    private static int toastDuration ;
    private static final int DEFAULT_X_OFFSET = 0;
    /**
     * Rounded pixels for 110 dp: 220 at density 2.0 and 165 at density 1.5.
     */
    private static final int DEFAULT_Y_OFFSET = dipToPx(110);

    public static void show(int reId) {
        String toastMessage = AppContext.getContext().getResources().getString(reId);
        show(toastMessage);
    }

    public static void show(String toastMessage) {
        show(AppContext.getContext(), toastMessage);
    }

    public static void show(final Context context, final int reId) {
        if (context != null) {
            // The resource is resolved inside a Runnable given to ThreadUtil.execute; a null
            // context is dropped without notice.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    String toastMessage = context.getString(reId);
                    show(context, toastMessage);
                }
            });
        }
    }

    public static void show(final Context context, final String toastMessage) {
        show(context, toastMessage, DEFAULT_X_OFFSET, DEFAULT_Y_OFFSET);
    }

    public static void show(final Context context, final String toastMessage, final int xOffset, final int yOffset) {
        if (context == null || TextUtils.isEmpty(toastMessage)) {
            return;
        }
        toastDuration = Toast.LENGTH_SHORT;
        // The limit counts chars: a 15-char message gets LENGTH_SHORT and a 16-char one gets
        // LENGTH_LONG.
        if (toastMessage.length() > 15) {
            toastDuration = Toast.LENGTH_LONG;
        }
        // The local copy makes the posted task use this call's duration even if another show call
        // rewrites the static field first.
        final int duration = toastDuration;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) returns at most the top task. The toast is posted only if that
            // task's base activity belongs to this package; otherwise it is dropped.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            if (runningTaskInfo != null && runningTaskInfo.size() > 0 && runningTaskInfo.get(0) != null
                    && context.getPackageName().equals(runningTaskInfo.get(0).baseActivity.getPackageName())) {
                LooperManager.executeTask(Module.COMMON_WIDGET_MODULE, new LooperTask() {
                            @Override
                            public void run() {
                                showToast(context, toastMessage, duration,
                                        xOffset, yOffset);
                            }
                        }, ScheduleConfig.forData()
                );
            }
        } else {
            // From Lollipop on, there is no foreground check and the toast is always posted.
            LooperManager.executeTask(Module.COMMON_WIDGET_MODULE, new LooperTask() {
                        @Override
                        public void run() {
                            showToast(context, toastMessage, duration,
                                    xOffset, yOffset);
                        }
                    }, ScheduleConfig.forData()
            );
        }
    }


    private static void showToast(Context context, String toastMessage, int toastDuration,
                                  int xOffset, int yOffset) {
        final Toast toast = makeText(context,
                toastMessage, toastDuration);
        // With BOTTOM gravity, yOffset lifts the toast above the bottom edge; the default xOffset
        // of 0 leaves it where BOTTOM places it horizontally.
        toast.setGravity(Gravity.BOTTOM, xOffset, yOffset);
        toast.show();
    }

    private static int dipToPx(int dipValue) {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        // Adding 0.5 before the truncating cast rounds to the nearest pixel: 110 × 1.5 = 165, plus
        // 0.5 gives 165.5, which truncates to 165.
        return (int) (dipValue * metrics.density + 0.5f);
    }

    /**
     * Constructs a toast whose view uses a window safe context.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        View view = toast.getView();
        // The wrapper is built on every call, but only injectContext uses it.
        injectContext(view, new WindowSafeContext(context));
        return toast;
    }

    private static void injectContext(View view, Context context) {
        // Only API 25 (N_MR1) gets the swap; on every other level the view keeps its original
        // context.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            // mContext is a private field of View, so it is reached by reflection. Any failure,
            // such as a missing field or denied access, is printed and the toast keeps its
            // original context.
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Chooses the text the voice assistant shows or speaks: error messages for recognizer error codes,
 * random silent and page-dependent replies, and a recording-permission prompt. When an error code
 * means recording permission is missing, getErrorMessage returns a permission message and also
 * raises a dialog. That dialog's positive button opens this app's system settings page. The reply
 * pickers create a new Random on each call, so repeated calls can return the same entry. The
 * dialog and getPageReply both read the container activity from TaskManagerFactory, so they need a
 * task manager with a container activity.
 */
package com.baidu.baidumaps.voice2.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;

import java.util.Random;
import java.util.Stack;

/**
 * 语音助手提示帮助类
 */

public class VoicePromptHelper {
    private static final String[] RETRY_PROMPTS = {
            "",
            "请语速适中再说一次",
            "慢慢来，再说一次",
            "不大懂，再说一次",
            "没明白，再说一次"
    };
    private static final String[] SILENT_REPLIES = {
            "",
            "",
            ""
    };
    private static final String[] FALLBACK_REPLIES = {
            "",
            "",
            "",
            "",
            ""
    };

    /**
     * Checks err before sub_err. An err of 2 returns an empty message whatever sub_err is. A
     * sub_err of 9001, 3001, 3003 or 3006 returns the permission message and shows the dialog as a
     * side effect. Any other pair picks one of the five RETRY_PROMPTS uniformly; for example,
     * nextInt(5) returning 2 yields the third prompt.
     */
    public static String getErrorMessage(@NonNull Resources resources, int err, int sub_err) {
        String message;
        if (err == 2) {
            message = "";
        } else if (sub_err == 9001) {
            message = "小度提醒您,使用语音需在系统设置中开启地图录音权限";
            showPermissionDialog();
        } else if (sub_err == 3001
                || sub_err == 3003
                || sub_err == 3006) {
            message = "小度提醒您,使用语音需在系统设置中开启地图录音权限";
            showPermissionDialog();
        } else {
            Random rnd = new Random();
            int randPrompt = rnd.nextInt(RETRY_PROMPTS.length);
            message = RETRY_PROMPTS[randPrompt];
        }
        return message;
    }

    public static String formatLabel(String sourceLabel) {
        StringBuilder tmpLabel = new StringBuilder();
        if (!sourceLabel.endsWith("")) {
            tmpLabel.append(sourceLabel + "");
        } else {
            tmpLabel.append(sourceLabel + "");
        }
        return tmpLabel.toString();
    }

    /**
     * 无录音权限弹框
     */
    public static void showPermissionDialog() {
        // Read once and captured by the positive-button listener, so the settings page is launched
        // from the activity that was current when the dialog was built.
        final Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        BMAlertDialog mExitAlertDialog = null;
        if (mExitAlertDialog != null && activity != null) {
            mExitAlertDialog.dismiss();
            mExitAlertDialog = null;
        }
        mExitAlertDialog = new BMAlertDialog.Builder(TaskManagerFactory.getTaskManager().getContainerActivity())
                .setTitle("").setMessage(getPermissionMessage())
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPermissionSettings(activity);

                    }
                }).setNegativeButton("", new DismissDialogListener(mExitAlertDialog)).create();

        // Showing is skipped when there is no container activity or it is finishing, which avoids
        // attaching a dialog to a window that is going away. The statistics log below is written
        // in either case.
        if (activity != null && !activity.isFinishing()) {
            mExitAlertDialog.show();
        }
        mExitAlertDialog.setCanceledOnTouchOutside(true);
        ControlLogStatistics.getInstance().addLog("voiceRobotPermission.show");
    }


    /**
     * 监听对话框里面的button点击事件
     */
    static class DismissDialogListener implements DialogInterface.OnClickListener {
        /**
         * The dialog this listener dismisses on click; if it holds null, the click does nothing.
         */
        private BMAlertDialog dialog;

        public DismissDialogListener(BMAlertDialog exitAlertDialog) {
            dialog = exitAlertDialog;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    private static String getPermissionMessage() {
        return "小度提醒您,使用语音需在系统设置中开启地图录音权限";
    }

    private static void openPermissionSettings(Activity mActivity) {
        startAppDetailsSettings(mActivity);
    }

    /**
     * Picks uniformly among SILENT_REPLIES, creating a new Random on each call.
     */
    public static String getRandomSilentReply() {
        Random rnd = new Random();
        int randPrompt = rnd.nextInt(SILENT_REPLIES.length);
        return SILENT_REPLIES[randPrompt];
    }

    /**
     * Casts the container activity to BaseTask to reach its page stack, so it expects that
     * activity to be a BaseTask. A missing or empty stack gives the default greeting. When the top
     * page is CommonAddrSearchPage or RouteSearchInputPG, the entry at index 4 is returned.
     * Otherwise a uniformly random FALLBACK_REPLIES entry is returned, with nextInt(5) giving an
     * index from 0 to 4.
     */
    public static String getPageReply() {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        Stack<Page> mStack = ((BaseTask) activity).getPageStack();
        if (mStack == null || mStack.isEmpty()) {
            return "小度来了，你可以这么说";
        }
        String pageLogTag = mStack.peek().getPageLogTag();
        if (!TextUtils.isEmpty(pageLogTag)) {
            if (pageLogTag.equals("CommonAddrSearchPage") ||
                    pageLogTag.equals("RouteSearchInputPG")) {
                return FALLBACK_REPLIES[4];
            }
        }
        if (FALLBACK_REPLIES != null) {
            Random rnd = new Random();
            int randPrompt = rnd.nextInt(FALLBACK_REPLIES.length);
            if (FALLBACK_REPLIES != null
                    && randPrompt >= 0 && randPrompt < FALLBACK_REPLIES.length) {
                return FALLBACK_REPLIES[randPrompt];
            }
        }
        return "小度来了，你可以这么说";
    }

    /**
     * Builds an intent for this app's details screen. From Gingerbread (API 9) on, it uses
     * APPLICATION_DETAILS_SETTINGS with a package: URI. At Froyo or below, it targets the
     * InstalledAppDetails activity and passes the package name as an extra. FLAG_ACTIVITY_NEW_TASK
     * lets the settings screen start in its own task.
     */
    private static void startAppDetailsSettings(Activity activity) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MToast.show("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName",
                    activity.getPackageName());
        }
        activity.startActivity(localIntent);
    }
}

/*
 * Sets or clears FLAG_KEEP_SCREEN_ON on the window of the container activity that
 * TaskManagerFactory's task manager returns.
 */
package com.baidu.navisdk.vi;

import android.app.Activity;
import android.view.WindowManager;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/**
 * 设备接口：保持屏幕常亮（作用于当前界面所在的 Activity 窗口）。
 */
public class VDeviceAPI {
    public static void setScreenAlwaysOn(boolean on) {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        // With no activity or no window the call does nothing, so the flag stays as it was.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}

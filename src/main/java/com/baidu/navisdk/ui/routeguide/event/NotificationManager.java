package com.baidu.navisdk.ui.routeguide.event;

import android.content.Context;

import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * 导航界面的提示：一条文字通知（高优先级的盖过普通的）或一个轻提示。
 */
public class NotificationManager {
    private static final NotificationManager INSTANCE = new NotificationManager();

    public static NotificationManager getInstance() {
        return INSTANCE;
    }

    private String lastText;

    private NotificationManager() {
    }

    public void showNotification(String text, boolean highPriority) {
        lastText = text;
        showToast(text, highPriority);
    }

    /**
     * Shows the last notification again.
     */
    public void showNotification() {
        if (lastText != null) {
            showToast(lastText, false);
        }
    }

    public void showToast(String text, boolean longShow) {
        if (text == null) {
            return;
        }
        ToastUtil.showToast((Context) ViewInflater.getContext(), text);
    }
}

package com.baidu.navisdk.ui.routeguide.event;

import com.baidu.navisdk.ui.routeguide.mapmode.subview.OperableNotificationView;
import com.baidu.navisdk.ui.routeguide.model.NotificationModel;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.util.context.ViewInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面的提示：一条文字通知（高优先级的盖过普通的）或一个轻提示，
 * 以及正在显示的可操作通知（每条一个 NotificationModel，同一类型只留最新的一条）。
 */
public class NotificationManager {
    private static final NotificationManager INSTANCE = new NotificationManager();

    public static NotificationManager getInstance() {
        return INSTANCE;
    }

    private String lastText;
    private final List<NotificationModel> models = new ArrayList<>();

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
        ToastUtil.showToast(ViewInflater.getContext(), text);
    }

    /**
     * The plain text notification is dropped, so it is not shown again.
     */
    public void clearCommonNotifications() {
        lastText = null;
    }

    public synchronized void addModel(NotificationModel model) {
        if (model != null && !models.contains(model)) {
            models.add(model);
        }
    }

    public synchronized boolean containsModel(NotificationModel model) {
        return model != null && models.contains(model);
    }

    public synchronized void removeModel(NotificationModel model) {
        if (model != null) {
            models.remove(model);
        }
    }

    /**
     * Forgets every model shown by this view.
     */
    public synchronized void removeView(OperableNotificationView view) {
        for (NotificationModel m : new ArrayList<>(models)) {
            if (m.view == view) {
                models.remove(m);
            }
        }
    }

    /**
     * The masking stays while another shown notification asked for it.
     */
    public synchronized boolean shouldKeepMasking(NotificationModel hidden) {
        for (NotificationModel m : models) {
            if (m != hidden && m.showMasking) {
                return true;
            }
        }
        return false;
    }

    /**
     * A notification of this type may still be shown while one of its type is registered.
     */
    public synchronized boolean isNotificationAllowed(int type) {
        for (NotificationModel m : models) {
            if (m.type == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the shown notifications of this type, so a new one takes their place.
     */
    public void cancelNotification(int type) {
        List<NotificationModel> hit = new ArrayList<>();
        synchronized (this) {
            for (NotificationModel m : models) {
                if (m.type == type) {
                    hit.add(m);
                }
            }
        }
        for (NotificationModel m : hit) {
            removeModel(m);
            if (m.view != null) {
                m.view.hide();
            }
        }
    }

    /**
     * Hides the shown notifications: operable ones unless keepOperable, the text one unless
     * keepCommon, and those with masking unless keepMasking.
     */
    public void cancelNotifications(boolean keepOperable, boolean keepCommon, boolean keepMasking) {
        if (!keepCommon) {
            clearCommonNotifications();
        }
        List<NotificationModel> hit = new ArrayList<>();
        synchronized (this) {
            for (NotificationModel m : models) {
                if (!(keepOperable || (keepMasking && m.showMasking))) {
                    hit.add(m);
                }
            }
        }
        for (NotificationModel m : hit) {
            removeModel(m);
            if (m.view != null) {
                m.view.hide();
            }
        }
    }

    public void hideAllNotifications() {
        cancelNotifications(false, false, false);
    }
}

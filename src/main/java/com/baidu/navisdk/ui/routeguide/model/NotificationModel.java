/*
 * Holds the fixed content of one operable notification, plus a main-thread Handler that drives its
 * timing. A timeout message makes the view run its timeout action and then hide. A count-down
 * message lowers countDown by one, redraws the cancel text and schedules itself again a second
 * later while seconds remain. release clears every pending message and drops the handler, which
 * ends both timers.
 */
package com.baidu.navisdk.ui.routeguide.model;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.ui.routeguide.mapmode.subview.OperableNotificationView;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.util.image.DisplayOptions;
import com.baidu.navisdk.util.image.ImageLoadListener;

/**
 * 一条可操作通知显示时的内容副本与它的计时：消息 1000 为超时（通知监听后收起），
 * 消息 1001 为每秒一次的倒计时（刷新取消按钮上的秒数）。
 */
public class NotificationModel {
    public static final int MSG_TIMEOUT = 1000;
    public static final int MSG_COUNT_DOWN = 1001;

    public final OperableNotificationView view;
    public final String id;
    public final int priority;
    public final int duration;
    public final String mainTitle;
    public final String mainTitleLabel;
    public final String subTitle;
    public final int mainTitleColor;
    public final int subTitleColor;
    public final String confirmText;
    public final String cancelText;
    public final int confirmTextColor;
    public final int cancelTextColor;
    public final Drawable icon;
    public final int notificationColor;
    public final Drawable confirmBackground;
    public final Drawable cancelBackground;
    public final OperableNotificationView.OperableNotificationListener listener;
    public final SubViewEventListener subViewListener;
    public final String iconUrl;
    public final DisplayOptions imageOptions;
    public final ImageLoadListener imageListener;
    public final int type;
    public final boolean showMasking;
    public final boolean voiceAnim;
    public final int maxLines;

    /** Seconds left, shown on the cancel button while counting down. */
    public int countDown;

    /**
     * Bound to the main looper, so its messages run on the UI thread whichever thread built the
     * model. It is null once release has run, so anything sending to it has to check first.
     */
    public Handler handler;

    public NotificationModel(OperableNotificationView view, String id, int priority, int duration,
            String mainTitle, String mainTitleLabel, String subTitle, int mainTitleColor, int subTitleColor,
            String confirmText, String cancelText, int confirmTextColor, int cancelTextColor, Drawable icon,
            int notificationColor, Drawable confirmBackground, Drawable cancelBackground,
            OperableNotificationView.OperableNotificationListener listener, SubViewEventListener subViewListener,
            String iconUrl, DisplayOptions imageOptions, ImageLoadListener imageListener, int type,
            boolean showMasking, boolean voiceAnim, int maxLines) {
        this.view = view;
        this.id = id;
        this.priority = priority;
        this.duration = duration;
        this.mainTitle = mainTitle;
        this.mainTitleLabel = mainTitleLabel;
        this.subTitle = subTitle;
        this.mainTitleColor = mainTitleColor;
        this.subTitleColor = subTitleColor;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.confirmTextColor = confirmTextColor;
        this.cancelTextColor = cancelTextColor;
        this.icon = icon;
        this.notificationColor = notificationColor;
        this.confirmBackground = confirmBackground;
        this.cancelBackground = cancelBackground;
        this.listener = listener;
        this.subViewListener = subViewListener;
        this.iconUrl = iconUrl;
        this.imageOptions = imageOptions;
        this.imageListener = imageListener;
        this.type = type;
        this.showMasking = showMasking;
        this.voiceAnim = voiceAnim;
        this.maxLines = maxLines;
        // The anonymous subclass reads the outer model's view and countDown, so it keeps this
        // model reachable while messages are queued.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                OperableNotificationView v = NotificationModel.this.view;
                // Only reached when the model was built with a null view; every message is then
                // dropped.
                if (v == null) {
                    return;
                }
                if (msg.what == MSG_TIMEOUT) {
                    // The view runs its timeout handling first, then hides.
                    v.performTimeout();
                    v.hide();
                } else if (msg.what == MSG_COUNT_DOWN) {
                    // Each tick lowers the count before redrawing. Starting from 3, the ticks show
                    // 2, 1 and 0, and the tick that reaches 0 schedules nothing further.
                    countDown--;
                    v.refreshCancelText();
                    if (countDown > 0) {
                        sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                    }
                }
            }
        };
    }

    /**
     * Stops the timers; the model is no longer shown.
     */
    public void release() {
        if (handler != null) {
            // Passing null removes every callback and message of this handler, pending timeout and
            // count-down alike.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        countDown = 0;
    }
}

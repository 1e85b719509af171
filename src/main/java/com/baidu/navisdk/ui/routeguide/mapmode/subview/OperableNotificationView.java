/*
 * Builds and drives an operable route-guide notification: a bottom-aligned card with an icon,
 * titles and confirm/cancel buttons, configured through chained setters that update the child
 * views and, for most values, remember them in fields. show() snapshots those fields into a
 * NotificationModel, registers it with NotificationManager, and schedules the model handler's
 * timeout and countdown messages from duration. The SubViewCallback built in initViews ties button
 * clickability and masking to the show and hide phases. Buttons are enabled when showing starts or
 * resumes and disabled on every hide path. hide() removes and releases the model, while
 * hideWithoutRelease and hideImmediately leave it in place.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.event.NotificationManager;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.model.NotificationModel;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.ui.util.DrawableUtils;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.image.BNImageLoader;
import com.baidu.navisdk.util.image.DisplayOptions;
import com.baidu.navisdk.util.image.ImageLoadListener;

public class OperableNotificationView extends BaseSubView {
    private static final String TAG = OperableNotificationView.class.getSimpleName();
    /**
     * 整个通知View的Layout
     */
    private LinearLayout notificationLayout = null;
    /**
     * Icon
     */
    private ImageView iconView = null;
    /**
     * 主标题
     */
    private TextView mainTitleText = null;
    /**
     * 主标题标签
     */
    private TextView mainTitleLabel = null;
    /**
     * 副标题
     */
    private TextView subTitleText = null;
    /**
     * 主标题文本
     */
    private String mainTitleString = null;
    /**
     * 主标题标签文本
     */
    private String mainTitleLabelString = null;
    /**
     * 副标题文本
     */
    private String subTitleString = null;
    /**
     * 主标题文本颜色
     */
    private int mainTitleColor = 0;
    /**
     * 副标题文本颜色
     */
    private int subTitleColor = 0;

    /**
     * 确认按钮Layout
     */
    private RelativeLayout confirmBtnLayout = null;
    /**
     * 取消按钮Layout
     */
    private RelativeLayout cancelBtnLayout = null;
    /**
     * 确认按钮文本
     */
    private TextView confirmText = null;
    /**
     * 取消按钮文本
     */
    private TextView cancelText = null;
    /**
     * 确认文本
     */
    private String confirmString = null;
    /**
     * 取消文本
     */
    private String cancelString = null;
    /**
     * 确认文本颜色
     */
    private int confirmTextColor = 0;
    /**
     * 取消文本颜色
     */
    private int cancelTextColor = 0;

    /**
     * Icon资源ID
     */
    private int iconResId = 0;

    /**
     * Icon的Drawable
     */
    private Drawable iconDrawable = null;
    /**
     * 确认按钮背景
     */
    private Drawable confirmBackground = null;
    /**
     * 取消按钮背景
     */
    private Drawable cancelBackground = null;
    /**
     * 背景颜色
     */
    private int notificationColor = 0;

    /**
     * icon的URL
     */
    private String iconUrl = null;
    /**
     * icon显示类型
     */
    private DisplayOptions imageOptions = null;
    /**
     * icon加载监听
     */
    private ImageLoadListener imageListener = null;

    /**
     * 通知的ID，系统自动生成
     */
    private String notificationId = null;

    /**
     * 是否显示蒙层，false:不显示，true:显示
     */
    private boolean showMasking = false;

    /**
     * 是否需要语音动画，false:不需要，true:需要
     */
    private boolean voiceAnim = false;

    /**
     * 通知信息的Model，当从通知管理中拿出后，这里保存拿出来的一份副本。
     * 如果通知被显示过，这里不为null。如果未被显示过，这里为null
     */
    private NotificationModel model = null;

    /**
     * 是否显示倒计时
     */
    private boolean countingDown = false;

    /**
     * 最大行数
     */
    private int maxLines = 1;


    /**
     * Callbacks for the host: onConfirm and onCancel fire from the button clicks just before
     * hide(), while performCancel and performTimeout fire onCancel and onTimeout without hiding
     * anything.
     */
    public interface OperableNotificationListener {
        /**
         * 可操作确认回调
         */
        public void onConfirm();

        /**
         * 可操作取消回调
         */
        public void onCancel();

        /**
         * 可操作超时自动取消回调
         */
        public void onTimeout();
    }

    /**
     * 通知内容操作监听
     */
    private OperableNotificationListener listener = null;


    /**
     * The layout is inflated and attached to parent during construction. notificationId is the
     * decimal form of this instance's hashCode() and is handed to the model on the first show.
     */
    public OperableNotificationView(Context context, ViewGroup parent, int notificationType) {
        super(context, parent);
        this.notificationType = notificationType;
        notificationId = String.valueOf(this.hashCode());
        initViews();
    }


    private void initViews() {
        // Without a parent or context nothing is inflated, so every child view stays null and the
        // view-backed setters become no-ops that do not store their values either.
        if (null == parent || null == context) {
            return;
        }

        rootView = DrawableUtils.inflate(context, R.layout.nsdk_layout_rg_mapmode_operable_notification);
        if (null == rootView) {
            return;
        }


        // 添加监听，防止点击事件传递到下层View
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // ALIGN_PARENT_BOTTOM only takes effect when parent lays out RelativeLayout params, which
        // pins the card full-width to the bottom.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (null != rlp) {
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(rootView, rlp);
        } else {
            return;
        }

        iconView = (ImageView) rootView.findViewById(R.id.bnav_rg_operable_notification_icon);

        mainTitleText = (TextView) rootView.findViewById(R.id.bnav_rg_operable_notification_maintitle_text);
        mainTitleLabel = (TextView) rootView.findViewById(R.id.bnav_rg_operable_notification_maintitle_label);
        subTitleText = (TextView) rootView.findViewById(R.id.bnav_rg_operable_notification_subtitle_text);

        confirmBtnLayout = (RelativeLayout) rootView.findViewById(R.id.bnav_rg_operable_notification_confirm_btn_layout);
        cancelBtnLayout = (RelativeLayout) rootView.findViewById(R.id.bnav_rg_operable_notification_cancel_btn_layout);

        confirmText = (TextView) rootView.findViewById(R.id.bnav_rg_operable_notification_confirm_text);
        cancelText = (TextView) rootView.findViewById(R.id.bnav_rg_operable_notification_cancel_text);

        notificationLayout = (LinearLayout) rootView.findViewById(R.id.bnav_rg_operable_notification_layout);

        // Buttons start unclickable and are only enabled by bindClickListeners when showing
        // starts, so taps on a card that is built but not yet shown do nothing.
        disableButtons();

        // 设置回调
        callback = new SubViewCallback() {
            /** 显示后回调 */
            @Override
            public void onShowFinished() {
                // The showMasking field is read when showing finishes, so it has to be set before
                // show().
                if (showMasking) {
                    RouteGuideSettings.getInstance().showMasking();
                }

            }

            /** 隐藏后回调 */
            @Override
            public void onHideFinished() {
                // NotificationManager decides from this view's model whether the mask has to stay
                // up; only otherwise is it hidden.
                if (!NotificationManager.getInstance().shouldKeepMasking(model)) {
                    RouteGuideSettings.getInstance().hideMasking();
                }

            }

            /** 开始显示回调 */
            @Override
            public void onShowStarted() {
                // Listeners are rebound on every show start because every hide path disables both
                // buttons.
                bindClickListeners();
            }

            /** 开始隐藏回调 */
            @Override
            public void onHideStarted() {
                // Detaching and disabling at hide start means a second tap during the hide
                // animation cannot reach the listener again.
                unregisterModel();
                disableButtons();
            }
        };


    }

    /***
     * 取消对该model的管理
     */
    private void unregisterModel() {
        // Removes this view, not its model, from NotificationManager; hide() removes the model
        // separately.
        NotificationManager.getInstance().removeView(this);

    }

    /**
     * 为按钮绑定相应的点击回调
     */
    private void bindClickListeners() {
        // Does nothing if the layout failed to inflate. Each click calls the listener first and
        // then hide(), which releases and nulls the model.
        if (null == confirmBtnLayout || null == cancelBtnLayout) {
            return;
        }

        confirmBtnLayout.setClickable(true);
        confirmBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onConfirm();
                }
                hide();
            }
        });

        cancelBtnLayout.setClickable(true);
        cancelBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onCancel();
                }
                hide();
            }
        });

    }

    /**
     * 禁用两个按钮点击
     */
    private void disableButtons() {
        if (null == confirmBtnLayout || null == cancelBtnLayout) {
            return;
        }

        confirmBtnLayout.setClickable(false);
        cancelBtnLayout.setClickable(false);
    }

    /**
     * 在完成了对ChildView的初始化后，这里设置pending的各种值
     */
    private void applyPendingValues() {
        // Pushes every remembered field back through its own setter so the views match the stored
        // state. Because those setters skip empty strings and null drawables, a stale title or
        // icon is kept rather than cleared, while an empty label hides the label. Icon resource id
        // and max lines are not re-applied here.
        setMainTitle(mainTitleString);
        setMainTitleLabel(mainTitleLabelString);
        setSubTitle(subTitleString);
        setMainTitleColor(mainTitleColor);
        setSubTitleColor(subTitleColor);
        setIconDrawable(iconDrawable);
        setIconUrl(iconUrl, imageOptions, imageListener);
        setNotificationColor(notificationColor);
        setConfirmText(confirmString);
        setCancelText(cancelString);
        setConfirmBackground(confirmBackground);
        setCancelBackground(cancelBackground);
        setConfirmTextColor(confirmTextColor);
        setCancelTextColor(cancelTextColor);
    }


    @Override
    public void onRestoreState(Bundle args) {
        // 在创建视图时，处理viewPending
        applyPendingValues();

    }

    /**
     * Same as onRestoreState(null): re-runs applyPendingValues against the current views.
     */
    public void refresh() {
        onRestoreState((Bundle) null);
    }

    @Override
    public boolean show() {
        // 不显示在导航之后的消息中心通知
        RouteGuideSettings.getInstance().dismissMessageCenterNotification();
        RouteGuideSettings.getInstance().setMessageCenterNotificationShowable(false);
        // 提示优先级，清空notification,并取消其显示定时器
        NotificationManager.getInstance().clearCommonNotifications();
        // Any pending notification of this same type is cancelled before this one is registered.
        NotificationManager.getInstance().cancelNotification(notificationType);

        // The model is a snapshot of the fields at the first show. Setters called afterwards
        // change the view and its fields but not the values the model was built with, unless
        // setModel supplied the model instead.
        if (null == model) {
            model = new NotificationModel(
                    this,
                    notificationId,
                    priority,
                    duration,
                    mainTitleString,
                    mainTitleLabelString,
                    subTitleString,
                    mainTitleColor,
                    subTitleColor,
                    confirmString,
                    cancelString,
                    confirmTextColor,
                    cancelTextColor,
                    iconDrawable,
                    notificationColor,
                    confirmBackground,
                    cancelBackground,
                    listener,
                    subViewListener,
                    iconUrl,
                    imageOptions,
                    imageListener,
                    notificationType,
                    showMasking,
                    voiceAnim,
                    maxLines
            );
        }

        // super.show() runs only when the model is newly added. Calling show() again for an
        // already registered model just restarts the timers below without re-showing.
        if (!NotificationManager.getInstance().containsModel(model)) {
            NotificationManager.getInstance().addModel(model);
            super.show();
        }

        if (null != model && null != model.handler) {
            // 开始定时器，当超时后执行自动确认策略
            model.handler.removeMessages(1000);
            if (duration >= 0) {
                model.handler.sendEmptyMessageDelayed(1000, duration);
            }
        }


        if (countingDown) {
            //开始倒计时，并在按钮上展示
            model.countDown = (int) Math.ceil(duration / 1000.0);
            if (null != model && null != model.handler) {
                model.handler.removeMessages(1001);
                if (duration >= 0 && model.countDown > 0) {
                    model.handler.sendEmptyMessageDelayed(1001, 1000);
                }
            }
        }

        // Always reports true, even when the model was already registered and nothing new was
        // displayed.
        return true;
    }

    // 模拟取消
    public void performCancel() {
        // Only notifies the listener; unlike the cancel button, it neither hides the view nor
        // releases the model.
        if (null != listener) {
            listener.onCancel();
        }
    }

    // 倒计时结束
    public void performTimeout() {
        // Only notifies the listener of the timeout; hiding is left to the caller.
        if (null != listener) {
            listener.onTimeout();
        }
    }

    @Override
    public void hide() {
        // The model is removed from the manager before release() and is then nulled, so the next
        // show() builds a fresh snapshot from the current fields.
        super.hide();
        disableButtons();
        NotificationManager.getInstance().removeModel(model);
        if (null != model) {
            model.release();
            model = null;
        }
    }

    public void hideWithoutRelease() {
        // Unlike hide(), the model stays registered in NotificationManager and is not released.
        super.hide();
        disableButtons();
    }

    @Override
    public void hideImmediately() {
        // Also keeps the model registered and unreleased; only the buttons are disabled on top of
        // the base hide.
        super.hideImmediately();
        disableButtons();
    }

    @Override
    public void updateStyle(boolean day) {
        super.updateStyle(day);
    }

    @Override
    public void resumeShow() {
        // 防止在延时时间内弹出本次提示已取消
        if (NotificationManager.getInstance().isNotificationAllowed(notificationType)) {
            super.resumeShow();
            bindClickListeners();
        } else {
            hideImmediately();
        }

    }

    public OperableNotificationView setPriority(int priority) {
        this.priority = priority;
        // Only 100, 200 and 300 restyle the card, setting duration to 10, 15 and 20 seconds. Any
        // other value just stores priority and keeps the current look and duration. Because
        // duration is overwritten here, setDuration has to come after setPriority to take effect.
        if (priority == 100) {
            this.setNotificationColor(R.color.nsdk_rg_operable_notification_background);
            this.setMainTitleColor(R.color.nsdk_rg_operable_notification_maintitle);
            this.setSubTitleColor(R.color.nsdk_rg_operable_notification_subtitle);
            this.setConfirmBackground(DrawableUtils.getDrawable(R.drawable.nsdk_note_confirm_bt_bg_selector, true));
            this.setCancelBackground(DrawableUtils.getDrawable(R.drawable.nsdk_note_cancel_bt_bg_selector, true));
            this.setConfirmTextColor(R.color.nsdk_note_confirm_bt_txt_selector);
            this.setCancelTextColor(R.color.nsdk_note_cancel_bt_txt_selector);
            this.duration = 10 * 1000;
        } else if (priority == 200) {
            this.setNotificationColor(R.color.nsdk_rg_operable_notification_background);
            this.setMainTitleColor(R.color.nsdk_rg_operable_notification_maintitle);
            this.setSubTitleColor(R.color.nsdk_rg_operable_notification_subtitle);

            // Priority 200 draws its buttons in code: a filled confirm shape and a 1dp outlined
            // cancel shape, both with a 30dp corner radius. The cancel fill uses the same colour
            // as the card background.
            GradientDrawable gdConfrmButton = new GradientDrawable();
            gdConfrmButton.setColor(DrawableUtils.getColor
                    (R.color.nsdk_rg_operable_notification_middle_priority_confirm_background, true));
            gdConfrmButton.setCornerRadius(ScreenUtils2.getInstance().dip2px(30));
            this.setConfirmBackground(gdConfrmButton);

            GradientDrawable gdCancelButton = new GradientDrawable();
            gdCancelButton.setStroke(ScreenUtils2.getInstance().dip2px(1), DrawableUtils.getColor(R.color.nsdk_cl_bg_a, true));
            gdCancelButton.setColor(DrawableUtils.getColor(R.color.nsdk_rg_operable_notification_background, true));
            gdCancelButton.setCornerRadius(ScreenUtils2.getInstance().dip2px(30));
            this.setCancelBackground(gdCancelButton);


            this.setConfirmTextColor(R.color.nsdk_rg_operable_notification_middle_priority_confirm_text);
            this.setCancelTextColor(R.color.nsdk_rg_operable_notification_middle_priority_cancel_text);

            this.duration = 15 * 1000;
        } else if (priority == 300) {
            this.setNotificationColor(R.color.nsdk_rg_operable_notification_high_priority_background);
            this.setMainTitleColor(R.color.nsdk_rg_operable_notification_high_priority_maintitle);
            this.setSubTitleColor(R.color.nsdk_rg_operable_notification_high_priority_subtitle);

            // Priority 300 uses the same shapes with its own high-priority colours, a white 1dp
            // outline on cancel, and the high-priority background as the cancel fill.
            GradientDrawable gdConfrmButton = new GradientDrawable();
            gdConfrmButton.setColor(DrawableUtils.getColor(R.color.nsdk_rg_operable_notification_high_priority_confirm_background, true));
            gdConfrmButton.setCornerRadius(ScreenUtils2.getInstance().dip2px(30));
            this.setConfirmBackground(gdConfrmButton);

            GradientDrawable gdCancelButton = new GradientDrawable();
            gdCancelButton.setStroke(ScreenUtils2.getInstance().dip2px(1), DrawableUtils.getColor(android.R.color.white, true));
            gdCancelButton.setColor(DrawableUtils.getColor(R.color.nsdk_rg_operable_notification_high_priority_background, true));
            gdCancelButton.setCornerRadius(ScreenUtils2.getInstance().dip2px(30));
            this.setCancelBackground(gdCancelButton);

            this.setConfirmTextColor(R.color.nsdk_rg_operable_notification_high_priority_confirm_text);
            this.setCancelTextColor(R.color.nsdk_rg_operable_notification_high_priority_cancel_text);

            this.duration = 20 * 1000;
        }
        return this;
    }

    /**
     * 设置主标题文本
     *
     * @param text
     */
    public OperableNotificationView setMainTitle(String text) {
        // Empty or null text is ignored, leaving the previous title and its visibility unchanged.
        // The value is only remembered when the view exists.
        if (null != mainTitleText && !TextUtils.isEmpty(text)) {
            this.mainTitleString = text;
            mainTitleText.setText(text);
            mainTitleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置主标题标签文本,当文本有值时显示主标题标签，文本无值时不显示
     *
     * @param text
     */
    public OperableNotificationView setMainTitleLabel(String text) {
        if (null != mainTitleLabel) {
            // Unlike the two titles, empty text clears the stored label and hides the view.
            if (TextUtils.isEmpty(text)) {
                this.mainTitleLabelString = null;
                mainTitleLabel.setVisibility(View.GONE);

            } else {
                this.mainTitleLabelString = text;
                mainTitleLabel.setText(text);
                mainTitleLabel.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * 设置可显示行数
     *
     * @param maxLines
     * @return
     */
    public OperableNotificationView setMaxLines(int maxLines) {
        // Values of 0 or less are ignored; 1 and above are stored and applied, so 3 allows three
        // lines. The value goes into the model at the first show, but applyPendingValues does not
        // reapply it.
        if (null != mainTitleText && maxLines > 0) {
            if (maxLines > 1) {
                this.maxLines = maxLines;
                mainTitleText.setMaxLines(maxLines);
            } else {
                this.maxLines = 1;
                mainTitleText.setMaxLines(1);
            }
        }
        return this;
    }

    /**
     * 设置副标题文本
     *
     * @param text
     */
    public OperableNotificationView setSubTitle(String text) {
        // As with the main title, empty text leaves the previous subtitle in place.
        if (null != subTitleText && !TextUtils.isEmpty(text)) {
            this.subTitleString = text;
            subTitleText.setText(text);
            subTitleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置主标题文本颜色
     *
     * @param colorResId
     */
    public OperableNotificationView setMainTitleColor(int colorResId) {
        if (null != mainTitleText) {
            // A colorResId of -1 is skipped. Any other value, including the default 0, is stored
            // and passed on as a resource id.
            if (colorResId != -1) {
                this.mainTitleColor = colorResId;
                DrawableUtils.setTextColor(mainTitleText, colorResId);
            }
        }
        return this;
    }

    /**
     * 设置副标题文本颜色
     *
     * @param colorResId
     */
    public OperableNotificationView setSubTitleColor(int colorResId) {
        if (null != subTitleText) {
            if (colorResId != -1) {
                this.subTitleColor = colorResId;
                DrawableUtils.setTextColor(subTitleText, colorResId);
            }
        }
        return this;
    }

    /**
     * 设置确认按钮文本
     *
     * @param text
     */
    public OperableNotificationView setConfirmText(String text) {
        if (null != confirmText && !TextUtils.isEmpty(text)) {
            confirmString = text;
            confirmText.setText(text);
            this.confirmText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置取消按钮文本
     *
     * @param text
     */
    public OperableNotificationView setCancelText(String text) {
        if (null != cancelText && !TextUtils.isEmpty(text)) {
            this.cancelString = text;
            // While counting down with seconds left, the label carries a suffix: text Cancel with
            // countDown 15 shows Cancel (15s). cancelString itself never holds the suffix, so
            // later refreshes do not stack it.
            if (countingDown && null != model && model.countDown > 0) {
                cancelText.setText(text + " (" + model.countDown + "s)");
            } else {
                cancelText.setText(text);
            }
            this.cancelText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 取消按钮文本不改变时刷新取消按钮文本，用于倒计时刷新
     */
    public OperableNotificationView refreshCancelText() {
        // Rebuilds the label from the bare cancelString, so each countdown tick replaces the
        // previous suffix. Once countDown reaches 0 or the model is gone, the plain text returns.
        if (null != cancelText && !TextUtils.isEmpty(cancelString)) {
            if (countingDown && null != model && model.countDown > 0) {
                cancelText.setText(cancelString + " (" + model.countDown + "s)");
            } else {
                cancelText.setText(cancelString);
            }
            this.cancelText.setVisibility(View.VISIBLE);
        }

        return this;
    }

    /**
     * 设置确认按钮文本颜色
     *
     * @param colorResId
     */
    public OperableNotificationView setConfirmTextColor(int colorResId) {
        if (null != confirmText) {
            // Unlike the title colours, there is no -1 check here; every value is stored and
            // applied.
            this.confirmTextColor = colorResId;
            DrawableUtils.setTextColor(confirmText, colorResId);
        }
        return this;
    }

    /**
     * 设置取消按钮文本颜色 存在只需要一个（确定）按钮的情况
     *
     * @param colorResId
     */
    public OperableNotificationView setCancelTextColor(int colorResId) {
        if (null != cancelText) {
            this.cancelTextColor = colorResId;
            DrawableUtils.setTextColor(cancelText, colorResId);
        }
        return this;
    }

    /**
     * 设置Icon资源ID
     *
     * @param resId
     */
    public OperableNotificationView setIconResId(int resId) {
        if (null != iconView) {
            iconResId = resId;
            // The icon is set as the view background rather than its image. The id is neither
            // re-applied by applyPendingValues nor passed to the model.
            DrawableUtils.setBackgroundResource((View) iconView, resId);
            iconView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置Icon的Drawable
     *
     * @param drawable
     */
    public OperableNotificationView setIconDrawable(Drawable drawable) {
        if (null != iconView && null != drawable) {
            this.iconDrawable = drawable;
            // A null drawable is ignored, so the previous icon stays.
            iconView.setImageDrawable(drawable);
            iconView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置是否显示 I C O N
     *
     * @param visibility
     */
    public OperableNotificationView setIconVisible(boolean visibility) {
        if (null != iconView) {
            // Visibility is not stored, and setIconUrl always makes the icon visible. As a result,
            // refresh() shows the icon again even after setIconVisible(false).
            iconView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 设置icon
     *
     * @param url
     * @param options
     * @param listener
     * @return
     */
    public OperableNotificationView setIconUrl(String url, DisplayOptions options,
            ImageLoadListener listener) {
        if (null != iconView) {
            this.iconUrl = url;
            this.imageOptions = options;
            this.imageListener = listener;
            // url, options and listener are stored even when url is null, and applyPendingValues
            // calls this right after setIconDrawable, so a loaded image is applied last.
            BNImageLoader.getInstance().loadImage(url, iconView, options, listener);
            iconView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param colorResId
     */
    public OperableNotificationView setNotificationColor(int colorResId) {
        if (null != notificationLayout) {
            if (null != notificationLayout.getBackground()) {
                this.notificationColor = colorResId;
                Drawable drawable = notificationLayout.getBackground();
                // The existing background is tinted with SRC_IN, keeping its shape while replacing
                // its colours, and the old filter is cleared first so tints do not stack. Without
                // a background the call only logs and the previous notificationColor is kept.
                drawable.clearColorFilter();
                drawable.setColorFilter(DrawableUtils.getResColor(colorResId),
                        PorterDuff.Mode.SRC_IN);
            }else {
                LogUtil2.logError(TAG, "OperableNotification setNotificationColor, mNotificationLayout.getBackground() == null!!", null);
            }
        }
        return this;
    }

    /**
     * 设置确认按钮背景
     *
     * @param drawable
     */
    public OperableNotificationView setConfirmBackground(Drawable drawable) {
        if (null != confirmBtnLayout && null != drawable) {
            this.confirmBackground = drawable;
            // A null drawable is ignored; setting one also makes the button visible.
            confirmBtnLayout.setBackgroundDrawable(drawable);
            confirmBtnLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置取消按钮背景
     *
     * @param drawable
     */
    public OperableNotificationView setCancelBackground(Drawable drawable) {
        if (null != cancelBtnLayout && null != drawable) {
            this.cancelBackground = drawable;
            cancelBtnLayout.setBackgroundDrawable(drawable);
            cancelBtnLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置自动确认时长
     *
     * @param time
     * @return
     */
    public OperableNotificationView setDuration(int time) {
        // Milliseconds: show() passes the value straight to sendEmptyMessageDelayed and divides it
        // by 1000 for the countdown. A negative value disables both.
        this.duration = time;
        return this;
    }

    /**
     * 记录原始Model
     *
     * @param mM
     * @return
     */
    public OperableNotificationView setModel(NotificationModel mM) {
        // A null argument is ignored, so this cannot clear the model. A supplied model is used by
        // show() as is, instead of a fresh snapshot of the fields.
        if (null != mM) {
            this.model = mM;
        }
        return this;
    }

    /**
     * 设置监听
     *
     * @param l
     * @return
     */
    public OperableNotificationView setListener(OperableNotificationListener l) {
        this.listener = l;
        return this;
    }

    /**
     * 设置监听
     *
     * @param l
     * @return
     */
    public OperableNotificationView setSubViewListener(SubViewEventListener l) {
        this.subViewListener = l;
        return this;
    }

    /**
     * 是否显示蒙层，false不显示，true显示，默认false
     *
     * @param isShowMasking
     */
    public OperableNotificationView setShowMasking(boolean isShowMasking) {
        this.showMasking = isShowMasking;
        return this;
    }

    /**
     * 是否需要语音动画，false不需要，true需要，默认false
     *
     * @param isVoiceAnim
     */
    public OperableNotificationView setVoiceAnim(boolean isVoiceAnim) {
        this.voiceAnim = isVoiceAnim;
        return this;
    }

    /**
     * 获取通知View的Icon
     *
     * @return
     */
    public Drawable getIconDrawable() {
        // Returns the ImageView's current drawable, which reflects URL loading too, not the
        // iconDrawable field.
        return iconView.getDrawable();
    }

    /**
     * 获取通知View的Icon的View实例
     *
     * @return
     */
    public ImageView getIconView() {
        return iconView;
    }

    /**
     * 设置是否显示倒计时
     *
     */
    public OperableNotificationView setCountingDown(boolean mCountingDown) {
        // Has to be set before show(), which only computes countDown and queues message 1001 when
        // this flag is true.
        this.countingDown = mCountingDown;
        return this;
    }

}

/*
 * Shows and clears a loading indicator for the UGC detail screens in one of two ways. One is a
 * modal LoadingDialog2 that a main-looper Handler dismisses after ten seconds. The other is a
 * LoadingView placed inside a caller-supplied container. Callers pair showLoading with showResult
 * using the same type. release drops the dialog, the pending timeout and the cached view. The
 * dialog, the handler and the LoadingView are held in fields and reused across calls until they
 * are nulled.
 */
package com.baidu.navisdk.module.ugc.eventdetails.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.module.ugc.eventdetails.view.LoadingView;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.ui.widget.LoadingDialog2;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.task.handler.MainLooperHandler2;

public class UgcLoadingViewControl {

    private static final String TAG = "UgcLoadingViewControl";

    /**
     * Only TYPE_DIALOG is compared. Any other type value, TYPE_CONTAINER included, takes the
     * container path in showLoading and showResult.
     */
    public static final int TYPE_DIALOG = 1;
    public static final int TYPE_CONTAINER = 2;

    /**
     * Nulled after every dismissal, so each new showLoading call on the dialog path builds a fresh
     * dialog.
     */
    private com.baidu.navisdk.ui.widget.LoadingDialog2 loadingDialog = null;
    private static final int MSG_DISMISS_TIMEOUT = 1;
    private Handler timeoutHandler = null;
    /**
     * Cached and reused by showLoading and getDetailView, and moved from one parent to another as
     * needed.
     */
    private LoadingView detailView;

    /**
     * 初始化消息 Handler
     */
    private void initTimeoutHandler() {
        // The handler is built only once, so repeated showLoading calls share it until release
        // nulls it.
        if (timeoutHandler == null) {
            timeoutHandler = new MainLooperHandler2() {
                @Override
                public void onMessageReceived(Message msg) {
                    // Clears any other queued timeouts so the dialog is dismissed and the toast is
                    // shown only once per batch. This can matter when showLoading ran twice before
                    // showResult.
                    removeMessages(MSG_DISMISS_TIMEOUT);
                    dismissLoadingDialog();
                    ToastUtil.showToast(AppContextHolder.getInstance().getContext(), "");
                }
            };
        }
    }

    public void showLoading(Activity activity, int type, ViewGroup contentView) {
        if (type == TYPE_DIALOG) {
            initTimeoutHandler();
            // The timeout is posted only when the dialog was actually shown. A null or finishing
            // activity posts nothing.
            if (showLoadingDialog(activity)) {
                if (timeoutHandler != null) {
                    // After 10000 ms, that is 10 s, without a showResult call, the handler
                    // dismisses the dialog and shows a toast.
                    timeoutHandler.sendEmptyMessageDelayed(MSG_DISMISS_TIMEOUT, 10000);
                }
            }
        } else if (contentView != null) {
            // Empties the container so the loading view ends up as its only child.
            contentView.removeAllViews();
            ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (detailView == null) {
                detailView = new LoadingView(activity);
            }
            // A View may have only one parent, and addView throws IllegalStateException otherwise.
            // The cached view is therefore detached from any earlier container first.
            if (detailView.getParent() != null && detailView.getParent() instanceof ViewGroup) {
                ((ViewGroup) detailView.getParent()).removeView(detailView);
            }
            detailView.setLoadState(1);
            contentView.addView(detailView, wrapParams);
        }
    }

    /**
     * 显示加载结果
     */
    public void showResult(int type, boolean suc, ViewGroup contentView, ViewActionListener viewActionListener) {
        // The dialog path ignores suc and contentView. It removes the timeout before dismissing so
        // the toast does not fire afterwards.
        if (type == TYPE_DIALOG) {
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(MSG_DISMISS_TIMEOUT);
            }
            dismissLoadingDialog();
        } else {
            // On failure the loading view stays in place, switches state and reports
            // ACTION_CONFIRM when its error message is clicked. If detailView is null, for example
            // after release, nothing changes.
            if (!suc) {
                if (null != detailView) {
                    detailView.setLoadState(3);
                    detailView.setErrorMessage("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewActionListener.onAction(ViewActionListener.ACTION_CONFIRM);
                        }
                    });
                }
            } else {
                // On success every child of the container is removed, the loading view included.
                if (contentView != null) {
                    contentView.removeAllViews();
                }
            }
        }
    }

    /**
     * 关闭 Loading 对话框
     */
    private boolean dismissLoadingDialog() {
        // Exceptions from dismiss are caught and printed. The field is nulled regardless and the
        // method always returns true.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog = null;
        return true;
    }

    /**
     * 显示加载等待对话框
     */
    private boolean showLoadingDialog(Activity activity) {
        try {
            if (loadingDialog == null && activity != null) {
                loadingDialog = new LoadingDialog2(activity);
                loadingDialog.setTipText("");
            }
            // If the activity is finishing, a dialog built above stays in the field without being
            // shown, and false is returned.
            if (activity != null && !activity.isFinishing() && loadingDialog != null) {
                // Cancelling only logs. Any queued timeout message stays pending.
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        NavLogUtils.logDebug(TAG, "mUgcDetailViewShowProgress onCancel!");
                    }
                });
                loadingDialog.show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passing null removes every queued message and callback. The handler and view are nulled, so
     * the next use recreates them. detailView is not removed from its current parent.
     */
    public void release() {
        dismissLoadingDialog();
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        detailView = null;
    }

    /**
     * Creates the view lazily and sets its state only on creation. An existing view is returned in
     * its current state and current parent.
     */
    public View getDetailView(Context context) {
        if (detailView == null) {
            detailView = new LoadingView(context);
            detailView.setLoadState(1);
        }
        return detailView;
    }

    /**
     * Receives ACTION_CONFIRM from showResult when the container error message is clicked.
     */
    public interface ViewActionListener {
        int ACTION_CONFIRM = 1;

        void onAction(int type);
    }
}

/*
 * A dialog that tells the user long-distance data could not be fetched and offers to refresh the
 * route or cancel. The layout and its views are set up once in onInit. Each shouldShow then reads
 * the dialog type from RefreshDialogParams, rebinds the button listeners and sets the message text
 * for that type. Button presses go to the owner's OnOutClickListener as ACTION_REFRESH or
 * ACTION_CANCEL; with no listener, the dialog hides itself.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.longdistance;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresult.base.BaseRouteView;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceTexts;
import com.baidu.navisdk.common.NavLogUtils;

public class LongDistanceRefreshDialog extends BaseRouteView<RefreshDialogParams> {
    /** -------------点击事件------------- */
    /** 刷新事件 */
    public static final int ACTION_REFRESH = 0;
    /** 取消事件 */
    public static final int ACTION_CANCEL = 1;
    private static final String TAG8 = LongDistanceRefreshDialog.class.getSimpleName();
    /** 提示语textview */
    private TextView infoText;
    private Button refreshButton;
    private Button cancelButton;
    /**
     * Used when params is null, giving the message for the timeout case.
     */
    private int dialogType = 2;

    public LongDistanceRefreshDialog(final Activity context, final RefreshDialogParams params) {
        super(context, params);
    }

    @Override
    protected void onInit(final Bundle bundle) {
        super.onInit(bundle);
        inflateMainView(R.layout.nsdk_layout_route_result_long_distance_refresh_dialog);
        sendShowMessage();
    }

    /**
     * 查找提示语和按钮控件
     */
    private void sendShowMessage() {
        infoText = (TextView) findView(R.id.long_dis_refrsh_info_tx);
        refreshButton = (Button) findView(R.id.long_dist_route_refresh);
        cancelButton = (Button) findView(R.id.long_dist_route_cancel);
    }

    @Override
    protected boolean shouldShow() {
        if (params != null) {
            // Read again on every show, so one reused dialog instance can switch between message
            // types.
            dialogType = params.getDialogType();
        }

        // Listeners and text are set before super.shouldShow runs, so they are in place before the
        // base class decides whether to show.
        sendHideMessage();
        sendCancelMessage();

        return super.shouldShow();
    }

    /**
     * 设置容器和按钮的点击事件
     */
    private void sendHideMessage() {
        /**
         * 此处监听只打印日志
         */
        if (containerView != null) {
            containerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    NavLogUtils.logDebug(TAG8, "mContainerView --> click dialog!!!");
                }
            });
        }

        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    // The owner is expected to hide the dialog itself; LongDistanceModule does
                    // this through dismissRefreshDialog.
                    if (onClickListener != null) {
                        onClickListener.onOutClick(null, ACTION_REFRESH);
                    } else {
                        hide(false);
                    }
                }
            });
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    if (onClickListener != null) {
                        onClickListener.onOutClick(null, ACTION_CANCEL);
                    } else {
                        hide(false);
                    }
                }
            });
        }

    }

    /**
     * 按对话框类型设置提示语
     */
    private void sendCancelMessage() {
        if (infoText != null) {
            String showInfo = LongDistanceTexts.getText(dialogType);
            // When LongDistanceTexts has no text for this type, a fixed failure message is used so
            // the dialog is never blank.
            if (TextUtils.isEmpty(showInfo)) {
                showInfo = "数据信息获取失败，刷新路线后重新点击获取";
            }

            infoText.setText(showInfo);
        }
    }

    @Override
    protected boolean isReadyToShow() {
        return super.isReadyToShow();
    }

    @Override
    protected void onDismissing() {
        super.onDismissing();
    }


}

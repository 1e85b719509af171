/*
 * Shows download progress for a new app version in an alert dialog and records how the user leaves
 * it. updateProgress stores a total byte size and a percentage and formats the texts, refreshViews
 * pushes them into the views, and showDialog inflates the layout and builds the dialog, so text
 * appears only once showDialog has created the views. Normal updates offer a run-in-background
 * button, while forced ones offer an exit button that cancels the update and posts a ModeEvent,
 * and they ignore Back. dialogState records the outcome: hidden to background, or cleared after
 * cancel, exit or dismiss.
 */
package com.baidu.baidumaps.common.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.common.event.ModeEvent;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import java.text.DecimalFormat;

public class UpdateDialog {

    public enum DialogState {
        DIALOG_NULL, DIALOG_HIDE, DIALOG_SHOW
    }

    // 对话框核心组件
    private BMAlertDialog dialog = null;
    /**
     * Stays null until a button or dismissDialog sets it, so getDialogState can return null.
     */
    private DialogState dialogState;

    private RelativeLayout dialogView = null;
    private TextView captionView = null; // 更新标题
    private TextView realRatioView = null; // 已更新完成的大小
    private ProgressBar progressBar = null; // 进度条
    private TextView simiRatioView = null; // 进度条提示控件
    private ImageView cancelView = null; // 取消按钮

    // 更新信息
    private long totalSize = 0, currentSize = 0; // 下载文件大小、已下载百分比
    private String titleText = "正在下载新版本百度地图..."; // 标题内容
    private String progressText = "已完成："; // 进度内容
    private String ratioText = " "; // 下载进度百分比
    private boolean isForce = false;// 是否强制升级

    /**
     * The context argument is not kept; showDialog looks up its own context.
     */
    public UpdateDialog(Context context, boolean isForce) {
        this.isForce = isForce;
    }

    public void show() {
        showDialog();
    }

    /**
     * 刷新弹窗显示内容
     */
    public void refreshViews() {

        // A null dialog covers both showDialog never having run and showDialog finding no context.
        if (dialog != null) {
            captionView.setText(titleText);
            realRatioView.setText(progressText);
            progressBar.setProgress((int) currentSize);
            simiRatioView.setText(ratioText);
        }

    }

    /**
     * 更新进度
     */
    public void updateProgress(long totalsize, long currentratio) {
        // Only stores and formats values; call refreshViews afterwards to show them. Example:
        // totalsize 3145728 and currentratio 50 give a progress text ending 1.50M/3.00M and a
        // ratio text of 50%.
        totalSize = totalsize;
        currentSize = currentratio;
        progressText = "已完成：" + formatSize(calculateProgress()) + "/"
                + formatSize(totalSize);
        ratioText = String.format("%d", currentSize) + "%";
    }

    public void showDialog() {
        // Without a context nothing is built and dialog stays null, so refreshViews does nothing.
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            dialog = null;
            return;
        }

        dialogView = (RelativeLayout) View.inflate(context,
                R.layout.version_download_alert, null);
        captionView = (TextView) dialogView
                .findViewById(R.id.TextView_Caption);
        realRatioView = (TextView) dialogView
                .findViewById(R.id.TextView_RealRatio);
        progressBar = (ProgressBar) dialogView
                .findViewById(R.id.ProgressBar_Loading);
        simiRatioView = (TextView) dialogView
                .findViewById(R.id.TextView_SimiRatio);
        captionView.setText(titleText);
        realRatioView.setText(progressText);
        progressBar.setProgress((int) currentSize);
        simiRatioView.setText(ratioText);

        cancelView = (ImageView) dialogView
                .findViewById(R.id.cancel_update);
        // The close icon closes the dialog, marks it cleared, cancels the update through
        // ServiceManager and logs the click.
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UpdateDialog.this.dismissDialog();
                dialogState = DialogState.DIALOG_NULL;
                ServiceManager.getInstance().cancelUpdate();
                ControlLogStatistics.getInstance().addLog("update_cancel_click");
            }
        });

        int title = R.string.update_title;
        // The context is cast to Activity, so it must be one; a finishing Activity gets no dialog,
        // although the views were already inflated.
        if (context != null
                && !((Activity) context).isFinishing()) {
            // The background option only marks the state as hidden and logs; it cancels nothing.
            if (!isForce) {
                int okstring = R.string.update_background_update;
                dialog = new BMAlertDialog.Builder(context)
                        .setPositiveButton(okstring,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        dialogState = DialogState.DIALOG_HIDE;
                                        ControlLogStatistics.getInstance()
                                                .addLog("update_in_background");
                                    }
                                }).setView(dialogView).create();
                // Outside taps cannot close it.
                dialog.setCanceledOnTouchOutside(false);
            } else {
                int okstring = R.string.update_exit_program;
                dialog = new BMAlertDialog.Builder(context).setTitle(title)
                        .setPositiveButton(okstring,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        dialogState = DialogState.DIALOG_NULL;
                                        ServiceManager.getInstance().cancelUpdate();
                                        BMEventBus.getInstance().post(new ModeEvent());
                                    }
                                })
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog,
                                    int keyCode, KeyEvent event) {
                                // Consumes Back, so a forced update can be left only through the
                                // exit button or the close icon.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return true;
                                }
                                return false;
                            }
                        }).setView(dialogView).create();
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.show();
        }
    }

    public DialogState getDialogState() {
        return dialogState;
    }

    /**
     * Works when no dialog exists; the state becomes DIALOG_NULL either way.
     */
    public void dismissDialog() {
        LogUtil2.e("zhangsan", "dialog dismiss");
        if (dialog != null) {
            dialog.dismiss();
        }

        dialogState = DialogState.DIALOG_NULL;
    }

    /**
     * 根据byte来计算k, M, G
     */
    private String formatSize(long nSize) {
        DecimalFormat df = new DecimalFormat();
        String strSize = "0";
        double k;
        if (nSize < 1024) {
            strSize = nSize + "B";
        } else if (nSize < 1024 * 1024) {
            df.applyPattern("0");
            k = nSize / 1024.0;
            strSize = df.format(k) + "K";
        } else if (nSize < 1024 * 1024 * 1024) {
            df.applyPattern("0.00");
            k = nSize / (1024.0 * 1024.0);
            strSize = df.format(k) + "M";
        } else {
            df.applyPattern("0.000");
            k = nSize / (1024.0 * 1024.0 * 1024.0);
            strSize = df.format(k) + "G";
        }

        return strSize;
    }

    /**
     * currentSize holds a percentage, so downloaded bytes are total times percent over 100, e.g.
     * 3145728 at 50 gives 1572864; a zero total yields 0.
     */
    private long calculateProgress() {
        if (totalSize == 0) {
            return 0;
        }
        return (currentSize * totalSize) / 100;
    }
}

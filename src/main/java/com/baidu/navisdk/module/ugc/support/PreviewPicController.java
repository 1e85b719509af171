/*
 * Shows a locally stored picture full-screen in a UgcPreviewDialog with back and delete buttons,
 * and deletes it after a confirmation. showPic inflates the layout once and reuses it, records the
 * path and activity, and tells the page listener the preview is showing. hidePic clears the image,
 * dismisses the dialog and reports that the preview is hidden. A confirmed delete runs hidePic,
 * removes the file, then calls DeleteListener.onDeleted. release tears down both dialogs and drops
 * views and listeners, so a later showPic inflates the layout again.
 */
package com.baidu.navisdk.module.ugc.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.common.FileUtils;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.image.ImageDisplayUtils;
import com.baidu.navisdk.module.ugc.listener.UgcPageListener;
import com.baidu.navisdk.module.ugc.input.UgcPreviewDialog;
import com.baidu.navisdk.ui.widget.CommonDialog;

/**
 * 预览图片逻辑相关
 */
public final class PreviewPicController implements View.OnClickListener {
    /**
     * Set only after the dialog is shown and cleared by hidePic. showDeleteConfirm treats it as
     * the sign that a preview is open.
     */
    private Activity activity;
    private LinearLayout previewLayout;
    private ImageView picView;
    /**
     * Path of the picture on screen. It survives hidePic so the delete callback can still remove
     * the file.
     */
    private String localPath;
    private UgcPreviewDialog previewDialog;
    private DeleteListener deleteListener;
    private UgcPageListener listener;
    private static final String TAG = "UgcModule";

    public PreviewPicController(DeleteListener deletePicListener) {
        deleteListener = deletePicListener;
    }

    public void setListener(UgcPageListener listener) {
        this.listener = listener;
    }

    /**
     * 
     * 显示图片
     * <p>
     * 该方法需要配合 {@link #hidePic()}使用一起使用，如果在使用过程中有跳转，建议调用release方法
     * </p>
     * @param activity 上下文
     * @param localPath 路径
     * @param ownership 所属
     */
    public void showPic(Activity activity, String localPath, int ownership) {
        // With no activity or an empty path nothing is shown and the listener isn't notified.
        if (activity == null || TextUtils.isEmpty(localPath)) {
            NavLogUtils.logDebug(TAG, "UgcPreviewPicController showPic "
                    + "activity == null || parent == null || TextUtils.isEmpty(localPath)");
            return;
        }
        
        if(listener != null) {
            listener.onPreviewShowing(true);
        }

        this.localPath = localPath;
        // Inflated once and reused across shows until release clears it.
        if (previewLayout == null) {
            previewLayout = (LinearLayout) ViewInflater.inflate(activity, R.layout.nsdk_layout_ugc_preview_pic,
                    (ViewGroup) null);
        }
        if (previewLayout != null) {
            // Listeners are attached again on each show. Background clicks also reach onClick,
            // which acts only on the two button ids.
            previewLayout.findViewById(R.id.back_preview_pic).setOnClickListener(this);
            previewLayout.findViewById(R.id.delete_preview_pic).setOnClickListener(this);
            previewLayout.setOnClickListener(this);

            if (picView == null) {
                picView = (ImageView) previewLayout.findViewById(R.id.iv_preview_pic);
            }
            ImageDisplayUtils.loadLocalImage(localPath, picView, true);

            // A new dialog is built on every show around the same layout view, with the caller's
            // ownership value.
            previewDialog = new UgcPreviewDialog(activity, previewLayout, ownership);
            previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Cleared before hidePic so hidePic doesn't dismiss a dialog that is already
                    // being dismissed.
                    previewDialog = null;
                    hidePic();
                }
            });
            previewDialog.show();

            this.activity = activity;
        }
    }

    /**
     * 
     * 隐藏图片
     * 
     */
    public void hidePic() {
        // Clearing the activity makes any later delete-confirm request return early.
        activity = null;
        if (picView != null) {
            // Drops the drawable so the bitmap isn't kept while the preview is hidden.
            picView.setImageDrawable(null);
        }
        if (previewDialog != null) {
            previewDialog.dismiss();
            previewDialog = null;
        }
        
        if(listener != null) {
            listener.onPreviewShowing(false);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back_preview_pic) {
            hidePic();
        } else if (i == R.id.delete_preview_pic) {
            showDeleteConfirm();
        }
    }

    private CommonDialog confirmDialog;

    private void showDeleteConfirm() {
        // If the preview has already been hidden, or the activity is finishing, no confirm dialog
        // is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        confirmDialog = new CommonDialog(activity);
        confirmDialog.setTitleText("提示");
        confirmDialog.setMessageText("确认要删除吗？");
        confirmDialog.setFirstButtonText("取消");
        confirmDialog.setSecondButtonText("确认");
        confirmDialog.setSecondListener(new CommonDialog.CommonDialogListener() {

            @Override
            public void onClick() {
                // The preview is hidden first, so the dialog and image are gone before the file is
                // removed.
                hidePic();

                // The file is deleted only when a DeleteListener exists. With none, confirming
                // just closes the preview.
                if (deleteListener != null) {
                    // Deletion errors are only printed. localPath is cleared and the listener is
                    // told either way.
                    try {
                        FileUtils.deleteFile(localPath);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    localPath = null;
                    deleteListener.onDeleted(null);
                }
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleared on dismiss so that release dismisses only a dialog that is still live.
                confirmDialog = null;
            }
        });

        if (confirmDialog != null && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    public void release() {
        // Closes an open confirm dialog, then hides the preview. Afterwards the controller holds
        // no views or listeners.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        hidePic();
        picView = null;
        previewLayout = null;
        listener = null;
        deleteListener = null;
    }

    /**
     * The delete callback here passes null as attachStatus.
     */
    public static interface DeleteListener {
        public void onDeleted(String attachStatus);
    }
}

/*
 * Keeps at most one InputDialog and one RecordDialog as a lazily created singleton. Each show call
 * dismisses the dialog of the same kind before building a new one. The shorter showRecordDialog
 * overloads all lead into the five-argument one. Their defaults are type 17, sourceFrom 0, and a
 * null VideoRecord and page listener. A cancel listener and the dismiss methods drop the stored
 * reference, and activity results and request-code checks are routed to the live record dialog.
 */
package com.baidu.navisdk.module.ugc.input;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.module.ugc.listener.UgcPageListener;
import com.baidu.navisdk.module.ugc.video.VideoRecord;

/**
 * 全局输入弹框管理类
 */
public final class InputDialogManager {
    /**
     * Holder-class idiom: the instance is created on first getInstance call, with thread safety
     * coming from class initialization.
     */
    private static class SingletonHolder {
        private static final InputDialogManager INSTANCE = new InputDialogManager();
    }

    private InputDialogManager() {

    }

    public static InputDialogManager getInstance() {
        return InputDialogManager.SingletonHolder.INSTANCE;
    }

    private InputDialog inputDialog = null;
    private RecordDialog recordDialog = null;

    public void showInputDialog(Activity context, InputDialogParams params) {
        // Each call dismisses any previous dialog and builds a fresh one from params.
        dismissInputDialog();
        inputDialog = new InputDialog(context, params);
        inputDialog.show();
    }

    /**
     * Does nothing when no input dialog is stored, so it is fine to call repeatedly.
     */
    public void dismissInputDialog() {
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
    }

    public void showRecordDialog(RecordDialog.RecordCallback recordCallback) {
        showRecordDialog(17, recordCallback, null, 0);
    }

    public void showRecordDialog(int type, RecordDialog.RecordCallback recordCallback, int sourceFrom) {
        showRecordDialog(type, recordCallback, null, sourceFrom);
    }

    public void showRecordDialog(int type, RecordDialog.RecordCallback recordCallback, VideoRecord videoRecord, int sourceFrom) {
        showRecordDialog(type, recordCallback, videoRecord, null, sourceFrom);
    }

    public void showRecordDialog(int type, RecordDialog.RecordCallback recordCallback, VideoRecord videoRecord, UgcPageListener pageListener, int sourceFrom) {
        dismissRecordDialog();
        // Built with the context from AppContextHolder rather than an Activity, unlike the input
        // dialog.
        recordDialog = new RecordDialog(AppContextHolder.getInstance().getContext(), type, sourceFrom);
        recordDialog.setRecordCallback(recordCallback);
        recordDialog.setVideoRecord(videoRecord);
        recordDialog.setPageListener(pageListener);

        // Canceling by back press or outside touch goes through dismissRecordDialog so the stored
        // reference is cleared too.
        recordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissRecordDialog();
            }
        });
        recordDialog.show();
    }

    public void dismissRecordDialog() {
        if (recordDialog != null) {
            recordDialog.dismiss();
            recordDialog = null;
        }
    }

    /**
     * Results that arrive while no record dialog exists are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (recordDialog != null) {
            recordDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when no record dialog is showing, whatever the code.
     */
    public boolean handlesRequestCode(int requestCode) {
        return recordDialog != null && recordDialog.handlesRequestCode(requestCode);
    }


    /**
     * Null when no record dialog is active.
     */
    public RecordDialog getRecordDialog() {
        return recordDialog;
    }

}

package com.baidu.sapi2.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.mapframework.sandbox.R;

/**
 * Asks whether a picked but unsaved portrait is to be saved. After it is dismissed, isConfirm or
 * isCancel tells which button closed it (neither when it was dismissed otherwise).
 */
public class RecommendImageAlertDialog extends AlertDialog {

    private boolean confirm;
    private boolean cancel;

    public RecommendImageAlertDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.sapi_recommend_dialog_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.sapi_recommend_dialog_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm = true;
                    }
                });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.sapi_recommend_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel = true;
                    }
                });
    }

    public boolean isConfirm() {
        return confirm;
    }

    public boolean isCancel() {
        return cancel;
    }
}

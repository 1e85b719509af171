/*
 * Builds a fragment-hosted indeterminate progress dialog: newInstance stores style and message in
 * the arguments Bundle, and onCreateDialog reads the message back when the dialog is built. The
 * cancel listener lives only in a field, not in the arguments. A fragment recreated by the system
 * therefore has no listener, and onCancel then skips it.
 */
package com.baidu.mapframework.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The waiting dialog of MProgressDialog: a spinner with an optional message, shown as a dialog
 * fragment; cancelling it calls the cancel listener given.
 */
public class BMProgressDialog extends DialogFragment {

    private static final String KEY_STYLE = "style";
    private static final String KEY_MESSAGE = "message";

    private DialogInterface.OnCancelListener onCancelListener;

    public static BMProgressDialog newInstance(int style, String message,
                                               DialogInterface.OnCancelListener onCancelListener) {
        BMProgressDialog dialog = new BMProgressDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_STYLE, style);
        args.putString(KEY_MESSAGE, message);
        dialog.setArguments(args);
        dialog.onCancelListener = onCancelListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        Bundle args = getArguments();
        String message = args == null ? null : args.getString(KEY_MESSAGE);
        // With no arguments or no stored message, a built-in default text is shown.
        dialog.setMessage(message == null ? "请稍候..." : message);
        dialog.setIndeterminate(true);
        // Taps outside do not cancel; the back key still can, through the fragment's cancelable
        // setting.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}

/*
 * Shows two kinds of startup dialog: an optional mobile-data hint and a service-terms dialog.
 * showFlowHintThenRun asks NetworkUtil whether a data hint applies and reads a stored "don't ask
 * again" flag. If the hint applies and is not disabled, it shows a dialog. Its confirm button
 * continues to runOpCode, while its exit button or a cancel sends a cancel message. Otherwise
 * runOpCode is called directly. Opcode 0 leads to the terms dialog, and any other opcode posts
 * message 100. The terms dialog is kept in a field, so a later call replaces the one already
 * shown.
 */
package com.baidu.baidumaps.common.app.startup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.util.network.NetworkUtil;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.map.config.Preferences;

public class StartupDialogHelper {

    private BMAlertDialog dialog;

    public void showFlowHintThenRun(final int opCode, final Context context,
                                    final DialogInterface.OnClickListener okListener,
                                    final DialogInterface.OnClickListener cancelListener,
                                    final MainLooperHandler handler) {
        // The preference is read once here; the checkbox listener below writes it back on every
        // toggle, so the next call sees the new choice.
        boolean noAsk = isFlowHintDisabled(context);
        boolean hasFlowHint = NetworkUtil.shouldShowFlowHint(context);
        if (hasFlowHint && !noAsk) {
            DialogInterface.OnClickListener okButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    runOpCode(opCode, context, okListener, cancelListener, handler);
                }
            };
            DialogInterface.OnClickListener cancelButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    sendCancelMessage(opCode, handler);
                }
            };

            // The checkbox always starts unchecked, since this branch runs only when noAsk is
            // false.
            View layout = View.inflate(context, R.layout.flow_alert, null);
            CheckBox chbox = (CheckBox) layout.findViewById(R.id.flow_hint_ask);
            chbox.setChecked(noAsk);
            chbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    setFlowHintDisabled(context, isChecked);
                }
            });
            BMAlertDialog.Builder alertDlg = new BMAlertDialog.Builder(context);
            alertDlg.setView(layout);
            alertDlg.setTitle(R.string.flow_hint_title);
            alertDlg.setPositiveButton(R.string.flow_hint_sure, okButtonListener);
            alertDlg.setNegativeButton(R.string.flow_hint_exit, cancelButtonListener);
            // Cancelling the dialog without pressing a button is handled the same way as the exit
            // button.
            alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    sendCancelMessage(opCode, handler);
                }
            });
            alertDlg.show();
        } else {
            runOpCode(opCode, context, okListener, cancelListener, handler);
        }
    }

    private void runOpCode(int opCode, Context context,
                           DialogInterface.OnClickListener okListener,
                           DialogInterface.OnClickListener cancelListener,
                           MainLooperHandler handler) {
        // Example: opCode 0 shows the terms dialog with the caller's listeners; opCode 5 posts
        // message 100 and leaves both listeners unused.
        if (opCode == 0) {
            showServiceItemsDialog(context, okListener, cancelListener);
        } else {
            sendMessage(opCode, handler);
        }
    }

    /**
     * Only opCode 0 produces a cancel message, so exiting the hint with any other opcode sends
     * nothing. A null handler is ignored.
     */
    private void sendCancelMessage(int opCode, MainLooperHandler handler) {
        if (opCode == 0 && handler != null) {
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * The opcode itself is not passed on, so every non-zero opcode yields the same message 100.
     */
    private void sendMessage(int opCode, MainLooperHandler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * Reads "isask" from the "map_pre_install" preferences. A null context or null Preferences
     * gives false, which lets the hint be shown.
     */
    private boolean isFlowHintDisabled(Context context) {
        boolean isask = false;
        if (context != null) {
            Preferences config = Preferences.build(context,
                    "map_pre_install");
            if (config != null) {
                isask = config.getBoolean("isask", false);
            }
        }

        return isask;
    }

    /**
     * Stores the checkbox state under the same key that isFlowHintDisabled reads; with a null
     * context nothing is saved.
     */
    private void setFlowHintDisabled(Context context, boolean checked) {
        if (context != null) {
            Preferences config = Preferences.build(context,
                    "map_pre_install");
            if (config != null) {
                config.putBoolean("isask", checked);
            }
        }
    }

    public void showServiceItemsDialog(final Context context, DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        // An earlier terms dialog is dismissed only while its owner activity exists and is not
        // finishing. In either case the reference is dropped before a new dialog is built.
        if (dialog != null) {
            if (dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing()) {
                dialog.dismiss();

            }
            dialog = null;
        }
        // The context is cast to Activity, so callers must pass an Activity or get a
        // ClassCastException. If the activity is finishing, no dialog is shown and the field stays
        // null.
        if (context != null && !((Activity) context).isFinishing()) {
            BMAlertDialog.Builder alertDlg = new BMAlertDialog.Builder(context);
            alertDlg.setMessage(R.string.service_items_detail);
            alertDlg.setTitle(R.string.service_items);
            alertDlg.setPositiveButton(R.string.accept, okListener);
            alertDlg.setNegativeButton(R.string.reject, cancelListener);
            // Releasing Back reaches the reject listener as BUTTON_NEGATIVE. Returning false lets
            // the dialog still handle the key itself.
            alertDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        cancelListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                    }
                    return false;
                }
            });
            // Keeping the created dialog lets the next call find it and dismiss it.
            dialog = alertDlg.create();
            dialog.show();
        }
    }
}

/*
 * Shows a two-button dialog about power-save mode and closes it on request. showPowerSaveDialog
 * builds a fresh CommonDialog with texts from ViewInflater's resources whenever none is showing,
 * and its second button opens settings through BrightnessUtil, passing 4101. dismissDialog, and
 * hideDialog which only calls it, close the dialog only while the activity is not finishing.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.app.Activity;
import android.content.res.Resources;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.widget.CommonDialog;
import com.baidu.navisdk.common.BrightnessUtil;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.util.context.ViewInflater;

public class PowerSaveDialogController {
    private CommonDialog dialog;
    private Activity activity;
    private static final String LOG_TAG = "LightNaviPermissionController";

    public PowerSaveDialogController(Activity activity) {
        this.activity = activity;
    }

    public void showPowerSaveDialog() {
        // A dialog that is still showing blocks a second one; a dismissed one is replaced by a new
        // instance rather than reused.
        if (activity != null && (dialog == null || !dialog.isShowing())) {
            Resources res = ViewInflater.getResources();
            dialog = new CommonDialog(activity);
            dialog.setMessageText(res.getString(R.string.nsdk_string_power_save_mode_dialog_content));
            dialog.setFirstButtonText(res
                    .getString(R.string.nsdk_string_power_save_mode_dialog_cancel));
            dialog.setSecondButtonDefaultColor();
            dialog.setSecondButtonText(res
                    .getString(R.string.nsdk_string_power_save_mode_dialog_ok));
            dialog.setSecondListener(new CommonDialog.CommonDialogListener() {

                @Override
                public void onClick() {
                    BrightnessUtil.openSettings(activity, 4101);
                }
            });

            // show is skipped for a finishing activity, and any exception it throws is only
            // logged, so the caller never sees it.
            try {
                if(activity!=null&&!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                LogUtil2.logDebug(LOG_TAG,"dialog show failed because activity is NOT running!");
            }
        }
    }

    /**
     * Returns true only when a showing dialog was dismissed; an exception is swallowed and leaves
     * the result false.
     */
    public boolean dismissDialog() {
        boolean result = false;
        try {
            if (dialog != null && activity != null && !activity.isFinishing()) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    result = true;
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    public boolean hideDialog() {
        return dismissDialog();
    }


}

/*
 * Dialog base class whose show and dismiss adjust navigation state when navAware is true. Before
 * showing, it calls BdussHelper.prepareForDialog if route guidance is inactive and turns voice off
 * unless ASR is active. On dismiss it turns voice back on unless ASR is active.
 */
package com.baidu.navisdk.module.ugc.input;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.asr.AsrManager;

public class NavAwareDialog extends Dialog {
    /**
     * Package-private so subclasses in this package, such as InputDialog, can clear it.
     */
    boolean navAware = true;

    public NavAwareDialog(Context context) {
        super(context);
    }

    public NavAwareDialog(Context context, int theme) {
        super(context, theme);
    }

    protected NavAwareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The state changes run before super.show so they are in place when the dialog appears.
        if (navAware) {
            if (!RouteGuideController.isActive()) {
                BdussHelper.prepareForDialog();
            }
            if (!AsrManager.getInstance().isAsrActive()) {
                BdussHelper.setVoiceEnabled(false);
            }
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // ASR state is checked again at dismiss time, not remembered from show.
        if (navAware && !AsrManager.getInstance().isAsrActive()) {
            BdussHelper.setVoiceEnabled(true);
        }
        super.dismiss();
    }
}

package com.baidu.baidumaps.route.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/** The dialog that offers corrected queries of a route search ("did you mean"). */
public class RouteSuggestDialog {
    private static RouteSuggestDialog sInstance;

    private Dialog dialog;
    private boolean fromVoice;

    public static synchronized RouteSuggestDialog getInstance() {
        if (sInstance == null) {
            sInstance = new RouteSuggestDialog();
        }
        return sInstance;
    }

    /** Shows the list under the title; cancelling it tells the listener. */
    public void show(String title, ListView list, DialogInterface.OnCancelListener cancelListener,
                     boolean fromVoice, Bundle args) {
        close(false);
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.fromVoice = fromVoice;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(20);
        content.addView(titleView);
        if (list.getParent() instanceof ViewGroup) {
            ((ViewGroup) list.getParent()).removeView(list);
        }
        content.addView(list);
        dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    public boolean isFromVoice() {
        return fromVoice;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Closes the dialog; cancel also tells its cancel listener. */
    public void close(boolean cancel) {
        if (dialog != null && dialog.isShowing()) {
            if (cancel) {
                dialog.cancel();
            } else {
                dialog.dismiss();
            }
        }
        dialog = null;
    }
}

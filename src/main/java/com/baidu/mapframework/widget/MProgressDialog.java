/*
 * Shows at most one progress dialog, as a DialogFragment on a FragmentActivity, and keeps it in a
 * static field so dismiss() can close it from anywhere. Every show(...) overload goes through
 * showDialog, which first closes any dialog it tracks. title is accepted, but only style, message
 * and the cancel listener reach BMProgressDialog.newInstance.
 */
package com.baidu.mapframework.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

public class MProgressDialog {


    static final int SINGLE_DIALOG = 1;
    /**
     * Holds the single tracked dialog; showDialog overwrites it and dismiss() always resets it to
     * null.
     */
    static BMProgressDialog progressDialog;

    /**
     * 显示等待框
     *
     * @param fragActivity fragment 的activity
     */
    private static void showDialog(FragmentActivity fragActivity, int style, String title,
                                   String message, DialogInterface.OnCancelListener onCancelListener) {
        // The old dialog is closed before the activity is checked, so a call with a finishing
        // activity still removes the previous dialog.
        if (progressDialog != null) {
            dismiss();
        }
        if (!isActivityValid(fragActivity)) {
            return;
        }
        if (null == fragActivity.getSupportFragmentManager()) {
            return;
        }
        // Any exception from building or showing the fragment is swallowed, so show(...) never
        // throws. One example is the IllegalStateException a fragment commit raises after the
        // activity state has been saved.
        try {
            progressDialog = BMProgressDialog.newInstance(style, message, onCancelListener);
            progressDialog.show(fragActivity.getSupportFragmentManager(), "BMProgressDialog");
        } catch (Exception e) {
        }
    }

    public static void show(FragmentActivity fragActivity, String title, String message,
                            DialogInterface.OnCancelListener onCancelListener) {
        MProgressDialog.showDialog(fragActivity, 0, title, message, onCancelListener);
    }

    public static void show(FragmentActivity fragActivity,String title, String message) {
        // A listener that does nothing is passed so newInstance always receives a non-null
        // listener.
        MProgressDialog.showDialog(fragActivity, 0, title, message, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    public static void show(FragmentActivity fragActivity, int style,
                            DialogInterface.OnCancelListener onCancelListener) {
        MProgressDialog.showDialog(fragActivity, style, null, null, onCancelListener);
    }

    public static void show(FragmentActivity fragActivity,
                            DialogInterface.OnCancelListener onCancelListener) {
        MProgressDialog.showDialog(fragActivity, 0, null, null, onCancelListener);
    }

    public static void dismiss() {
        // getFragmentManager() is non-null only while the fragment is attached, so dismiss() is
        // called only on a dialog that was actually added.
        if (progressDialog != null && progressDialog.getFragmentManager() != null) {
            progressDialog.dismiss();
        }

        progressDialog = null;
    }

    private static boolean isActivityValid(Activity activity) {
        // Rejects a null activity or one that is finishing, since a fragment cannot be shown on
        // it.
        return activity != null && !activity.isFinishing();
    }
}

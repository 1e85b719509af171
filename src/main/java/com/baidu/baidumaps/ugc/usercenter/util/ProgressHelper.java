/*
 * Holds one static progress dialog reference and one reusable toast. showProgressDialog replaces
 * any showing dialog and records a network type. Pressing back then cancels the matching request,
 * also checking the request type set earlier through setRequestType, and dismisses the dialog.
 * showToastIfForeground shows a message only when the top task's base activity belongs to this
 * app.
 */
package com.baidu.baidumaps.ugc.usercenter.util;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.baidu.baidumaps.common.update.ServiceManager;
import com.baidu.baidumaps.route.recommend.RouteManager;

import java.util.List;

public class ProgressHelper {

	private static ProgressDialog progressDialog = null;

	/**
	 * -1 means back does nothing extra. It is set by showProgressDialog and reset to -1 once the
	 * back key is handled.
	 */
	private static int netType = -1;

	private static Toast toast = null;

	/**
	 * Read only when netType is 0: the route request is cancelled only if this is 0, so
	 * setRequestType(0) must happen before the back press.
	 */
	private static int requestType = -1;

	private static final String TAG = ProgressHelper.class.getSimpleName();

	public static void setRequestType(int type) {
		requestType = type;
	}

	public static void showProgressDialog(Context context, String title,
			String message, int netType) {
		// Dismissing first keeps an earlier showing dialog from being left on screen with no
		// reference to close it.
		dismissProgressDialog();
		try {
			progressDialog = ProgressDialog.show(context, title, message, true);
		} catch (Exception e) {
			// If show throws, netType keeps its old value and no key listener is attached.
			return;
		}
		ProgressHelper.netType = netType;
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// onKey receives both key-down and key-up. Resetting netType to -1 and dismissing
				// afterwards makes the cancel run once, on the first back event.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& ProgressHelper.netType != -1) {
					switch (ProgressHelper.netType) {
					// netType 0 cancels route request 18 only when requestType is also 0. netType
					// 6 cancels ServiceManager. Any other value just dismisses the dialog.
					case 0:
						if (requestType == 0) {
							RouteManager.getInstance().cancelRequest(18);
						}
						break;
					case 6:
						ServiceManager.getInstance().cancel();
						break;
					default:
						break;
					}
					ProgressHelper.netType = -1;
					dismissProgressDialog();
				}
				// Returning false leaves the key event unconsumed, so the dialog's own key
				// handling still runs.
				return false;
			}

		});
	}

	public static boolean dismissProgressDialog() {
		boolean boolResult = false;
		// Returns true only when a showing dialog was cancelled. An exception from cancel is
		// swallowed, and the reference is still cleared in finally.
		if (progressDialog != null && isProgressDialogShowing()) {
			try {
				progressDialog.cancel();
			} catch (Exception e) {
			} finally {
				progressDialog = null;
			}
			boolResult = true;
		}
		return boolResult;
	}

	public static boolean isProgressDialogShowing() {
		return progressDialog != null ? progressDialog.isShowing() : false;
	}

	public static void showToastIfForeground(Context context, CharSequence msg) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> topActivity = am
					.getRunningTasks(1);
			// An empty task list makes get(0) throw, which the catch swallows, so no toast
			// appears.
			if (topActivity != null && topActivity.get(0) != null
					&& context.getPackageName()
							.equals(topActivity.get(0).baseActivity.getPackageName())) {
				// One Toast is built with the application context, so the static field holds no
				// activity. Later calls only change its text, so repeated calls update one toast
				// instead of creating more.
				if (toast == null) {
					toast = Toast.makeText(context.getApplicationContext(),
							msg, Toast.LENGTH_SHORT);
				} else {
					toast.setText(msg);
				}
				toast.show();
			}
		} catch (Exception e) {
		}
	}
}

/*
 * Watches the system location-provider setting while RouteGuideConstants.currentMode is 6 and
 * prompts the user to turn on GPS. registerObserver lazily creates one ContentObserver on
 * LOCATION_PROVIDERS_ALLOWED, whose onChange runs onLocationChange. That method closes any open
 * prompt, then either shows the GPS dialog and reports (false, false) to LightNavManager, or
 * reports (false, true). The dialog is built once and reused until dismissGpsDialog drops it. Both
 * dialog methods are synchronized on this controller, and showGpsDialog skips the UI when the
 * activity is null or finishing.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.location.gps.BaseLocator;
import com.baidu.navisdk.util.logic.SystemLocator;
import com.baidu.navisdk.ui.routeguide.RouteGuideConstants;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.ui.widget.CommonDialog;

/**
 * 轻导航-GPS定位信号控制器
 */

public class LocationController {

    private static final String TAG = "LightNaviLocationController";
    private CommonDialog gpsDialog;
    private Activity activity;
    /**
     * Created at most once and kept, so repeated registerObserver calls reuse it and
     * unregisterObserver removes that same instance.
     */
    private ContentObserver contentObserver = null;

    public LocationController(Activity activity) {
        this.activity = activity;
    }

    @Deprecated
    public void unregisterObserver() {
        // Removal happens only in mode 6 and only after an observer was created.
        if (RouteGuideConstants.currentMode == 6 && activity != null
                && contentObserver != null) {
            activity.getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    @Deprecated
    public void registerObserver() {
        if (RouteGuideConstants.currentMode == 6 && activity != null) {
            if (null == contentObserver) {
                // The Handler binds to the looper of the thread calling registerObserver, and
                // onChange is delivered on that thread.
                contentObserver = new ContentObserver(new Handler() {
                }) {
                    @Override
                    public void onChange(boolean selfChange) {
                        NavLogUtils.logDebug(TAG, "onChange: --> ");
                        onLocationChange();
                    }
                };
            }
            Uri gpsUri = android.provider.Settings.Secure
                    .getUriFor(android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Registration errors are caught and logged so the caller continues.
            if (gpsUri != null && activity.getContentResolver() != null) {
                try {
                    activity.getContentResolver().registerContentObserver(gpsUri, false,
                            contentObserver);
                } catch (Exception e) {
                    NavLogUtils.logDebug(TAG, "registerContentObserver Exception");
                }
            }
        }
    }

    @Deprecated
    public void onLocationChange() {
        // Closing first keeps at most one prompt; because dismissGpsDialog clears the field,
        // showGpsDialog then builds a fresh dialog.
        dismissGpsDialog();
        if (RouteGuideConstants.currentMode == 6) {
            BaseLocator mLocationManage = SystemLocator.getInstance();
            NavLogUtils.logDebug(TAG, "mLocationManage = " + mLocationManage + ",isGpsEnabled = " + mLocationManage.isGpsEnabled());
            // GPS off shows the prompt and reports (false, false); otherwise the state is reported
            // as (false, true).
            if (mLocationManage != null && !mLocationManage.isGpsEnabled()) {
                showGpsDialog();
                LightNavManager.getInstance().updateLocationState(false, false);
            } else {
                LightNavManager.getInstance().updateLocationState(false, true);
            }
        }
    }

    /**
     * 去掉GPS开启提示Dialog
     */
    public synchronized void dismissGpsDialog() {
        if (gpsDialog != null && activity != null && !activity.isFinishing()) {
            if (gpsDialog.isShowing()) {
                NavLogUtils.logDebug(TAG, "real ,dismissGPSSettingDialog");
                gpsDialog.dismiss();
            }
            // The reference is cleared in both branches, so a held dialog is never reused after a
            // dismiss call.
            gpsDialog = null;
        } else {
            gpsDialog = null;
        }
    }

    /**
     * GPS开启提示Dialog
     */
    public synchronized void showGpsDialog() {
        if (activity != null && !activity.isFinishing()) {
            // Built only when no dialog is held; both button listeners capture the activity for
            // launching settings and showing toasts.
            if (null == gpsDialog) {
                gpsDialog = new CommonDialog(activity).setTitleText("提示")
                        .setMessageText("GPS未开启，是否马上设置？")
                        .setFirstButtonText("设置").setFirstButtonDefaultColor().setFirstListener(new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onClick() {
                                try {
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Opens the system location settings with request code 4099;
                                    // if launching throws, a toast explains instead.
                                    activity.startActivityForResult(intent, 4099);
                                } catch (Exception e) {
                                    NavLogUtils.logDebug("", e.toString());
                                    ToastUtil.showToast(activity, "打开GPS设置失败，请确认你的手机是否支持GPS定位功能。");
                                }
                            }
                        }).setSecondButtonText("取消").setSecondListener(new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onClick() {
                                // Cancelling only shows a toast and does not change the reported
                                // location state.
                                ToastUtil.showToast(activity, "只有在开启GPS后才可以正常导航，请开启GPS!");
                            }
                        });
            }
            gpsDialog.show();
        }
    }
}

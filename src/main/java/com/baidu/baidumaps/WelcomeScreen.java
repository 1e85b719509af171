/*
 * Landscape launch activity that gates entry to the map on runtime permissions, MultiDex readiness
 * and the outcome of app initialisation. On Android M and above it asks for permissions first and
 * goes on when PermissionHelper calls onReady; below M it goes on at once. It then registers a
 * ConnectProxy callback: on success it opens the terms screen or the main map, depending on
 * whether the terms were accepted, and on failure it shows an error dialog. Each route starts the
 * next activity and finishes this one. onDestroy clears the ConnectProxy callback so that results
 * arriving later do not reach this activity.
 */
package com.baidu.baidumaps;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

import com.baidu.baiduauto.autosize.AutoSizeConfig;
import com.baidu.baiduauto.autosize.adapt.BaseDomainController;
import com.baidu.baiduauto.guide.AutoTermsActivity;
import com.baidu.baidumaps.base.localmap.storage.StorageManager;
import com.baidu.baidumaps.common.CommonUtils;
import com.baidu.baidumaps.common.util.PermissionCallback;
import com.baidu.baidumaps.common.util.PermissionHelper;
import com.baidu.baidumaps.common.util.ScreenUtil;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

/**
 * 程序启动屏，各个模块的初始化结果通过ConnectProxy获取
 */
public class WelcomeScreen extends Activity implements BaseDomainController {

    public static final int REQUEST_CODE = 100;
    private static final int RESULT_CODE = 200;

    private Intent launchIntent;
    /**
     * Static flag set at the very start of onCreate, before the superclass call; nothing in this
     * class resets it.
     */
    public static boolean isLaunched = false;

    //权限申请结果回调处理
    private PermissionCallback permissionCallback = new PermissionCallback() {

        @Override
        public void onReady() {
            // Permissions are settled, so the flow goes on to the MultiDex wait and then init.
            waitMultiDexThenInit();
        }

        @Override
        public void onStoragePermissionResult(boolean hasStoragePermission) {
            // Receives the storage grant outcome; storage is reloaded or marked unavailable before
            // the map view's delayed init.
            processStoragePermission(hasStoragePermission);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        isLaunched = true;
        super.onCreate(savedInstanceState);

        AppHooks.hideStatusBar(this);

        // Set the default orientation to landscope
        BaiduMapApplication.getProxy().currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        AutoSizeConfig.getInstance().setEnabled(false);
        // Only M and above have runtime permissions; below M, init starts at once without a
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.hasRequested = false;
            PermissionHelper.requestPermissions(this, permissionCallback);
        } else {
            waitMultiDexThenInit();
        }
    }

    /**
     * 如果服务条款同意了，直接进入地图页面，否则进入条款页面
     **/
    private void routeByTermsState() {
        boolean bTermsShown =
                GlobalConfig.getInstance().isServiceTermsShwon();
        // Accepted terms lead straight to the map; otherwise the terms activity is opened with the
        // launch intent's extras and data.
        if (bTermsShown) {
            openMainMap();
        } else {
            openTermsActivity();
        }
    }

    private void openTermsActivity() {
        Intent intent = new Intent();
        Intent old = getIntent();
        intent.setClassName(this, AutoTermsActivity.class.getName());
        // Extras and data are copied so the terms screen gets the same launch payload; a null
        // intent, null extras or null data is skipped.
        if (old != null) {
            if (old.getExtras() != null) {
                intent.putExtras(old.getExtras());
            }
            if (old.getData() != null) {
                intent.setData(old.getData());
            }
        }

        startActivity(intent);
        this.finish();
    }

    private void openMainMap() {
        launchIntent = createLaunchIntent();
        // A MAIN intent flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought
        // forward, so this screen only finishes; the null check guards equals for intents without
        // an action.
        if (launchIntent.getAction() != null
                && launchIntent.getAction().equals(Intent.ACTION_MAIN)
                && (launchIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            // 应用被带到前台时不再重新打开主页
            this.finish();
        } else {
            // The copy keeps the original action, extras and flags but targets MapsActivity;
            // REORDER_TO_FRONT brings a running MapsActivity forward instead of stacking a new
            // one.
            launchIntent.setClassName(this, MapsActivity.class.getName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            launchMainActivity();
        }
    }

    /**
     * @return the launchIntent
     */
    private Intent createLaunchIntent() {
        // Copying the launching intent means later class and flag changes do not alter
        // getIntent(); with no intent an empty one is used.
        return getIntent() != null ? new Intent(getIntent()) : new Intent();
    }

    private void launchMainActivity() {
        // A failure to start the map is swallowed, and this screen finishes either way.
        try {
            startActivity(launchIntent);
        } catch (Exception e) {
        }
        // destroy current activity
        this.finish();
    }

    private void startInitTasks() {
        // Replaces any earlier callback in the ConnectProxy singleton; onReady and onFailed decide
        // how this screen exits.
        ConnectProxy.getInstance().setCallback(new ConnectProxy.ConnectProxyCallback() {
            @Override
            public void onReady() {
                // 正常初始化
                routeByTermsState();
            }

            @Override
            public void onFailed() {
                // 初始化失败
                showInitErrorDialog();
            }
        });

        AppHooks.releaseResources();
    }

    private BMAlertDialog errorDialog;

    private void showInitErrorDialog() {
        errorDialog = new BMAlertDialog.Builder(this).setMessageGravity(Gravity.CENTER).setMessage("系统异常，地图初始化失败")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //退回到桌面
                        Intent intent = new Intent("android.intent.action.MAIN", null);
                        intent.addCategory("android.intent.category.HOME");
                        startActivity(intent);
                    }
                }).show();
        WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
        // The dialog width is two fifths of the screen width in integer math: a 1920-pixel screen
        // gives 2*1920/5 = 768.
        layoutParams.width = 2 * ScreenUtil.getScreenWidth(this) / 5;
        errorDialog.getWindow().setAttributes(layoutParams);
    }

    private void waitMultiDexThenInit() {
        // Below Lollipop, unless the dex first-install flag is set, init waits for the
        // application's MultiDex latch on a separate thread so the UI thread is not blocked. It
        // then returns to the UI thread to register the callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !GlobalConfig.getInstance().getDexFirstInstall()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        LogUtil2.debug("MultiDex waiting install......");
                        BaiduMapApplication.multiDexInstalledLatch.await();
                        LogUtil2.debug("MultiDex install OK!!");
                        WelcomeScreen.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                startInitTasks();
                            }
                        });
                    } catch (InterruptedException e) {
                        // If the wait is interrupted, only a log line is written and
                        // startInitTasks is never called.
                        LogUtil2.debug("MultiDex WelcomeScreen Run exception......\n" + e);
                    }
                }
            }).start();
        } else {
            startInitTasks();
        }
    }

    private void processStoragePermission(boolean hasStoragePermission) {
        // If storage is granted, storage locations are reloaded; if denied, external storage is
        // marked unavailable. Both cases then start the map view's delayed init and post a
        // CommonUtils event as a sticky event.
        if (hasStoragePermission) {
            StorageManager.getInstance().reload();
        } else {
            StorageSettings.getInstance().setHasExternalStoragePermission(false);
        }
        LogUtil2.e("MapAppBoot", "WelcomeActivity::processStoragePermission post StoragePermissionEvent");
        MapViewFactory.getInstance().initDelayed();
        BMEventBus.getInstance().postSticky(new CommonUtils());
    }

    private void restartLocationServiceIfGranted() {
        // The location service is restarted after the first request only on Android N and above,
        // and only when fine location is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean locationPermissionGranted = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (locationPermissionGranted) {
                LocationManager.getInstance().reStartService();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On M and above the first-run flag is cleared and PermissionHelper evaluates the result
        // and calls back. Below M the screen continues init directly and reports the storage grant
        // itself.
        if (requestCode == 1) {  // 首次运行请求权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                GlobalConfig.getInstance().setFirstRequestPermision(false);
                restartLocationServiceIfGranted();
                PermissionHelper.handlePermissionResult(this, permissionCallback);
            } else {
                waitMultiDexThenInit();
                // Each WRITE_EXTERNAL_STORAGE entry is matched by index with grantResults; with
                // null or empty arrays, storage is treated as granted.
                if (permissions != null && permissions.length != 0 && grantResults != null && grantResults.length != 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            processStoragePermission(grantResults[i] == PackageManager.PERMISSION_GRANTED);
                        }
                    }
                } else {
                    processStoragePermission(true);
                }
            }
        } else if (requestCode == 9) {
            // Request code 9 is passed to PermissionHelper only on M and above; below M it is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionHelper.handlePermissionResult(this, permissionCallback);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (permissionCallback != null) {
            permissionCallback = null;
        }
        // ConnectProxy is a static singleton, and the callback set in startInitTasks refers to
        // this activity, so clearing it keeps the finished activity from being held or called.
        ConnectProxy.getInstance().setCallback(null);
    }

}

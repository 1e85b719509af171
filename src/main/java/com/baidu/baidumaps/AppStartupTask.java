/*
 * Runs the app's main startup initialisation on a ConcurrentTask worker thread and reports
 * completion through a CountDownLatch supplied by the caller. run() first prepares storage and the
 * app context. It starts the map data engine thread only when external storage may be written,
 * then sets up cloud control and the search client domain. Finally it hands off to the
 * material-center and push/location callbacks given to the constructor. The latch is counted down
 * only as the last step, so a waiter is released only after every step above has returned.
 */
package com.baidu.baidumaps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.baidumaps.base.localmap.storage.StorageManager;
import com.baidu.baidumaps.common.util.SysInfoUtil;
import com.baidu.mapframework.common.settings.store.SettingsStore;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.platform.comapi.AppContext;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.cloudcontrol.CloudControlManager;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.concurrent.CountDownLatch;

/**
 * 完成app主要模块的异步初始化
 */
class AppStartupTask extends ConcurrentTask {

    private Context context;
    /**
     * Shared with the code that waits for startup; this task counts it down once, at the very end
     * of run().
     */
    private CountDownLatch initLatch;
    private PushAndLocationCallback callback;
    private MaterialCenterLifecycle materialCallback;

    AppStartupTask(Context context, CountDownLatch asyncTaskDoneLatch, PushAndLocationCallback pushAndLocationCallback, MaterialCenterLifecycle aimeSetCollectInfoCallback) {
        this.context = context;
        this.initLatch = asyncTaskDoneLatch;
        this.callback = pushAndLocationCallback;
        this.materialCallback = aimeSetCollectInfoCallback;
    }

    @Override
    public void run() {
        LogUtil2.e("MapAppBoot", "BaiduMapApplication::ApplicationAsyncTask run");

        StorageManager.getInstance().initialize();
        AppContext.initialize();
        // 没有存储权限时不启动地图引擎数据线程
        boolean hasStoragePermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || BaiduMapApplication.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // Below Android M permissions are granted at install time, so the check short-circuits to
        // true and the engine thread always starts there.
        if (hasStoragePermission) {
            LogUtil2.e("MapAppBoot", "BaiduMapApplication::ApplicationAsyncTask startDataEngineThread");
            MapViewFactory.getInstance().startDataEngineThread();
        }

        //Cloud control manager use.
        CloudControlManager.getInstance().init(GlobalConfig.getInstance().isFirstRequestPermision());
        CloudControlManager.getInstance().getValue(SysInfoUtil.getCloudControlParams());

        // The setting stores a disable flag, so it is negated: when the key is absent it reads
        // false and the new client domain is turned on.
        UrlProviderFactory.setNewClientDomain(!SettingsStore.getInstance().getBoolean("newClientHostDisable", false));

        materialCallback.initMaterialCenter();

        LocationManager.getInstance().init(context);
        callback.init();

        LogUtil2.e("MapAppBoot", "BaiduMapApplication::ApplicationAsyncTask Done");

        // If any earlier step throws, this line is not reached and this task does not release the
        // latch.
        initLatch.countDown();
    }
}

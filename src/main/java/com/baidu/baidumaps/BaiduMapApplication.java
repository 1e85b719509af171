package com.baidu.baidumaps;

import android.content.Context;

import com.baidu.BaiduMap.BuildConfig;
import com.baidu.needle.loader.NeedleApplication;

import java.util.concurrent.CountDownLatch;

/**
 * The application: the hot-patch loader base runs first, then hands every step to
 * {@link BaiduMapApplicationProxy}.
 */
public class BaiduMapApplication extends NeedleApplication {

    /** Counted down once the secondary dex files are installed. */
    public static final CountDownLatch multiDexInstalledLatch = new CountDownLatch(1);

    private static BaiduMapApplication instance;

    public BaiduMapApplication() {
        super(BaiduMapApplicationProxy.class.getName(), BuildConfig.FLAVOR);
    }

    public static BaiduMapApplication getInstance() {
        return instance;
    }

    public static BaiduMapApplicationProxy getProxy() {
        return (BaiduMapApplicationProxy) NeedleApplication.instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        instance = this;
        super.attachBaseContext(base);
    }
}

/*
 * Starts and stops the push service through a lazily built singleton. startPush hands its work to
 * ConcurrentManager under the push module, where it enables each vendor proxy with its keys and
 * then calls startWork. stopPush calls stopWork directly on the calling thread. Exceptions in
 * either method are printed and swallowed.
 */
package com.baidu.mapframework.sandbox.push;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContext;

public class PushController {
    private static final String PUSH_API_KEY = "YOUR_PUSH_API_KEY";
    private static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    private static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";
    private static final String MEIZU_APP_ID = "YOUR_MEIZU_APP_ID";
    private static final String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";
    private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    private static PushController instance;
    /**
     * Creates the instance on first use; after resetInstance, the next call builds a new one.
     */
    public static PushController getInstance() {
        if (instance == null) {
            instance = new PushController();
        }
        return instance;
    }

    private PushController() {
    }

    public static void resetInstance() {
        instance = null;
    }
    
    public void startPush() {
        ConcurrentManager.executeTask(Module.PUSH_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    // All proxies are enabled in the same task before startWork is called, so they
                    // are configured by the time the service starts.
                    Context appContext = AppContext.getContext().getApplicationContext();
                    PushManager.enableHuaweiProxy(appContext, true);
                    PushManager.enableXiaomiProxy(appContext, true, XIAOMI_APP_ID, XIAOMI_APP_KEY);
                    PushManager.enableMeizuProxy(appContext, true, MEIZU_APP_ID, MEIZU_APP_KEY);
                    PushManager.enableOppoProxy(appContext, true, OPPO_APP_KEY, OPPO_APP_SECRET);
                    PushManager.enableVivoProxy(appContext, true);
                    PushManager.startWork(appContext, 0, PUSH_API_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ScheduleConfig.forData());
    }

    public void stopPush() {
        try {
            // Unlike startPush, this passes AppContext.getContext() without calling
            // getApplicationContext() and runs synchronously.
            PushManager.stopWork(AppContext.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

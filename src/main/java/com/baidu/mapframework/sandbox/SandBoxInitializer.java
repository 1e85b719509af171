/*
 * Performs the account and device setup that SandBoxCallback triggers when it receives intent
 * command 72. The work runs as a ConcurrentManager task on the sandbox module, so the caller
 * returns before it finishes. Inside the task, the account setup completes before the device id is
 * reset.
 */
package com.baidu.mapframework.sandbox;

import android.text.TextUtils;

import com.baidu.baidumaps.SilentLoginManager;
import com.baidu.baidumaps.common.device.DeviceIdManager;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.sandbox.account.AccountCallback;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public class SandBoxInitializer {

    public static void scheduleInitialization() {
        ConcurrentManager.executeTask(Module.SAND_BOX_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                initializeAccount();
                DeviceIdManager.getInstance().reset();

            }
        }, ScheduleConfig.forData());


    }

    /**
     * Registers the share listeners and the common callback, then syncs the cache and cookies, and
     * only afterwards reads the login state. The bduid is updated only when a user is logged in
     * and the display name is non-empty. The zid is set from the channel unconditionally.
     */
    private static void initializeAccount() {
        AccountManager.getInstance().registerSilentShare();
        AccountManager.getInstance().registerReceiveShare();
        AccountManager.getInstance().setCommonCallback(new AccountCallback());

        AccountManager.getInstance().syncCache(false);
        AccountManager.getInstance().syncCookies();

        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLoggedIn() && !TextUtils.isEmpty(accountManager.getDisplayName())) {
            SysOSAPIv2.getInstance().updateBduid(accountManager.getDisplayName());
        }

        String zid = AccountManager.getInstance().getChannel();
        SysOSAPIv2.getInstance().setZid(zid);

        SilentLoginManager.getInstance(AppContext.getContext()).register();
    }

}

/*
 * Reads two device identifiers from a DeviceIdClient and pushes each non-empty one into
 * SysOSAPIv2. While either is empty, it re-reads both on the main looper every three minutes. The
 * static retry handler calls back into the singleton, so refreshIds both schedules and cancels its
 * own retries.
 */
package com.baidu.baidumaps.common.device;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.sandbox.identity.DeviceIdClient;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public final class DeviceIdManager {

    /**
     * 3 * 60 * 1000 gives 180000 ms between retries.
     */
    private static final long RETRY_DELAY_MS = 3 * 60 * 1000L;

    @SuppressLint("HandlerLeak")
    private static MainLooperHandler retryHandler = new MainLooperHandler(Module.ACCOUNT_MODULE, ScheduleConfig.forData()) {

        @Override
        public void onMessage(Message msg) {
            // The message content is ignored; each delivery simply runs refreshIds again on the
            // singleton.
            DeviceIdManager.getInstance().refreshIds();
        }
    };

    /**
     * Holder idiom: INSTANCE is built once, when getInstance is first called.
     */
    private static final class SingletonHolder {
        public static final DeviceIdManager INSTANCE = new DeviceIdManager();
    }

    private DeviceIdClient sandbox;
    private String gid;
    private String ngid;

    private DeviceIdManager() {
        sandbox = new DeviceIdClient();
    }

    /**
     * @return 本实例
     */
    public static DeviceIdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @return gid
     */
    public String getGid() {
        return sandbox.getGid();
    }

    /**
     * @return ngid
     */
    public String getNgid() {
        return sandbox.getNdid();
    }

    /**
     * Only turns off the client's debug mode; the cached gid and ngid fields are left as they are.
     */
    public void reset() {
        sandbox.setDebugMode(false);
    }

    public void refreshIds() {
        gid = getGid();
        ngid = getNgid();
        LogUtil2.e("jdoe", "gid = " + gid + ",  ngid = " + ngid);

        // retry later while either id is still missing
        if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(ngid)) {
            retryHandler.sendEmptyMessageDelayed(0, RETRY_DELAY_MS);
        }
        if (!TextUtils.isEmpty(gid)) {
            SysOSAPIv2.getInstance().setGID(gid);
        }
        if (!TextUtils.isEmpty(ngid)) {
            SysOSAPIv2.getInstance().setNDID(ngid);

        }
        // When both ids are present, pending what-0 retries are removed, which ends the loop; in
        // that case no retry was queued above during this call.
        if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(ngid)) {
            retryHandler.removeMessages(0);
        }
    }
}

/*
 * Listens for the silencelogin cloud-control command and uses its settings to clear the stored
 * account session after a long gap since the last logout. The result callback stores the command
 * data and reads the enable flag and day threshold into static fields. It then compares the saved
 * logout time against the threshold, and unregisters itself after the first result either way. The
 * logout time and a first-run flag live in the silenceData preferences file.
 */
package com.baidu.baidumaps;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.cloudcontrol.CloudControlManager;
import com.baidu.platform.comapi.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class SilentLoginManager implements CloudControlListener {

    private static final int HOURS_PER_DAY = 24;
    private static final int SECONDS_PER_HOUR = 3600;
    private static final int MILLIS_PER_SECOND = 1000;
    static final String SILENT_LOGIN_COMMAND = "silencelogin";
    public static boolean enabled = false;
    private static long lastLogoutTime;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static Context context;
    /**
     * Days since logout after which the session counts as expired; stays 0 unless the cloud sends
     * a positive value.
     */
    private static int dateThresholdDays = 0;

    public SilentLoginManager(Context context) {
        this.context = context;
    }

    /**
     * Each call overwrites the shared static context, but the single instance is built with the
     * context passed on the first call.
     */
    public static SilentLoginManager getInstance(Context context) {
        SilentLoginManager.context = context;
        return SingletonHolder.INSTANCE;
    }

    public void register() {
        CloudControlManager.getInstance().registerCloudListener(SILENT_LOGIN_COMMAND, this);
    }

    public void unregister() {
        CloudControlManager.getInstance().unregisterCloudListener(SILENT_LOGIN_COMMAND, this);
    }

    private long getThresholdMillis() {
        // Widened to long before multiplying so large day counts do not overflow int; for example
        // 7 days gives 7 * 24 * 3600 * 1000 = 604800000 ms.
        return (long) dateThresholdDays * HOURS_PER_DAY * SECONDS_PER_HOUR * MILLIS_PER_SECOND;
    }

    private boolean isLoginExpired() {
        long currentTime = System.currentTimeMillis();
        lastLogoutTime = readLogoutTime();
        long spaceTime = getThresholdMillis();
        return (currentTime - lastLogoutTime) > spaceTime;
    }

    private long readLogoutTime() {
        prefs = context.getSharedPreferences("silenceData", Context.MODE_PRIVATE);
        // With no saved time the current time is returned, so the gap is about 0 and the session
        // is not treated as expired.
        return prefs.getLong("logoutTime", System.currentTimeMillis());
    }

    // 保存当前时间作为退出时间
    public void saveLogoutTime() {
        prefs = context.getSharedPreferences("silenceData", Context.MODE_PRIVATE);
        editor = prefs.edit();
        lastLogoutTime = System.currentTimeMillis();
        editor.putLong("logoutTime", lastLogoutTime);
        editor.commit();
    }

    private boolean consumeFirstLoginFlag() {
        final String key = "first_login_flag";
        SharedPreferences prefs = context.getSharedPreferences("silenceData", Context.MODE_PRIVATE);
        // Defaults to true and is then written as false, so only the first call before anything is
        // stored returns true.
        boolean flag = prefs.getBoolean(key, true);
        if (flag) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, false);
            editor.commit();
        }
        return flag;
    }

    private void loadCloudConfig() {
        try {
            JSONObject object = new JSONObject(CloudControlManager.getInstance().getValue(SILENT_LOGIN_COMMAND));
            enabled = object.optInt("enable") == 1;
            if (object.optInt("date_threshold") > 0) {
                dateThresholdDays = object.optInt("date_threshold");
            }
        } catch (JSONException e) {
            LogUtil.e("get JSONData Exception");
        }
    }

    @Override
    public void onCloudControlResult(String command, JSONObject result) {
        // The first result ever received is skipped through the first-login flag, yet the listener
        // is still unregistered, so at most one result is handled per registration.
        if (!consumeFirstLoginFlag() && command.equals(SILENT_LOGIN_COMMAND) && result != null) {
            CloudControlManager.getInstance().addData(SILENT_LOGIN_COMMAND, result);
            loadCloudConfig();
            tryAutoLogin();
        }

        unregister();
    }

    private boolean tryAutoLogin() {
        boolean on = false;
        if (enabled) {
            if (isLoginExpired()) {
                AccountManager.getInstance().clearSession(context);
                on = true;
            }

        }
        return on;
    }

    private static class SingletonHolder {
        static final SilentLoginManager INSTANCE = new SilentLoginManager(context);
    }

}

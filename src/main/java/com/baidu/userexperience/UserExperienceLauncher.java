package com.baidu.userexperience;

import android.content.Context;

import com.baidu.userexperience.common.Preferences;
import com.baidu.userexperience.config.SwitchConfig;

/**
 * Start of the user-experience client: keeps the device id as its device key and, off the
 * calling thread, fetches the switch config again (ExperienceClient keeps it) once the fetch
 * interval of the kept one has passed (the first time at once).
 */
public class UserExperienceLauncher {

    private static final long MINUTE_MS = 60 * 1000L;

    public static void handleLaunch(final Context context, String deviceId) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Preferences.initDeviceKey(appContext, deviceId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                SwitchConfig kept = ExperienceClient.loadConfig(appContext);
                long last = Preferences.loadFetchTime(appContext);
                long interval = kept.fetchPolicyInterval * MINUTE_MS;
                if (last == 0 || System.currentTimeMillis() - last >= interval) {
                    ExperienceClient.fetchConfig(appContext);
                }
            }
        }, "UserExperience").start();
    }
}

/*
 * Stand-in for the device-id SDK's ndid core: the ndid is a random id made once on this device and
 * kept in the app's preferences (no server is asked).
 */
package com.baidu.pass.ndid;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.pass.ndid.base.utils.Logger;

import java.util.UUID;

public class NdidManager {

    private static final NdidManager INSTANCE = new NdidManager();
    private static final String PREFS = "ndid_store";
    private static final String KEY_NDID = "ndid";

    private NdidConfig config;

    public static NdidManager getInstance() {
        return INSTANCE;
    }

    /** Called by the gid core; the ndid config, if any, was given before. */
    public void init() {
    }

    public synchronized void init(NdidConfig config) {
        this.config = config;
        Logger.setDebug(config.isDebug());
    }

    public synchronized String getNdid() {
        if (config == null || config.getApplication() == null) {
            return null;
        }
        SharedPreferences prefs = config.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String ndid = prefs.getString(KEY_NDID, null);
        if (ndid == null) {
            ndid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(KEY_NDID, ndid).apply();
        }
        return ndid;
    }
}

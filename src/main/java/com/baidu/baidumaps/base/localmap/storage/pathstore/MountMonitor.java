/*
 * Registers one StorageReceiver on the application context for media eject, mount, removal and
 * unmount broadcasts, and unregisters it again. Both calls are synchronized, and the volatile flag
 * records the last call so that other threads can read it through isRegistered.
 */
package com.baidu.baidumaps.base.localmap.storage.pathstore;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.baidumaps.base.localmap.storage.constants.StorageConstants;
import com.baidu.baidumaps.base.localmap.storage.g.StorageReceiver;
import com.baidu.baidumaps.base.localmap.storage.h.Logger;

public class MountMonitor {

    private StorageReceiver receiver = new StorageReceiver();
    private volatile boolean registered;

    public synchronized void register(Context context) {
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
            intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            // Media broadcasts carry the volume as a file URI, so without this scheme the filter
            // would match none of them.
            intentFilter.addDataScheme(StorageConstants.SCHEME_FILE);

            // Registering on the application context ties the receiver to the process rather than
            // to the caller, and unregister uses the same context.
            Context applicationContext = context.getApplicationContext();
            applicationContext.registerReceiver(receiver, intentFilter);
            registered = true;
            Logger.getInstance().log("registerMount");
        }
    }

    public synchronized void unregister(Context context) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            // Android throws when unregistering a receiver that is not registered; the exception
            // is logged and the flag still drops to false.
            try {
                applicationContext.unregisterReceiver(receiver);
            } catch (Exception e) {
                Logger.getInstance().log(e.getMessage());
            }
            registered = false;
            Logger.getInstance().log("unRegisterMount");
        }
    }

    public boolean isRegistered() {
        return registered;
    }

}

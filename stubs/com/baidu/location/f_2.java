/*
 * Stand-in for the location SDK's service internals: the location service the app starts and stops. It holds its context for the SDK's helpers and does no positioning itself: the app's locations come from Android's location service.
 */
package com.baidu.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class f_2 extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceContextHolder.setServiceContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        ServiceContextHolder.setServiceContext(null);
        super.onDestroy();
    }
}

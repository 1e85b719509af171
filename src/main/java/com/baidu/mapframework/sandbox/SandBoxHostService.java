package com.baidu.mapframework.sandbox;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The Service that SandBoxConnector binds; it hosts one SandBoxService binder.
 */
public class SandBoxHostService extends Service {

    private SandBoxService sandBox;

    @Override
    public void onCreate() {
        super.onCreate();
        sandBox = new SandBoxService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sandBox;
    }
}

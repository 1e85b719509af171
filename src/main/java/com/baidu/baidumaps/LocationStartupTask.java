/*
 * Lifecycle callback for the location module that resumes location updates on each foreground and
 * tears the location manager down on exit. startLocation decides from the background-service
 * setting and the push setting whether the background location service should run. It schedules
 * that start or stop three seconds later on the location module's scheduler.
 */
package com.baidu.baidumaps;

import android.content.Context;
import android.content.Intent;

import com.baidu.mapframework.app.AppLifecycleCallbacks;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.settings.service.ServiceSettings;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ScheduleTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;

public class LocationStartupTask extends AppLifecycleCallbacks.Adapter {

    /**
     * Delay in milliseconds (3 * 1000 = 3000) before the service start or stop runs.
     */
    private static final int DELAY_MS = 3 * 1000;

    LocationStartupTask() {
    }

    @Override
    public Module getModule() {
        return Module.LOCATION_MODULE;
    }

    @Override
    public void onStartup() {
    }

    void startLocation() {
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        // The service is started only when both settings allow it; if either is off it is stopped,
        // so background allowed but push off gives a stop.
        if (!ServiceSettings.isBackgroundServiceAllowed(context) || !GlobalConfig.getInstance().isReceivePush()) {
            stopLocationService();
        } else {
            startLocationService();
        }
        // Runs right away whatever branch was taken, so in-app location starts even while the
        // background service is being stopped.
        LocationManager.getInstance().startLoc();
        // Each disabled setting adds its own log entry, so one call can log both.
        if (!ServiceSettings.isBackgroundServiceAllowed(context)) {
            ControlLogStatistics.getInstance().addLog("Cstm.log");
        }
        if (!GlobalConfig.getInstance().isReceivePush()) {
            ControlLogStatistics.getInstance().addLog("unopen.push.log");
        }

    }

    @Override
    public void onForeground() {
        LocationManager.getInstance().onResume();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onExit() {
        LocationManager.getInstance().unInit();
    }

    private void stopLocationService() {
        ConcurrentManager.scheduleTask(Module.LOCATION_MODULE, new ScheduleTask(DELAY_MS) {
            @Override
            public void run() {
                Context context = BaiduMapApplication.getInstance().getApplicationContext();
                Intent mIntent = new Intent(context, com.baidu.location.f_2.class);
                context.stopService(mIntent);
            }
        }, ScheduleConfig.forSetupData());
    }

    private void startLocationService() {
        ConcurrentManager.scheduleTask(Module.LOCATION_MODULE, new ScheduleTask(DELAY_MS) {
            @Override
            public void run() {
                Context context = BaiduMapApplication.getInstance().getApplicationContext();
                Intent mIntent = new Intent(context, com.baidu.location.f_2.class);
                context.startService(mIntent);
            }
        }, ScheduleConfig.forSetupData());
    }

}

/*
 * Turns system signals into GidEvents and reports them. The constructor registers one shared
 * observer for each event type, subscribes to network changes through NetworkEngine, and registers
 * a TimingReceiver for the periodic alarm and screen-on broadcasts. It then arms the first alarm.
 * Network changes reach onNetworkChanged, which fires NETWORK_* events through notifyListeners,
 * and TimingReceiver raises its events through notifyEvent. The observer moves each event onto the
 * TaskExecutor, refreshes config on screen-on and, for system-triggered events, asks shouldReport
 * whether this process reports before calling GidManager2.reportEvent.
 */
package com.baidu.pass.gid.network;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.pass.gid.GidManager2;
import com.baidu.pass.gid.GidPreferences;
import com.baidu.pass.gid.event.GidEvent;
import com.baidu.pass.gid.event.GidEventType;
import com.baidu.pass.gid.util.NetworkUtils;
import com.baidu.pass.gid.util.NetworkUtils.NetworkChangeListener;
import com.baidu.pass.gid.util.SdkUtils;
import com.baidu.pass.ndid.base.utils.Logger;
import com.baidu.pass.ndid.base.utils.RunnableTask;
import com.baidu.pass.ndid.base.utils.TaskExecutor;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Singleton that turns network changes, screen-on, the periodic alarm and lifecycle events into
 * GidEvents. Each event is reported on the TaskExecutor.
 */
public class GidEventManager extends Observable2 {
    public static final String TAG = GidEventManager.class.getSimpleName();

    private static GidEventManager instance;
    private Context context;

    // 初始化NetworkEngine并启动网络状态监听
    private GidEventManager(Context context) {
        this.context = context;
        // Observers are registered before network listening starts, so a NETWORK_* event fired
        // from the network callback already has an observer to reach.
        registerListeners();
        // init must come before start, since start registers the receiver that init creates on the
        // context it stores.
        NetworkEngine.getInstance().init(context);
        NetworkEngine.getInstance().start();
        NetworkEngine.getInstance().addListener(networkListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction(TimingReceiver.ACTION_HOURS_FREQUENCY);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        TimingReceiver mTimingReceiver = new TimingReceiver();
        context.registerReceiver(mTimingReceiver, filter);

        int freqTime = GidPreferences.getInstance(context).getOptions().getTimeFreq();
        addAlarm(context, TimingReceiver.ACTION_HOURS_FREQUENCY, Calendar.HOUR,
                freqTime);

        // Storing the current type makes the first network callback compare against it, so a
        // network unchanged since startup fires no event.
        int netWorkType = NetworkUtils.getNetworkType(context);
        GidPreferences.getInstance(context).setNetworkType(netWorkType);
    }

    public static GidEventManager getInstance(Context context) {
        // Locking the class makes concurrent first calls build a single instance; the Context
        // passed on any later call is ignored.
        synchronized (GidEventManager.class) {
            if (instance == null) {
                instance = new GidEventManager(context);
            }
            return instance;
        }
    }

    /**
     * Schedules a one-shot RTC_WAKEUP broadcast of action after time units of timeUnit; for
     * example, Calendar.HOUR with 6 fires six hours from now. The PendingIntent uses request code
     * 0 and flags 0, so calls with the same action share it and AlarmManager replaces the earlier
     * alarm rather than adding one. An AlarmManager failure is logged and the PendingIntent is
     * still returned.
     */
    public static PendingIntent addAlarm(Context context, String action, int timeUnit, int time) {

        Logger.info(TAG, "addAlarm()", action, timeUnit, time);

        Intent intent = new Intent(action);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(timeUnit, time);

        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        } catch (Throwable e) {
            Logger.error(e);
        }

        return sender;
    }

    /**
     * One observer serves all ten event types; an event type not listed here reaches no observer
     * when notified.
     */
    private void registerListeners() {
        addListener(GidEventType.INIT, observer);
        addListener(GidEventType.APP_START, observer);
        addListener(GidEventType.APP_FOREGROUND, observer);
        addListener(GidEventType.APP_BACKGROUND, observer);
        addListener(GidEventType.APP_EXIT, observer);
        addListener(GidEventType.SCREEN_ON, observer);

        addListener(GidEventType.NETWORK_AVAILABLE, observer);
        addListener(GidEventType.NETWORK_WIFI, observer);
        addListener(GidEventType.NETWORK_MOBILE, observer);
        addListener(GidEventType.HOURS_FREQUENCY, observer);
    }

    Observer2 observer = new Observer2() {
        @Override
        public void onEvent(final Object sender, final GidEvent event, Object... args) {

            // The work runs on the TaskExecutor so the notifying thread, such as a broadcast
            // callback, returns without waiting for config requests or reporting.
            TaskExecutor.getInstance().execute(new RunnableTask(new Runnable() {
                @Override
                public void run() {

                    Logger.debug(TAG, "onNotify()", event.getName());

                    // System-triggered events go through handleEvent and the single-process check,
                    // while APP_START, APP_FOREGROUND, APP_BACKGROUND and APP_EXIT skip both and
                    // report from whichever process raised them.
                    if (event == GidEventType.INIT
                            || event == GidEventType.NETWORK_WIFI
                            || event == GidEventType.NETWORK_AVAILABLE
                            || event == GidEventType.NETWORK_MOBILE
                            || event == GidEventType.SCREEN_ON
                            || event == GidEventType.HOURS_FREQUENCY) {

                        handleEvent(event);

                        if (!shouldReport(context)) {
                            return;
                        }
                    }

                    Logger.debug(TAG, "report", event.getName(), "process", SdkUtils.getCurrentProcessName(context));

                    new GidManager2(com.baidu.pass.gid.GidManager.getInstance().getConfig()).reportEvent(event);
                }
            }));

        }
    };

    private void handleEvent(GidEvent event) {

        // Requests config when the day of month differs from the stored update day; for example, a
        // stored 14 and a screen-on on the 15th triggers a request.
        if (event == GidEventType.SCREEN_ON) {

            Date date = new Date(System.currentTimeMillis());
            int curDate = date.getDate();
            if (curDate != GidPreferences.getInstance(context).getUpdateConfigDate()) {
                new GidManager2(com.baidu.pass.gid.GidManager.getInstance().getConfig()).requestConfig();
            }

        }
    }

    /**
     * Picks one reporting process. It returns true when at most one process runs, or when at most
     * one registered process is running. Otherwise it returns true only in the running process the
     * registered set yields first. For example, with main and :push both registered and running,
     * only the first of them reports.
     */
    private boolean shouldReport(Context context) {

        // Only names present in both the running list and the registered set count. For example,
        // with main, :push and :web running and main and :push registered, the count is 2, so the
        // ordering rule decides.
        List<String> runningProcessList = SdkUtils.getRunningProcessNames(context);
        Set<String> initProcessSet;
        //1.运行中的进程不多于1个，说明只存在主进程，直接上报
        if (runningProcessList.size() <= 1) {
            Logger.debug(TAG, "runningProcessList.size() <= 1");
            return true;
        } else {
            //2.获取注册的进程
            initProcessSet = SdkUtils.getRegisteredProcesses(context);
            Logger.debug(TAG, "initProcessSet size", initProcessSet.size());
            //3.取交集
            int initInRunningNum = 0;
            for (String initProName : initProcessSet) {
                if (runningProcessList.contains(initProName)) {
                    initInRunningNum++;
                }
            }
            //4.交集大于1个，说明存在多个进程，只从第一个注册的进程上上报
            if (initInRunningNum <= 1) {
                Logger.debug(TAG, "initInRunningNum <= 1");
                return true;
            } else {
                //5.检查自己是否是注册进程的第一个
                String curProcess = SdkUtils.getCurrentProcessName(context);
                // The first registered name that is running decides: this process reports only if
                // it is that name, and any other process gets false.
                for (String initProName : initProcessSet) {
                    if (!runningProcessList.contains(initProName)) {
                        continue;
                    }
                    if (curProcess.equals(initProName)) {
                        Logger.debug(TAG, "curProcess.equals(initProName)");
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    // 网络状态监听器
    private NetworkChangeListener networkListener = new NetworkChangeListener() {
        @Override
        public void onNetworkChanged(int networkType) {

            // The new type is saved before the comparison, so the next callback compares against
            // it and a repeated type fires nothing.
            int lastNetWorkType = GidPreferences.getInstance(context).getNetworkType();

            GidPreferences.getInstance(context).setNetworkType(networkType);

            Logger.debug(TAG, "lastNetWorkType", lastNetWorkType, "networkType", networkType);

            if (lastNetWorkType != networkType) {   // 如果网络变化了才触发网络切换事件

                // Type 1 maps to NETWORK_WIFI and 2, 3 or 4 to NETWORK_MOBILE, and a previous type
                // of -1 turns either into NETWORK_AVAILABLE. For example, -1 to 1 fires
                // NETWORK_AVAILABLE, and 1 to 2 fires NETWORK_MOBILE. Any other new type is stored
                // but fires no event.
                switch (networkType) {
                    case 1:
                        GidEvent event = GidEventType.NETWORK_WIFI;
                        if (lastNetWorkType == -1) {
                            event = GidEventType.NETWORK_AVAILABLE;
                        }
                        notifyListeners(null, event, (Object[]) null);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        GidEvent event1 = GidEventType.NETWORK_MOBILE;
                        if (lastNetWorkType == -1) {
                            event1 = GidEventType.NETWORK_AVAILABLE;
                        }
                        notifyListeners(null, event1, (Object[]) null);
                        break;
                }
            }
        }
    };
}

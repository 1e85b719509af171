package com.baidu.pass.gid.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.pass.gid.GidPreferences;
import com.baidu.pass.gid.event.GidEventType;
import com.baidu.pass.ndid.base.utils.Logger;

import java.util.Calendar;

public class TimingReceiver extends BroadcastReceiver {

    public static final String TAG = "GidTimingReceiver";

    public static final String ACTION_HOURS_FREQUENCY = "com.baidu.pass.gid.ACTION_HOURS_FREQUENCY";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(TAG, "TimingReceiver.onReceive()");

        String action = intent.getAction();
        // A broadcast with no action is logged and ignored.
        if (action == null) {
            Logger.info(TAG, "TimingReceiver.onReceive() action null");
            return;
        }
        // 周期性上报
        if (ACTION_HOURS_FREQUENCY.equals(action)) {
            // The alarm set by addAlarm fires once, so each periodic broadcast first arms the
            // next one freqTime hours ahead and then reports. For example, a freqTime of 6
            // schedules the next broadcast six hours from now.
            int freqTime = GidPreferences.getInstance(context).getOptions().getTimeFreq();
            GidEventManager.addAlarm(context, ACTION_HOURS_FREQUENCY, Calendar.HOUR, freqTime);
            GidEventManager.getInstance(context).notifyEvent(GidEventType.HOURS_FREQUENCY);
        }
        else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            GidEventManager.getInstance(context).notifyEvent(GidEventType.SCREEN_ON);
        }
    }

}

/*
 * Helpers that the voice dispatch code uses to query device state: a delayed auto-dismiss of the
 * voice panel, driving and speed checks based on the current location and Bluetooth, classifying
 * recognition errors as retryable, opening the voice help web page and detecting phone calls.
 * startLooper keeps a single pending task in a static field and cancels the previous one, so
 * repeated calls restart the delay instead of stacking dismissals.
 */
package com.baidu.mapframework.voice.sdk.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.bluetooth.BluetoothReceiver;
import com.baidu.mapframework.common.util.WebViewConst;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.voice.widget.VoiceWidget;
import com.baidu.mapframework.webshell.WebShellPage;

public class VoiceDeviceUtil {

    /**
     * Holds only the most recently scheduled dismiss task.
     */
    private static LooperTask looperTask;
    private static final int DEFAULT_INTERVAL = 1000;

    public static void startDefaultLooper() {
        startLooper(DEFAULT_INTERVAL);
    }

    /**
     * After the given delay, dismisses the voice panel unless a session is
     * pending or the panel is starting or listening.
     */
    public static void startLooper(int interval) {
        // Cancelling first means only the newest delay can dismiss the panel.
        if (looperTask != null) {
            looperTask.cancel();
        }

        looperTask = new LooperTask(interval) {
            @Override
            public void run() {
                // The session and panel state are checked when the task runs, not when it is
                // scheduled, so a session that starts during the delay keeps the panel open.
                if (!VoiceSessionManager.getInstance().pendingStart && VoiceSessionManager.getInstance().getPanelState() != VoiceWidget.VoiceState.START
                        && VoiceSessionManager.getInstance().getPanelState() != VoiceWidget.VoiceState.LISTEN) {
                    VoiceViewManager.getInstance().dismissPanel();
                }
            }
        };

        LooperManager.executeTask(Module.VOICE_INIT_MODULE, looperTask, ScheduleConfig.forData());

    }

    /**
     * True when the speed is above 10 or Bluetooth is connected; e.g. speed 5 with Bluetooth
     * connected gives true, and speed 12 without it gives true.
     */
    public static boolean isDriving() {
        float currentSpeed = LocationManager.getInstance().getCurLocation(null).speed;
        boolean bluetoothConnected = BluetoothReceiver.isBluetoothConnected();
        return currentSpeed > 10 || bluetoothConnected;
    }

    /**
     * Returns 1 when the speed is above 10, otherwise -1; a speed of exactly 10 gives -1.
     */
    public static int getSpeedLevel() {
        int driveMode = -1;
        float currentSpeed = LocationManager.getInstance().getCurLocation(null).speed;
        if (currentSpeed > 10) {
            driveMode = 1;
        }
        return driveMode;
    }

    public static double getSpeed() {
        return LocationManager.getInstance().getCurLocation(null).speed;
    }

    public static boolean isBluetoothConnected() {
        return BluetoothReceiver.isBluetoothConnected();
    }

    /**
     * E.g. (1, 3002) returns true, while (2, 0) and (0, 3001) return false.
     */
    public static boolean isRetryableError(int errorNo, int recogError) {
        // errorNo 2 and the recognition errors 9001, 3001, 3003 and 3006 are not retried
        return errorNo != 2
                && recogError != 9001
                && recogError != 3001
                && recogError != 3003
                && recogError != 3006;
    }

    public static void openHelpPage() {
        Bundle bundleM = new Bundle();
        bundleM.putString("webview_url",
                WebViewConst.VOICE_HELP_URL);
        int nFlag = 0x01 | 0x04 | 0x20;
        bundleM.putInt("webshell_flag_key", nFlag);
        bundleM.putString("webview_title", "小度语音技能中心");
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager()
                .getContainerActivity(), WebShellPage.class.getName(), bundleM);
    }

    /**
     * Returns true while the phone is off-hook or ringing, and false when it is idle or ctx is
     * null.
     */
    public static boolean isInCall(final Context ctx) {
        boolean result = false;
        if (ctx != null) {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getCallState()) {
                case TelephonyManager.CALL_STATE_OFFHOOK: // 电话接通
                case TelephonyManager.CALL_STATE_RINGING: {
                    result = true;
                }
            }
        }
        return result;
    }

}

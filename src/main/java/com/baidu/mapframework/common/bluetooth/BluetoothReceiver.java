/*
 * Tracks Bluetooth connection state in two separate ways. onReceive stores the latest adapter
 * connection broadcast in the static connected field. isBluetoothConnected queries the adapter
 * directly and ignores that field. The field stays false until a registered receiver has seen a
 * state change.
 */
package com.baidu.mapframework.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapframework.voice.sdk.common.VoiceLogger;

/**
 * 功能:用来监听蓝牙耳机链接状态
 * <p>
 * State : 2连接已建立 1正在连接 0未连接
 */

public class BluetoothReceiver extends BroadcastReceiver {

    public static boolean connected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
            // A missing extra yields Integer.MIN_VALUE, which is not STATE_CONNECTED, so it counts
            // as disconnected; connecting and disconnecting states also map to false.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, Integer.MIN_VALUE);
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                connected = true;
            } else {
                connected = false;
            }
            VoiceLogger.logDebug("BluetoothReceiver isConnected = " + connected);
        }
    }

    public static boolean isBluetoothConnected() {
        boolean isConnected = false;
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (null != blueadapter) {
            int a2dp = blueadapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int headset = blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            int health = blueadapter.getProfileConnectionState(BluetoothProfile.HEALTH);
            // A connection on any one of the three profiles is enough; a device without Bluetooth
            // has a null adapter and gets false.
            if (a2dp == BluetoothProfile.STATE_CONNECTED || headset == BluetoothProfile.STATE_CONNECTED
                    || health == BluetoothProfile.STATE_CONNECTED) {
                isConnected = true;
            }
        }
        return isConnected;
    }

}

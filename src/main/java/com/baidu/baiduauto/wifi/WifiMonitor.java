/*
 * Singleton that registers one receiver on the application context for Wi-Fi state and network
 * state broadcasts, and passes each change to WifiTransferManager. start and stop are synchronized
 * and guarded by started, so repeated calls do nothing. start also starts listening at once if
 * Wi-Fi is already connected. stop unregisters the receiver and stops the server.
 */
package com.baidu.baiduauto.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.baidu.platform.comapi.AppContext;

/**
 * Watches the device's Wi-Fi while MapsActivity lives: on a Wi-Fi connection the phone link
 * server is started, and every change is passed to WifiTransferManager.
 */
public class WifiMonitor {

    private static final WifiMonitor INSTANCE = new WifiMonitor();

    /**
     * Kept so stop unregisters from the same context start registered on.
     */
    private Context context;
    private boolean started = false;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions go through one check: the connection is read again from
            // ConnectivityManager, not from the intent.
            onWifiChanged(isWifiConnected(context));
        }
    };

    public static WifiMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        // The application context outlives any activity, so the receiver stays registered until
        // stop.
        context = AppContext.getContext().getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
        started = true;
        if (isWifiConnected(context)) {
            WifiTransferManager.getInstance().startListening();
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        // Cleared before unregistering, so a failed unregister still lets start run again. An
        // IllegalArgumentException from unregisterReceiver is ignored, so the server is stopped
        // either way.
        started = false;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
        WifiTransferManager.getInstance().stopListening();
    }

    private void onWifiChanged(boolean connected) {
        // Only a connection starts the server. On a disconnect, onWifiStateChanged drops a
        // connected phone and notifies the listener.
        if (connected) {
            WifiTransferManager.getInstance().startListening();
        }
        WifiTransferManager.getInstance().onWifiStateChanged(connected);
    }

    static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or Wi-Fi NetworkInfo counts as not connected.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }
}

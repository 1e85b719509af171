/*
 * Four connection callbacks; the WifiStateHandler in AutoWifiTransferPage implements them to
 * update its views.
 */
package com.baidu.baiduauto.wifi;

public interface WifiStateListener {
    void onDisconnected();

    void onConnected();

    void onStateChanged();

    void onConnectedDelayed();
}

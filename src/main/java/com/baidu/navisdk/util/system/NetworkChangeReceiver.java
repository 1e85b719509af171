/*
 * Turns connectivity broadcasts into an integer network type, stores it in the shared static
 * NetworkStatus.networkType and posts a NetworkChangeEvent on EventBus2 when it changes. onReceive
 * reads the active NetworkInfo and picks a code: 0 for none, 1 for other, 2 for Wi-Fi, 3 for
 * hotspot. It then hands the code to updateNetworkType, though for connected Wi-Fi that waits on
 * the NetworkManager hotspot callback.
 */
package com.baidu.navisdk.util.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.framework.message.events.NetworkChangeEvent;
import com.baidu.navisdk.network.NetworkManager;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.util.common.NetworkStatus;

/**
 * 接受网络状态改变了的广播
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
  
  private static final String LOG_TAG = "NetworkListenerV2";
  /**
   * 网络状态
   */
  private NetworkChangeEvent networkState;
  
  private NetworkManager networkManager;
  
  public NetworkChangeReceiver() {
    initNetworkManager();
  }
  
  /**
   * Called from both the constructor and onReceive, so a null manager is fetched again on each
   * broadcast until one is obtained.
   */
  private void initNetworkManager(){
    if(networkManager == null){
      networkManager = BdussHelper.getNetworkManager();
    }
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    
    initNetworkManager();
    
    NetworkInfo netinfo = null;
    try{
      ConnectivityManager connectivityManager = (ConnectivityManager) context
          .getSystemService(context.CONNECTIVITY_SERVICE);
      // Without the service no type is written, so NetworkStatus keeps its previous value.
      if(connectivityManager == null){
        return;
      }
      netinfo = connectivityManager.getActiveNetworkInfo();
    }catch (Exception e) {
    }
    // A one-element array lets the anonymous hotspot callback assign the result.
    final int[] networkType = new int[1];
    networkType[0] = -1;
    
    if(netinfo != null){
      if (netinfo.getType() ==  ConnectivityManager.TYPE_WIFI 
          && netinfo.isConnected()) {
        if(networkManager != null){
          // 0 表示普通 Wi-Fi (2)，否则为热点 (3)
          networkManager.requestHotSpotState(new NetworkManager.HotSpotStateCallback() {
            
            @Override
            public void onHotSpotState(int hotSpotState) {
              if (LogUtil2.debugEnabled) {
                LogUtil2.logDebug(LOG_TAG, "requestHotSpotState --> hotSpotState = " + hotSpotState);
              }
              if(hotSpotState == 0){
                networkType[0] = 2;
              }else {
                networkType[0] = 3;
              }
              updateNetworkType(networkType[0]);
            }
          });
        }else {
          networkType[0] = 2;
          updateNetworkType(networkType[0]);
        }
      } else {
        // Reached for non-Wi-Fi networks and also for Wi-Fi that is not connected.
        networkType[0] = 1;
        updateNetworkType(networkType[0]);
      }
    } else {
      // Also reached when getActiveNetworkInfo threw, since the exception is swallowed and netinfo
      // stays null.
      networkType[0] = 0;
      updateNetworkType(networkType[0]);
    }
    
  }
  
  /**
   * 更新网络状态信息，标记网络状态
   * 
   * @param nType
   */
  private void updateNetworkType(int nType) {
    
    int oldNetworkType = NetworkStatus.networkType;
    // Posts only on change: with 1 stored, a new 2 posts one event and a repeated 2 posts nothing.
    // The same event object is reused for every post.
    if (nType != oldNetworkType) {
      LogUtil2.logDebug(LOG_TAG, "network TYPE=" + nType);
      NetworkStatus.networkType = nType;
      if(networkState == null){
        networkState = new NetworkChangeEvent(nType);
      }
      networkState.networkType = nType;
      EventBus2.getInstance().post(networkState);
    }
    NetworkStatus.networkType = nType;
  }
}

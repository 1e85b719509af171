package com.baidu.navisdk.util.common;

/**
 * 当前网络类型：-1 未知，0 无网络，1 移动网络，2 Wi-Fi，3 Wi-Fi 热点（由 NetworkChangeReceiver 更新）
 */
public class NetworkStatus {

    public static int networkType = -1;
}

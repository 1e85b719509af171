/*
 * Delivers a network type as an int to the caller.
 */
package com.baidu.navisdk.network;

/**
 * 异步取得的网络类型（取值见 NetworkStatus）
 */
public interface NetworkTypeCallback {

    void onResult(int type);
}

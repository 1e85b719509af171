/*
 * Event holding one network type, set at construction but publicly mutable afterwards.
 */
package com.baidu.navisdk.framework.message.events;

/**
 * 网络类型变化事件（取值见 NetworkStatus）
 */
public class NetworkChangeEvent {

    public int networkType;

    public NetworkChangeEvent(int networkType) {
        this.networkType = networkType;
    }
}

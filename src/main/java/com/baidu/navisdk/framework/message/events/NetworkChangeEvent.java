package com.baidu.navisdk.framework.message.events;

public class NetworkChangeEvent {
    public Object networkType;
}

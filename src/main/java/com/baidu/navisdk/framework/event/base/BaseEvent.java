package com.baidu.navisdk.framework.event.base;

public class BaseEvent {
}

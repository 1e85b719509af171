package com.baidu.navisdk.framework.event;

public class EventDispatcher {
}

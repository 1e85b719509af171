package com.baidu.navisdk.bridge.impl;

public interface EventDetailsCallback {
}

package com.baidu.navisdk.bridge.api;

public interface BasePanel {
}

package com.baidu.navisdk.bridge.api;

/**
 * Bridge 模块标记接口
 */
public interface BridgeModule {
    // 标记接口，不需要实现任何方法
}

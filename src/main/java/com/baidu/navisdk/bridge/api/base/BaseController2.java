package com.baidu.navisdk.bridge.api.base;

import com.baidu.navisdk.bridge.api.BridgeModule;

/**
 * 控制器的基类
 */
public interface BaseController2<T extends BridgeModule> {

    /**
     * 获取对应的实现类
     */
    T getTarget();

    /**
     * 控制器是否准备就绪
     */
    boolean isReady();

}

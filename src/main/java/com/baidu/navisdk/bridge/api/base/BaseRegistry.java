/*
 * Registry that hands out the page, processor and module entries; it is itself a BridgeModule.
 */
package com.baidu.navisdk.bridge.api.base;

import com.baidu.navisdk.bridge.api.BridgeModule;

/**
 * 提供页面、数据处理和模块三部分的入口
 */
public interface BaseRegistry extends BridgeModule {

    BaseNavPage getNavPage();

    BaseProcessor getProcessor();

    BaseModule getModule();

}

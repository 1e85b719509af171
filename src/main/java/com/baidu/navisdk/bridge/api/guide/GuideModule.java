package com.baidu.navisdk.bridge.api.guide;

import com.baidu.navisdk.bridge.api.BridgeModule;

/**
 * 诱导页面的部件（由诱导控制器提供）
 */
public interface GuideModule extends BridgeModule {
}

/*
 * Defines a receiver that the messenger stores under its handler name and feeds either
 * asynchronously through onMessage or synchronously through handleSync.
 */
package com.baidu.navisdk.module.lightnav.messenger;

/**
 * Messenger消息处理接口
 */

public interface MessageHandler {

    /**
     * 处理消息
     *
     * @param msg
     */
    void onMessage(LightNaviMessage msg);

    MessageArgs handleSync(LightNaviMessage msg);

    String getHandlerName();
}

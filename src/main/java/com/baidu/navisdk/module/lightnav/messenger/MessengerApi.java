package com.baidu.navisdk.module.lightnav.messenger;

/**
 * Lightnav消息通讯实现接口
 */

public interface MessengerApi {

    /**
     * 注册消息处理器
     *
     * @param handler
     */
    void registerHandler(MessageHandler handler);

    /**
     * 取消注册消息处理器
     *
     * @param handler
     */
    void unregisterHandler(MessageHandler handler);

    /**
     * 清理
     */
    void clear();

    /**
     * 发送消息
     *
     * @param msg 消息
     */
    void sendMessage(LightNaviMessage msg);

    /**
     * 同步发送消息
     *
     * @param msg 消息
     * @return
     */
    MessageArgs sendMessageSync(LightNaviMessage msg);
}

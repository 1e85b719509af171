/*
 * Holds only a Subscriber interface, which adds no methods to EventBus2.EventListener2.
 */
package com.baidu.navisdk.framework.message;

import com.baidu.navisdk.core.eventbus.EventBus2;

/**
 * 导航消息中心：订阅者即 EventBus2 的事件监听者。
 */
public class MessageCenter {
    public interface Subscriber extends EventBus2.EventListener2 {
    }
}

package com.baidu.navisdk.comapi.base;

/**
 * 导航 SDK 观察者：被观察对象的事件（类型、事件、附加对象）经由 update 送达。
 */
public interface BNObserver {
    void update(BNSubject subject, int type, int event, Object arg);
}

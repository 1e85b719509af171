/*
 * Contract for delivering RouteResultMessage objects to handlers registered per class, either at
 * once, on the main thread, on another thread or after a delay. observe and ignore change which
 * what codes a registered class receives.
 */
package com.baidu.navisdk.module.routeresult.framework.message;

public interface MessageBus {

    void post(RouteResultMessage... moduleMessages);
    void postInMainThread(RouteResultMessage... moduleMessages);
    void postDelayInMainThread(int delayTime, RouteResultMessage... moduleMessages);
    void postInThread(RouteResultMessage... moduleMessages);
    void postDelayInThread(int delayTime, RouteResultMessage... moduleMessages);
    @Deprecated
    void receive(RouteResultMessage moduleMessage);

    void observe(Class clazz, int what);

    void ignore(Class clazz, int what);

    void register(Class clazz, MessageHandler messageHandler);

    void unRegister(Class clazz);
}

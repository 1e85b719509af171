/*
 * Abstract event bus whose single process-wide instance is an EventBusImpl, created on first use.
 * Listeners register for one or more event classes. Events are then delivered on the caller's
 * thread, or queued for the main thread or a background thread, with an optional delay.
 */
package com.baidu.navisdk.core.eventbus;

/**
 * 导航 SDK 的事件总线：按事件类型注册监听，post 在当前线程分发，
 * postInMainThread / postInThread 分别在主线程与后台线程分发。
 */
public abstract class EventBus2 {

    public interface EventListener2 {
        void onEvent(Object event);

        /** 监听者的名字（日志用）。 */
        default String getName() {
            return getClass().getName();
        }
    }

    private static EventBus2 sInstance;

    /**
     * The method is synchronized, so two threads asking first at the same time still share one
     * instance.
     */
    public static synchronized EventBus2 getInstance() {
        if (sInstance == null) {
            sInstance = new EventBusImpl();
        }
        return sInstance;
    }

    public abstract void register(EventListener2 listener, Class<?> eventType, Class<?>... moreTypes);

    public abstract void post(Object event);

    public abstract void postInMainThread(Object event);

    public abstract void postInThread(Object event);

    public abstract void postDelayInMainThread(Object event, long delayMillis);

    public abstract void postDelayInThread(Object event, long delayMillis);
}

/*
 * Callback bound to one event class at construction; EventBus2 keys registration and dispatch on
 * getEventType.
 */
package com.baidu.mapframework.bmes;

public abstract class EventHandler<T extends BmesEvent> {

    private final Class<T> eventType;

    public EventHandler(Class<?> eventType) {
        this.eventType = (Class<T>)eventType;
    }

    public final Class<?> getEventType() {
        return this.eventType;
    }

    public abstract void onEvent(final T event);
}

/*
 * Creates an empty event from its class through the no-argument constructor, ready for the caller
 * to fill in data.
 */
package com.baidu.mapframework.bmes;

class EventFactory {

    public static BmesEvent newEvent(Class<?> type) throws BmesException {
        Class<?> superType = type.getSuperclass();
        // Only direct subclasses of BmesEvent pass; an event extending another BmesEvent subclass
        // is rejected.
        if (!superType.equals(BmesEvent.class)) {
            throw new BmesException("Type:" + type + " is not same as " + BmesEvent.class);
        }
        BmesEvent event = null;
        try {
            event = (BmesEvent) type.newInstance();
        } catch (InstantiationException e) {
            throw new BmesException("Generate Event failed with type:" + type);
        } catch (IllegalAccessException e) {
            throw new BmesException("Generate Event failed with type:" + type);
        }
        return event;
    }
}

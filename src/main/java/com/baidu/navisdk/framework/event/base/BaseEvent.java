/*
 * Empty event base type; both constructors, including the int one, do nothing.
 */
package com.baidu.navisdk.framework.event.base;

public class BaseEvent {
    public BaseEvent() {
    }

    public BaseEvent(int arg0) {
    }
}

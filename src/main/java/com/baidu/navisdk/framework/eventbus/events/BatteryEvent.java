/*
 * Event holding one public battery level value, set and read directly.
 */
package com.baidu.navisdk.framework.eventbus.events;

public class BatteryEvent {
    public int level;
}

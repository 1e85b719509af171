/*
 * Event with fixed values: getExtra returns null and getStatus returns 0.
 */
package com.baidu.navisdk.core.eventbus.events;

public class FavoriteEvent {
    public String getExtra() {
        return null;
    }

    public int getStatus() {
        return 0;
    }
}

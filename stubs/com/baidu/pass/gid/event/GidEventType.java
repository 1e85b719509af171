/*
 * Stand-in for the device-id SDK's built-in events.
 */
package com.baidu.pass.gid.event;

public enum GidEventType implements GidEvent {
    INIT(1),
    APP_START(2),
    APP_FOREGROUND(3),
    APP_BACKGROUND(4),
    APP_EXIT(5),
    SCREEN_ON(6),
    NETWORK_AVAILABLE(7),
    NETWORK_WIFI(8),
    NETWORK_MOBILE(9),
    HOURS_FREQUENCY(10),
    GET_GID(11);

    private final int eventId;

    GidEventType(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public int getEventId() {
        return eventId;
    }

    @Override
    public String getName() {
        return name();
    }
}

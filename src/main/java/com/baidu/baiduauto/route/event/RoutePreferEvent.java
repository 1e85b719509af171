package com.baidu.baiduauto.route.event;

/**
 * Posted on the event bus when the route preference is changed (by voice or open control), so the
 * car result card can recalculate with the new preference value.
 */
public class RoutePreferEvent {

    private final boolean preferChanged;
    private final int preferValue;

    public RoutePreferEvent(boolean preferChanged, int preferValue) {
        this.preferChanged = preferChanged;
        this.preferValue = preferValue;
    }

    public boolean isPreferChanged() {
        return preferChanged;
    }

    public int getPreferValue() {
        return preferValue;
    }
}

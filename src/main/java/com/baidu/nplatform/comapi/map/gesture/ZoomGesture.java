package com.baidu.nplatform.comapi.map.gesture;

/** A zoom gesture on the navigation map: whether one is running. */
public class ZoomGesture {
    private boolean active;

    public void start() {
        active = true;
    }

    public void end() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }
}
